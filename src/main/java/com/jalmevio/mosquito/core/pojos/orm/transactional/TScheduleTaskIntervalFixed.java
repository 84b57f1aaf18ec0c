/*
 * Adds a call counter and its maximum to the interval task, each tracked by a flag that its setter
 * raises. dropAllModified clears them after the interval, task and inherited flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

public class TScheduleTaskIntervalFixed extends TScheduleTaskInterval {
	private int calls;
	/**
	 * Only stored; no code here compares calls with callsMax or stops calls from passing it.
	 */
	private int callsMax;
	
	// Свойства перехвата изменений
	private boolean callsModified = false;
	private boolean callsMaxModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.callsModified = false;
		this.callsMaxModified = false;
	}
	
	// Getter'ы значения полей
	public int getCalls() { return this.calls; }
	public int getCallsMax() { return this.callsMax; }
	
	// Геттеры перехвата изменений
	public boolean getCallsModified() { return this.callsModified; }
	public boolean getCallsMaxModified() { return this.callsMaxModified; }
	
	// Сеттеры значения полей
	public TScheduleTaskIntervalFixed setCalls(int calls) { this.calls = calls; this.callsModified = true; return this; }
	public TScheduleTaskIntervalFixed setCallsMax(int callsMax) { this.callsMax = callsMax; this.callsMaxModified = true; return this; }
}
