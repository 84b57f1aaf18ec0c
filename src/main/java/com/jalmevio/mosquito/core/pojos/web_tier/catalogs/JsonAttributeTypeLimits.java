package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * Holds the attribute_type_id shared by every kind of limits; the typed limits extend it.
 */
public class JsonAttributeTypeLimits extends JsonPojoBase {

    private Long attribute_type_id = null;

    public Long getAttribute_type_id(){
        return attribute_type_id;
    }

    public void setAttribute_type_id(Long attribute_type_id){
        this.attribute_type_id = attribute_type_id;
    }
}
