package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

/**
 * Text limits: a mask and a size limit, both null until set.
 */
public class JsonAttributeTypeLimitsText extends JsonAttributeTypeLimits {

    private String mask = null;
    private Integer size_limit = null;

    public JsonAttributeTypeLimitsText() {

    }

    public String getMask() { return this.mask; }
    public Integer getSize_limit() { return this.size_limit; }

    public void setMask(String mask) { this.mask = mask; }
    public void setSize_limit(Integer size_limit) { this.size_limit = size_limit; }
}
