/*
 * Holds a period type, a Joda-Time timestamp and a long period, and records for each field whether
 * a setter has touched it since the flags were last dropped. Each setter stores the value, raises
 * its flag and returns this, so calls can be chained. dropAllModified clears the base class flags
 * and then these three.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TTimeInfo extends TErasableEntity {
    private PeriodType periodType;
    private DateTime timestamp;
    private long period;
    /**
     * Flags start false and turn true on any setter call, even one that stores the value already
     * held or null.
     */
    private boolean periodTypeModified = false;
    private boolean timestampModified = false;
    private boolean periodModified = false;
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        periodTypeModified=false;
        timestampModified=false;
        periodModified=false;
    }

    public PeriodType getPeriodType() {
        return this.periodType;
    }

    public DateTime getTimestamp() {
        return this.timestamp;
    }

    public long getPeriod() {
        return this.period;
    }


    public boolean getPeriodTypeModified() {
        return this.periodTypeModified;
    }

    public boolean getTimestampModified() {
        return this.timestampModified;
    }

    public boolean getPeriodModified() {
        return this.periodModified;
    }

    public TTimeInfo setPeriodType(PeriodType periodType) {
        this.periodType = periodType;
        this.periodTypeModified = true;
        return this;
    }
    public TTimeInfo setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
        this.timestampModified = true;
        return this;
    }
    /**
     * period is a primitive, so an untouched object reads 0; only periodModified tells an unset 0
     * from a deliberately set 0.
     */
    public TTimeInfo setPeriod(long period) {
        this.period = period;
        this.periodModified = true;
        return this;
    }
}
