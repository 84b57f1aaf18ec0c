/*
 * Holds a timestamp with a period type and an integer period, each paired with a flag that its
 * setter raises. Setters return this for chaining, and dropAllModified clears the three flags
 * after the inherited ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TTimeInfo extends TErasableEntity {
	private PeriodType periodType;
	/**
	 * A Joda-Time DateTime, which carries its own time zone; the setter stores the reference as
	 * given.
	 */
	private DateTime timestamp;
	/**
	 * Stored independently of periodType; setting one never changes or checks the other.
	 */
	private int period;
	
	// Свойства перехвата изменений
	private boolean periodTypeModified = false;
	private boolean timestampModified = false;
	private boolean periodModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.periodTypeModified = false;
		this.timestampModified = false;
		this.periodModified = false;
	}
	
	// Getter'ы значения полей
	public PeriodType getPeriodType() { return this.periodType; }
	public DateTime getTimestamp() { return this.timestamp; }
	public int getPeriod() { return this.period; }
	
	// Геттеры перехвата изменений
	public boolean getPeriodTypeModified() { return this.periodTypeModified; }
	public boolean getTimestampModified() { return this.timestampModified; }
	public boolean getPeriodModified() { return this.periodModified; }
	
	// Сеттеры значения полей
	public TTimeInfo setPeriodType(PeriodType periodType) { this.periodType = periodType; this.periodTypeModified = true; return this; }
	public TTimeInfo setTimestamp(DateTime timestamp) { this.timestamp = timestamp; this.timestampModified = true; return this; }
	/**
	 * Any int is accepted, including zero or a negative value.
	 */
	public TTimeInfo setPeriod(int period) { this.period = period; this.periodModified = true; return this; }
}
