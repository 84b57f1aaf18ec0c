/*
 * Describes a secrecy type as a catalog entry with a full name, a short name, a single_numeration
 * flag and an Integer level. The class stores these values without checking them or relating them
 * to one another, and each starts null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonSecrecyType extends JsonPojoBase
{
    private String name = null;
    private String short_name = null;
    private Boolean single_numeration = null;
    /**
     * Boxed Integer, so an entry without a level reads back as null. Outside Integer's small
     * cached range, comparing two levels with == compares references and not values, so use equals
     * or compareTo instead.
     */
    private Integer level = null;

    public String getName()
    {
        return this.name;
    }

    public String getShort_name()
    {
        return this.short_name;
    }

    public Boolean getSingle_numeration()
    {
        return this.single_numeration;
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

    public void setSingle_numeration(Boolean single_numeration)
    {
        this.single_numeration = single_numeration;
    }

    public void setLevel(Integer level)
    {
        this.level = level;
    }
}
