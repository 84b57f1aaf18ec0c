/*
 * Transactional copy of text limits that carries a pending mask string and an int size limit on
 * top of the attribute type link. Each value has its own flag, and each setter returns this for
 * chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

public class TAttributeTypeLimitsText extends TAttributeTypeLimits {
    private String mask;
    /**
     * sizeLimit reads 0 until set, and mask reads null. The flags show which of them were actually
     * assigned.
     */
    private int sizeLimit;

    private boolean
        maskModified = false,
        sizeLimitModified = false
    ;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();

        maskModified = false;
        sizeLimitModified = false;
    }

    public String getMask() {
        return mask;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }

    public boolean getMaskModified() {
        return maskModified;
    }

    public boolean getSizeLimitModified() {
        return sizeLimitModified;
    }

    public TAttributeTypeLimitsText setMask(String mask) {
        this.mask = mask;
        maskModified = true;
        return this;
    }

    public TAttributeTypeLimitsText setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
        sizeLimitModified = true;
        return this;
    }
}
