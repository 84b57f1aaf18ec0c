/*
 * Describes an urgency type catalog entry by full name, short name and an Integer level, matching
 * the secrecy type's fields except for its numbering flag. The values are stored unchecked and may
 * stay null, and levels should be compared with equals rather than ==.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonUrgencyType extends JsonPojoBase
{
    private String name = null;
    private String short_name = null;
    private Integer level = null;

    public String getName()
    {
        return this.name;
    }

    public String getShort_name()
    {
        return this.short_name;
    }

    public Integer getLevel()
    {
        return this.level;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setShort_name(String short_name)
    {
        this.short_name = short_name;
    }

    public void setLevel(Integer level)
    {
        this.level = level;
    }
}
