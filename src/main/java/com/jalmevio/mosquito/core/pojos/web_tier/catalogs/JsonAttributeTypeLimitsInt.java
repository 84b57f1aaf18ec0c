package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

/**
 * Integer limits. Nothing here relates min_value to max_value.
 */
public class JsonAttributeTypeLimitsInt extends JsonAttributeTypeLimits {

    private Integer min_value = null;
    private Integer max_value = null;

    public JsonAttributeTypeLimitsInt() {

    }

    public Integer getMin_value() { return this.min_value; }
    public Integer getMax_value() { return this.max_value; }

    public void setMin_value(Integer min_value) { this.min_value = min_value; }
    public void setMax_value(Integer max_value) { this.max_value = max_value; }
}
