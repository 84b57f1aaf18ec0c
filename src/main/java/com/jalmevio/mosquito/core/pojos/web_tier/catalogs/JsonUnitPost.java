/*
 * Records that a post belongs to a unit over a span bounded by start_date and stop_date, both held
 * as text. No check links the two dates, so a stop_date earlier than start_date, or a null
 * stop_date, is stored as given.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonUnitPost extends JsonPojoBase
{
    private Long unit_id = null;
    private Long post_id = null;
    private String start_date = null;
    private String stop_date = null;

    public Long getUnit_id()
    {
        return this.unit_id;
    }

    public Long getPost_id()
    {
        return this.post_id;
    }

    public String getStart_date()
    {
        return this.start_date;
    }

    public String getStop_date()
    {
        return this.stop_date;
    }

    public void setUnit_id(Long unit_id)
    {
        this.unit_id = unit_id;
    }

    public void setPost_id(Long post_id)
    {
        this.post_id = post_id;
    }

    public void setStart_date(String start_date)
    {
        this.start_date = start_date;
    }

    public void setStop_date(String stop_date)
    {
        this.stop_date = stop_date;
    }
}
