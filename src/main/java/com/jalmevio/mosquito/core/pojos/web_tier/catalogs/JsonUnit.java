/*
 * Extends JsonClient with four unit fields: an own_numeration flag, is_legal and is_external
 * flags, and a nullable parent_id. The setters store values as given and check nothing.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

public class JsonUnit extends JsonClient
{
    private Boolean own_numeration = null;
    private Boolean is_legal = null;
    /**
     * Null leaves the parent unset. The class does not check that the id exists, or that following
     * parent ids never loops back to the same unit.
     */
    private Long parent_id = null;
    private Boolean is_external = null;

    public Boolean getOwn_numeration()
    {
        return this.own_numeration;
    }

    public Boolean getIs_legal()
    {
        return this.is_legal;
    }

    public Long getParent_id()
    {
        return this.parent_id;
    }

    public Boolean getIs_external()
    {
        return this.is_external;
    }

    public void setOwn_numeration(Boolean own_numeration)
    {
        this.own_numeration = own_numeration;
    }

    public void setIs_legal(Boolean is_legal)
    {
        this.is_legal = is_legal;
    }

    public void setParent_id(Long parent_id)
    {
        this.parent_id = parent_id;
    }

    public void setIs_external(Boolean is_external)
    {
        this.is_external = is_external;
    }
}
