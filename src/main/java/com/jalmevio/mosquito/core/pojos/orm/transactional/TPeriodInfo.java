/*
 * Holds a period setting: a PeriodType, a Joda DateTime timestamp, a long period and two int
 * repeat counters, each paired with a flag that records whether it was assigned. Setters store the
 * value, raise the flag and return this for chaining. dropAllModified clears the flags of this
 * class and of TErasableEntity while keeping the values.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TPeriodInfo extends TErasableEntity {
    private PeriodType periodType;
    private DateTime timestamp;
    /**
     * The three numeric fields are primitives, so their getters return 0 before any setter call.
     * Only the matching flag tells a default 0 from an assigned one.
     */
    private long period;
    private int repeatAmount;
    private int repeatCount;

    /**
     * For example, setRepeatCount(0) on a fresh object leaves getRepeatCount() at 0 but turns
     * getRepeatCountModified() from false to true.
     */
    private boolean periodTypeModified = false;
    private boolean timestampModified = false;
    private boolean periodModified = false;
    private boolean repeatAmountModified = false;
    private boolean repeatCountModified = false;

    /**
     * Resets the superclass state first, then all five flags here. The timestamp, period and
     * counters keep their last assigned values.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        periodTypeModified = false;
        timestampModified = false;
        periodModified = false;
        repeatAmountModified = false;
        repeatCountModified = false;
    }

    public PeriodType getPeriodType() {
        return periodType;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public long getPeriod() {
        return period;
    }

    public int getRepeatAmount() {
        return repeatAmount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public boolean getPeriodTypeModified() {
        return periodTypeModified;
    }

    public boolean getTimestampModified() {
        return timestampModified;
    }

    public boolean getPeriodModified() {
        return periodModified;
    }

    public boolean getRepeatAmountModified() {
        return repeatAmountModified;
    }

    public boolean getRepeatCountModified() {
        return repeatCountModified;
    }

    public TPeriodInfo setPeriodType(PeriodType periodType) {
        this.periodType = periodType;
        this.periodTypeModified = true;
        return this;
    }

    public TPeriodInfo setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
        this.timestampModified = true;
        return this;
    }

    /**
     * Any long is accepted, zero and negative values included; this class does no range check
     * before storing it.
     */
    public TPeriodInfo setPeriod(long period) {
        this.period = period;
        this.periodModified = true;
        return this;
    }

    public TPeriodInfo setRepeatAmount(int repeatAmount) {
        this.repeatAmount = repeatAmount;
        this.repeatAmountModified = true;
        return this;
    }

    public TPeriodInfo setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        this.repeatCountModified = true;
        return this;
    }
}
