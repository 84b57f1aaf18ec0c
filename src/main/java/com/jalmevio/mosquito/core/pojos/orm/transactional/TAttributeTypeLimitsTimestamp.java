/*
 * Transactional copy of timestamp limits that carries pending Joda DateTime minimum and maximum
 * values on top of the attribute type link. Each bound has its own flag, and each setter returns
 * this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import org.joda.time.DateTime;

public class TAttributeTypeLimitsTimestamp extends TAttributeTypeLimits {
    private DateTime minValue;
    /**
     * Unlike the Date variant's LocalDate, a DateTime also holds a time of day and a zone. Both
     * bounds are null until set.
     */
    private DateTime maxValue;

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

    public DateTime getMinValue() {
        return minValue;
    }

    public DateTime getMaxValue() {
        return maxValue;
    }

    public boolean getMinValueModified() {
        return minValueModified;
    }

    public boolean getMaxValueModified() {
        return maxValueModified;
    }

    /**
     * Stores the given DateTime reference as passed and marks it modified even when null.
     */
    public TAttributeTypeLimitsTimestamp setMinValue(DateTime minValue) {
        this.minValue = minValue;
        minValueModified = true;
        return this;
    }

    public TAttributeTypeLimitsTimestamp setMaxValue(DateTime maxValue) {
        this.maxValue = maxValue;
        maxValueModified = true;
        return this;
    }
}
