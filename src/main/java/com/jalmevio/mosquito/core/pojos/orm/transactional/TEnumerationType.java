/*
 * Holds the settings of an enumeration type: name, mask, start index, draft and periodic switches,
 * a period length, a Joda LocalDate start date and an integer period type. Every setter stores its
 * value, raises the field's own flag and returns this, letting calls chain. dropAllModified clears
 * all eight flags after the superclass clears its own. The flags let code tell explicitly written
 * values from defaults such as a startIndex of 0 or isPeriodic false.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

public class TEnumerationType extends TErasableEntity {
    private String name;
    private String mask;
    private int startIndex;
    private boolean isDraft;
    /**
     * isPeriodic, periodLength, startDate and periodType are stored independently and the setters
     * do not check them against each other. For example, a periodLength of 12 is kept and flagged
     * even while isPeriodic is false.
     */
    private boolean isPeriodic;
    /**
     * periodLength, like startIndex, is a plain int accepted as given, including 0 and negative
     * values.
     */
    private int periodLength;
    /**
     * LocalDate carries a date with no time of day or zone, unlike the DateTime used by lastChange
     * and timestamp in the other classes.
     */
    private LocalDate startDate;
    private int periodType;

    private boolean nameModified = false;
    private boolean maskModified = false;
    private boolean startIndexModified = false;
    private boolean isDraftModified = false;
    private boolean isPeriodicModified = false;
    private boolean periodLengthModified = false;
    private boolean startDateModified = false;
    private boolean periodTypeModified = false;

    /**
     * All eight flags are reset here in addition to the superclass's; adding a field means adding
     * its flag to this list too.
     */
    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        nameModified = false;
        maskModified = false;
        startIndexModified = false;
        isDraftModified = false;
        isPeriodicModified = false;
        periodLengthModified = false;
        startDateModified = false;
        periodTypeModified = false;
	}

	public String getName() {
        return name;
    }
    public String getMask() {
        return mask;
    }
    public int getStartIndex() {
        return startIndex;
    }
    public boolean getIsDraft() {
        return isDraft;
    }
    public boolean getIsPeriodic() {
        return isPeriodic;
    }
    public int getPeriodLength() {
        return periodLength;
    }
    public LocalDate getStartDate() {
        return startDate;
    }
    public int getPeriodType() {
        return periodType;
    }

    public boolean getNameModified() {
        return nameModified;
    }
    public boolean getMaskModified() {
        return maskModified;
    }
    public boolean getStartIndexModified() {
        return startIndexModified;
    }
    public boolean getIsDraftModified() {
        return isDraftModified;
    }
    public boolean getIsPeriodicModified() {
        return isPeriodicModified;
    }
    public boolean getPeriodLengthModified() {
        return periodLengthModified;
    }
    public boolean getStartDateModified() {
        return startDateModified;
    }
    public boolean getPeriodTypeModified() {
        return periodTypeModified;
    }

    public TEnumerationType setName(String name) {
        this.name = name;
        this.nameModified = true;
	    return this;
    }
    public TEnumerationType setMask(String mask) {
        this.mask = mask;
        this.maskModified = true;
	    return this;
    }
    public TEnumerationType setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        this.startIndexModified = true;
	    return this;
    }
    public TEnumerationType setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
        this.isDraftModified = true;
	    return this;
    }
    public TEnumerationType setIsPeriodic(boolean isPeriodic) {
        this.isPeriodic = isPeriodic;
        this.isPeriodicModified = true;
	    return this;
    }
    public TEnumerationType setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
        this.periodLengthModified = true;
	    return this;
    }
    public TEnumerationType setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        this.startDateModified = true;
	    return this;
    }
    public TEnumerationType setPeriodType(int periodType) {
        this.periodType = periodType;
        this.periodTypeModified = true;
	    return this;
    }
}
