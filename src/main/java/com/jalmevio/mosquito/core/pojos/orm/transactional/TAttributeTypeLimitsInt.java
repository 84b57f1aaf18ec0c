/*
 * Transactional copy of integer limits that carries pending int minimum and maximum values on top
 * of the attribute type link. Each bound has its own flag, and each setter returns this for
 * chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

public class TAttributeTypeLimitsInt extends TAttributeTypeLimits {
    private int minValue;
    /**
     * Both bounds read 0 until set, so only the flags tell an applied 0 from an untouched bound.
     */
    private int maxValue;

    private boolean
        minValueModified = false,
        maxValueModified = false
    ;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();

        minValueModified = false;
        maxValueModified = false;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public boolean getMinValueModified() {
        return minValueModified;
    }

    public boolean getMaxValueModified() {
        return maxValueModified;
    }

    public TAttributeTypeLimitsInt setMinValue(int minValue) {
        this.minValue = minValue;
        minValueModified = true;
        return this;
    }

    public TAttributeTypeLimitsInt setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        maxValueModified = true;
        return this;
    }
}
