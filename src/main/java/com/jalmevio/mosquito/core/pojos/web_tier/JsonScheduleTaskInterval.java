/*
 * Extends JsonScheduleTask with repeat settings: an interval, a running flag and a start
 * timestamp. The new fields are protected and start null, like the inherited ones.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

/**
 * Json-оболочка для ScheduleTaskInterval
 */

public class JsonScheduleTaskInterval extends JsonScheduleTask {

    /**
     * interval_ms and start_from_ts are stored as given. No unit conversion or positivity check is
     * done here.
     */
    protected Long interval_ms = null;

    public Long getInterval_ms() {
        return interval_ms;
    }

    public Boolean getIs_running() {
        return is_running;
    }

    protected Boolean is_running = null;

    protected Long start_from_ts = null;

    public Long getStart_from_ts() {
        return start_from_ts;
    }

    public void setInterval_ms(Long interval_ms) {
        this.interval_ms = interval_ms;
    }

    public void setIs_running(Boolean is_running) {
        this.is_running = is_running;
    }

    public void setStart_from_ts(Long start_from_ts) {
        this.start_from_ts = start_from_ts;
    }
}
