/*
 * Adds a before_ts bound to the interval task, stored as text with no parsing and no ordering
 * check against start_from_ts.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

public class JsonScheduleTaskIntervalLimited extends JsonScheduleTaskInterval
{
    private String before_ts = null;

    public String getBefore_ts()
    {
        return this.before_ts;
    }

    public void setBefore_ts(String before_ts)
    {
        this.before_ts = before_ts;
    }
}
