/*
 * Extends the interval task bean with a call counter and a maximum count. Both Integer fields
 * start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

/**
 * Json-оболочка для ScheduleTaskIntervalFixed
 */

public class JsonScheduleTaskIntervalFixed extends JsonScheduleTaskInterval {


    /**
     * The setters do not compare calls with calls_max, so any pair is kept as given.
     */
    private Integer calls = null;

    public Integer getCalls_max() {
        return calls_max;
    }

    public Integer getCalls() {
        return calls;
    }

    private Integer calls_max = null;

    public void setCalls(Integer calls) {
        this.calls = calls;
    }

    public void setCalls_max(Integer calls_max) {
        this.calls_max = calls_max;
    }
}
