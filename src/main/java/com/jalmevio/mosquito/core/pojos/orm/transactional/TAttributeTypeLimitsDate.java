/*
 * Transactional copy of date limits that carries pending Joda LocalDate minimum and maximum values
 * on top of the attribute type link. Each bound has its own flag, and each setter returns this for
 * chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import org.joda.time.LocalDate;

public class TAttributeTypeLimitsDate extends TAttributeTypeLimits {
    private LocalDate minValue;
    /**
     * Both bounds are null until set. Each is set and flagged on its own, so a copy may carry only
     * a new minimum or only a new maximum.
     */
    private LocalDate maxValue;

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

    public LocalDate getMinValue() {
        return minValue;
    }

    public LocalDate getMaxValue() {
        return maxValue;
    }

    public boolean getMinValueModified() {
        return minValueModified;
    }

    public boolean getMaxValueModified() {
        return maxValueModified;
    }

    public TAttributeTypeLimitsDate setMinValue(LocalDate minValue) {
        this.minValue = minValue;
        minValueModified = true;
        return this;
    }

    public TAttributeTypeLimitsDate setMaxValue(LocalDate maxValue) {
        this.maxValue = maxValue;
        maxValueModified = true;
        return this;
    }
}
