/*
 * Adds an end timestamp, beforeTs, to the interval task. Its flag is raised by its setter and
 * cleared by dropAllModified along with every flag up the hierarchy.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import org.joda.time.DateTime;

public class TScheduleTaskIntervalLimited extends TScheduleTaskInterval {
	/**
	 * Not checked against startFromTs, so any order is accepted.
	 */
	private DateTime beforeTs;
	
	// Свойства перехвата изменений
	private boolean beforeTsModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.beforeTsModified = false;
	}
	
	// Getter'ы значения полей
	public DateTime getBeforeTs() { return this.beforeTs; }
	
	// Геттеры перехвата изменений
	public boolean getBeforeTsModified() { return this.beforeTsModified; }
	
	// Сеттеры значения полей
	public TScheduleTaskIntervalLimited setBeforeTs(DateTime beforeTs) { this.beforeTs = beforeTs; this.beforeTsModified = true; return this; }
}
