/*
 * Adds a call counter and a call limit to the interval task. The two Integers are stored
 * independently, so nothing here stops calls from exceeding calls_max or either one from being
 * null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

public class JsonScheduleTaskIntervalFixed extends JsonScheduleTaskInterval
{
    private Integer calls = null;
    private Integer calls_max = null;

    public Integer getCalls()
    {
        return this.calls;
    }

    public Integer getCalls_max()
    {
        return this.calls_max;
    }

    public void setCalls(Integer calls)
    {
        this.calls = calls;
    }

    public void setCalls_max(Integer calls_max)
    {
        this.calls_max = calls_max;
    }
}
