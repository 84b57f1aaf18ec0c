/*
 * Extends the scheduled task with one call timestamp, tracked by a flag that setCallTs raises.
 * dropAllModified clears that flag together with the task and inherited flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import org.joda.time.DateTime;

public class TScheduleTaskSingle extends TScheduleTask {
	protected DateTime callTs;
	
	// Свойства перехвата изменений
	protected boolean callTsModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.callTsModified = false;
	}
	
	// Getter'ы значения полей
	public DateTime getCallTs() { return this.callTs; }
	
	// Геттеры перехвата изменений
	public boolean getCallTsModified() { return this.callTsModified; }
	
	// Сеттеры значения полей
	public TScheduleTaskSingle setCallTs(DateTime callTs) { this.callTs = callTs; this.callTsModified = true; return this; }
}
