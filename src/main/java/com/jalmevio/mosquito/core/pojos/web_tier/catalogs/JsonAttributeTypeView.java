package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A presentation of an attribute type for one view type. Both ids are plain Longs.
 */
public class JsonAttributeTypeView extends JsonPojoBase {

    private Long attribute_type_id = null;
    private Long attribute_type_view_type_id = null;
    private String presentation = null;

    public JsonAttributeTypeView() {

    }

    public Long getAttribute_type_id() { return this.attribute_type_id; }
    public Long getAttribute_type_view_type_id() { return this.attribute_type_view_type_id; }
    public String getPresentation() { return this.presentation; }

    public void setAttribute_type_id(Long attribute_type_id) { this.attribute_type_id = attribute_type_id; }
    public void setAttribute_type_view_type_id(Long attribute_type_view_type_id) { this.attribute_type_view_type_id = attribute_type_view_type_id; }
    public void setPresentation(String presentation) { this.presentation = presentation; }
}
