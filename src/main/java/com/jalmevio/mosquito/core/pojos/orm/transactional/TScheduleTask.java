/*
 * Abstract base for scheduled tasks, holding a name, closed and interrupted states and a Command
 * reference, each with a modified flag raised by its setter. Its fields and flags are protected so
 * that the single and interval task subclasses can extend the same pattern. Each subclass's
 * dropAllModified calls this one, which in turn calls the inherited reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public abstract class TScheduleTask extends TErasableEntity {
	protected String name;
	protected boolean isClosed;
	protected boolean isInterrupted;
	protected Command command;
	
	// Свойства перехвата изменений
	protected boolean nameModified = false;
	protected boolean isClosedModified = false;
	protected boolean isInterruptedModified = false;
	protected boolean commandModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.nameModified = false;
		this.isClosedModified = false;
		this.isInterruptedModified = false;
		this.commandModified = false;
	}
	
	// Getter'ы значения полей
	public String getName() { return this.name; }
	public boolean getIsClosed() { return this.isClosed; }
	public boolean getIsInterrupted() { return this.isInterrupted; }
	public Command getCommand() { return this.command; }
	
	// Геттеры перехвата изменений
	public boolean getNameModified() { return this.nameModified; }
	public boolean getIsClosedModified() { return this.isClosedModified; }
	public boolean getIsInterruptedModified() { return this.isInterruptedModified; }
	public boolean getCommandModified() { return this.commandModified; }
	
	// Сеттеры значения полей
	public TScheduleTask setName(String name) { this.name = name; this.nameModified = true; return this; }
	public TScheduleTask setIsClosed(boolean isClosed) { this.isClosed = isClosed; this.isClosedModified = true; return this; }
	public TScheduleTask setIsInterrupted(boolean isInterrupted) { this.isInterrupted = isInterrupted; this.isInterruptedModified = true; return this; }
	public TScheduleTask setCommand(Command command) { this.command = command; this.commandModified = true; return this; }
}
