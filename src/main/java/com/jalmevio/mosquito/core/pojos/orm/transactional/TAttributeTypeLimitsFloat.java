/*
 * Transactional copy of floating-point limits that carries pending double minimum and maximum
 * values on top of the attribute type link. Each bound has its own flag, and each setter returns
 * this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

public class TAttributeTypeLimitsFloat extends TAttributeTypeLimits {
    private double minValue;
    /**
     * Both bounds read 0.0 until set, so only the flags tell an applied 0.0 from an untouched
     * bound.
     */
    private double maxValue;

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

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public boolean getMinValueModified() {
        return minValueModified;
    }

    public boolean getMaxValueModified() {
        return maxValueModified;
    }

    public TAttributeTypeLimitsFloat setMinValue(double minValue) {
        this.minValue = minValue;
        minValueModified = true;
        return this;
    }

    public TAttributeTypeLimitsFloat setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        maxValueModified = true;
        return this;
    }
}
