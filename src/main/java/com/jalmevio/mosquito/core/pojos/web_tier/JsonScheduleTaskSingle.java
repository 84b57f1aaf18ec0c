/*
 * Extends JsonScheduleTask with one Long call_ts that starts null; it is protected, so subclasses
 * can read and write it directly.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

public class JsonScheduleTaskSingle extends JsonScheduleTask {

    protected Long call_ts = null;


    public Long       getCall_ts( ) {
        return this.call_ts;
    }
    public             void  setCall_ts( Long call_ts ) {
        this.call_ts = call_ts;
    }

}
