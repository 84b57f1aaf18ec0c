/*
 * Concrete schedule task that adds only call_ts, a timestamp held as unparsed text.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

public class JsonScheduleTaskSingle extends JsonScheduleTask
{
    protected String call_ts = null;

    public String getCall_ts()
    {
        return this.call_ts;
    }

    public void setCall_ts(String call_ts)
    {
        this.call_ts = call_ts;
    }
}
