/*
 * Holds one key and value pair attached to a schedule task, with a flag per field that its setter
 * raises. Setters return this for chaining, and dropAllModified clears the three flags after the
 * inherited ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TScheduleTaskArgument extends TErasableEntity {
	/**
	 * References the owning task. Nothing here stops two arguments of one task from carrying the
	 * same key.
	 */
	private ScheduleTask scheduleTask;
	private String argumentKey;
	/**
	 * Kept as a plain string whatever the value means, so parsing it falls to the code that reads
	 * it.
	 */
	private String argumentValue;
	
	// Свойства перехвата изменений
	private boolean scheduleTaskModified = false;
	private boolean argumentKeyModified = false;
	private boolean argumentValueModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.scheduleTaskModified = false;
		this.argumentKeyModified = false;
		this.argumentValueModified = false;
	}
	
	// Getter'ы значения полей
	public ScheduleTask getScheduleTask() { return this.scheduleTask; }
	public String getArgumentKey() { return this.argumentKey; }
	public String getArgumentValue() { return this.argumentValue; }
	
	// Геттеры перехвата изменений
	public boolean getScheduleTaskModified() { return this.scheduleTaskModified; }
	public boolean getArgumentKeyModified() { return this.argumentKeyModified; }
	public boolean getArgumentValueModified() { return this.argumentValueModified; }
	
	// Сеттеры значения полей
	public TScheduleTaskArgument setScheduleTask(ScheduleTask scheduleTask) { this.scheduleTask = scheduleTask; this.scheduleTaskModified = true; return this; }
	public TScheduleTaskArgument setArgumentKey(String argumentKey) { this.argumentKey = argumentKey; this.argumentKeyModified = true; return this; }
	/**
	 * Raises argumentValueModified even for a null value, since nothing is checked.
	 */
	public TScheduleTaskArgument setArgumentValue(String argumentValue) { this.argumentValue = argumentValue; this.argumentValueModified = true; return this; }
}
