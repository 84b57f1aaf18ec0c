/*
 * Links a unit to a commander type and a unit post and adds an Integer message_priority. The three
 * ids and the priority are stored as nullable values, and the class performs no lookups or checks
 * on them.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonUnitCommander extends JsonPojoBase
{
    private Long unit_id = null;
    private Long commander_type_id = null;
    private Long unit_post_id = null;
    /**
     * Integer, so an unset priority stays null. The class defines no ordering, so whether a larger
     * number ranks higher is left to the code that reads it.
     */
    private Integer message_priority = null;

    public Long getUnit_id()
    {
        return this.unit_id;
    }

    public Long getCommander_type_id()
    {
        return this.commander_type_id;
    }

    public Long getUnit_post_id()
    {
        return this.unit_post_id;
    }

    public Integer getMessage_priority()
    {
        return this.message_priority;
    }

    public void setUnit_id(Long unit_id)
    {
        this.unit_id = unit_id;
    }

    public void setCommander_type_id(Long commander_type_id)
    {
        this.commander_type_id = commander_type_id;
    }

    public void setUnit_post_id(Long unit_post_id)
    {
        this.unit_post_id = unit_post_id;
    }

    public void setMessage_priority(Integer message_priority)
    {
        this.message_priority = message_priority;
    }
}
