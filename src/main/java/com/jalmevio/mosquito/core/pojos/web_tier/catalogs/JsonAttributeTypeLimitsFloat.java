package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

/**
 * Floating point limits. Nothing here relates min_value to max_value.
 */
public class JsonAttributeTypeLimitsFloat extends JsonAttributeTypeLimits {

    private Double min_value = null;
    private Double max_value = null;

    public JsonAttributeTypeLimitsFloat() {

    }

    public Double getMin_value() { return this.min_value; }
    public Double getMax_value() { return this.max_value; }

    public void setMin_value(Double min_value) { this.min_value = min_value; }
    public void setMax_value(Double max_value) { this.max_value = max_value; }
}
