package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

/**
 * Timestamp limits. min_value and max_value are raw text, parsed by the caller.
 */
public class JsonAttributeTypeLimitsTimestamp extends JsonAttributeTypeLimits {

    private String min_value = null;
    private String max_value = null;

    public JsonAttributeTypeLimitsTimestamp() {

    }

    public String getMin_value() { return this.min_value; }
    public String getMax_value() { return this.max_value; }

    public void setMin_value(String min_value) { this.min_value = min_value; }
    public void setMax_value(String max_value) { this.max_value = max_value; }
}
