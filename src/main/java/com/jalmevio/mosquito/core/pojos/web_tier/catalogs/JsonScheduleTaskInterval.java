/*
 * Extends the shared schedule-task fields with interval timing: a period in milliseconds, a start
 * timestamp kept as text and a running flag. The class is concrete, so it can be used directly,
 * and the fixed and limited variants extend it.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

public class JsonScheduleTaskInterval extends JsonScheduleTask
{
    /**
     * Milliseconds as a Long, so 60000 means one minute. The setter does no checks, so zero,
     * negative or null values are accepted.
     */
    protected Long interval_ms = null;
    protected String start_from_ts = null;
    protected Boolean is_running = null;

    public Long getInterval_ms()
    {
        return this.interval_ms;
    }

    public String getStart_from_ts()
    {
        return this.start_from_ts;
    }

    public Boolean getIs_running()
    {
        return this.is_running;
    }

    public void setInterval_ms(Long interval_ms)
    {
        this.interval_ms = interval_ms;
    }

    public void setStart_from_ts(String start_from_ts)
    {
        this.start_from_ts = start_from_ts;
    }

    public void setIs_running(Boolean is_running)
    {
        this.is_running = is_running;
    }
}
