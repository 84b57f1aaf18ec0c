/*
 * Ties a document type to a unit and records, for that pair, an enumeration id, a draft
 * enumeration id, a route id and whether the route is editable. The class only stores these
 * nullable values. It does not check that a pair appears once, or that the referenced ids exist.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonUnitDocumentTypeRule extends JsonPojoBase
{
    private Long document_type_id = null;
    private Long unit_id = null;
    private Long enumeration_id = null;
    /**
     * A separate field from enumeration_id, so the two may hold different ids or the same one;
     * either may also be null on its own.
     */
    private Long draft_enumeration_id = null;
    private Long route_id = null;
    /**
     * Null here is distinct from false. Unboxing it into a boolean while it is null throws
     * NullPointerException.
     */
    private Boolean editable_route = null;

    public Long getDocument_type_id()
    {
        return this.document_type_id;
    }

    public Long getUnit_id()
    {
        return this.unit_id;
    }

    public Long getEnumeration_id()
    {
        return this.enumeration_id;
    }

    public Long getDraft_enumeration_id()
    {
        return this.draft_enumeration_id;
    }

    public Long getRoute_id()
    {
        return this.route_id;
    }

    public Boolean getEditable_route()
    {
        return this.editable_route;
    }

    public void setDocument_type_id(Long document_type_id)
    {
        this.document_type_id = document_type_id;
    }

    public void setUnit_id(Long unit_id)
    {
        this.unit_id = unit_id;
    }

    public void setEnumeration_id(Long enumeration_id)
    {
        this.enumeration_id = enumeration_id;
    }

    public void setDraft_enumeration_id(Long draft_enumeration_id)
    {
        this.draft_enumeration_id = draft_enumeration_id;
    }

    public void setRoute_id(Long route_id)
    {
        this.route_id = route_id;
    }

    public void setEditable_route(Boolean editable_route)
    {
        this.editable_route = editable_route;
    }
}
