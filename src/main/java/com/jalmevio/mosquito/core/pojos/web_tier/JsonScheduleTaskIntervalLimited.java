/*
 * Adds a nullable Long before_ts, null until set, to the interval-task shape inherited from
 * JsonScheduleTaskInterval.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

public class JsonScheduleTaskIntervalLimited extends JsonScheduleTaskInterval {

    private Long before_ts = null;

    public Long          getBefore_ts(  ) { return before_ts;  }
    public              void  setBefore_ts(Long v) { before_ts = v; }
}
