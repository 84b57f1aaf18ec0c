/*
 * Groups a period type id, a timestamp kept as text and an Integer period. The class does not
 * combine or interpret these three, so their meaning rests entirely with the code that reads them.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonTimeInfo extends JsonPojoBase
{
    private Long period_type_id = null;
    /**
     * Not parsed here, so a malformed or empty string is stored exactly as given.
     */
    private String timestamp = null;
    private Integer period = null;

    public Long getPeriod_type_id()
    {
        return this.period_type_id;
    }

    public String getTimestamp()
    {
        return this.timestamp;
    }

    public Integer getPeriod()
    {
        return this.period;
    }

    public void setPeriod_type_id(Long period_type_id)
    {
        this.period_type_id = period_type_id;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setPeriod(Integer period)
    {
        this.period = period;
    }
}
