/*
 * Extends the scheduled task with a repeat interval in milliseconds, a start timestamp and a
 * running state, each with a flag that its setter raises. dropAllModified clears these three and,
 * through super, the task's and inherited flags. The fields stay protected so the fixed and
 * limited interval subclasses can build on them.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import org.joda.time.DateTime;

public class TScheduleTaskInterval extends TScheduleTask {
	/**
	 * Stored unchecked as a long, so zero or negative values are accepted.
	 */
	protected long intervalMs;
	protected DateTime startFromTs;
	protected boolean isRunning;
	
	// Свойства перехвата изменений
	protected boolean intervalMsModified = false;
	protected boolean startFromTsModified = false;
	protected boolean isRunningModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.intervalMsModified = false;
		this.startFromTsModified = false;
		this.isRunningModified = false;
	}
	
	// Getter'ы значения полей
	public long getIntervalMs() { return this.intervalMs; }
	public DateTime getStartFromTs() { return this.startFromTs; }
	public boolean getIsRunning() { return this.isRunning; }
	
	// Геттеры перехвата изменений
	public boolean getIntervalMsModified() { return this.intervalMsModified; }
	public boolean getStartFromTsModified() { return this.startFromTsModified; }
	public boolean getIsRunningModified() { return this.isRunningModified; }
	
	// Сеттеры значения полей
	public TScheduleTaskInterval setIntervalMs(long intervalMs) { this.intervalMs = intervalMs; this.intervalMsModified = true; return this; }
	public TScheduleTaskInterval setStartFromTs(DateTime startFromTs) { this.startFromTs = startFromTs; this.startFromTsModified = true; return this; }
	public TScheduleTaskInterval setIsRunning(boolean isRunning) { this.isRunning = isRunning; this.isRunningModified = true; return this; }
}
