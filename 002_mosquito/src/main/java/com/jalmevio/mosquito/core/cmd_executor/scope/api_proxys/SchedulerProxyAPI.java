/*
 * Lets a transactional command register, interrupt, pause and resume scheduled tasks. Each add
 * method checks its name, handler name and argument map for null. It then resolves the handler
 * name to a command class through the cache module and passes that class's fully qualified name to
 * the scheduler, together with the command's transaction session. Validation failures raise
 * CommandRuntimeException with code 228, and an IllegalArgumentException from the scheduler is
 * rewrapped with code 1337. Every scheduler call goes through getSessShort, so it runs in the
 * command's transaction, which is started on first use.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.base.BaseCmdProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces.ISchedulerProxyAPI;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;

import java.util.Map;

public class SchedulerProxyAPI extends BaseCmdProxyAPI implements ISchedulerProxyAPI {

	/**
	 * The command must be a TransactionalCommand, because every scheduler call casts it in
	 * getSessShort; ScopeFactory builds this proxy only for such commands.
	 */
	public SchedulerProxyAPI(BaseCommand command) {
		super(command);
	}
	
	/** *****************************************************************
	 *  API IMPLEMENTATION, THIS API WILL BE EXPOSED TO COMMANDS
	 */ 
	@Override
	public void addSingleCallTask(String taskName, String commandHandlerName, long runTimeStamp, Map<String, String> cmdArgs) throws CommandRuntimeException {
		
		// These checks run before any lookup, so a null argument fails with code 228 without
		// touching the cache module or the scheduler. runTimeStamp is a primitive and is not
		// checked here.
		if(taskName == null)
			throw new CommandRuntimeException("Argument name must be non null", 228);
		if(commandHandlerName == null)
			throw new CommandRuntimeException("Argument commandName must be non null", 228);
		if(cmdArgs == null)
			throw new CommandRuntimeException("Argument arguments must be non null", 228);
		
		// Maps the handler name a command uses to the registered command class. An unknown name
		// yields null and is rejected below, so the scheduler only receives names of mapped
		// classes.
		Class<? extends BaseCommand> comClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandHandlerName);
		
		if(comClass == null) 
			throw new CommandRuntimeException("Don't know such command", 228);
		
		// The scheduler gets the class's fully qualified name, not the handler name; for example,
		// class Ping in package p is passed as "p.Ping".
		String command = comClass.getName(); 
		
		try {
			// Only IllegalArgumentException is converted; any other runtime exception from the
			// scheduler propagates unchanged.
			ModuleManager.lookupForScheduler().addTaskSingle(taskName, command, runTimeStamp, cmdArgs, getSessShort());
		} catch (IllegalArgumentException e) {
			throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
		}
	}
	
	
	@Override
	public void addIntervalCallTask(String name, String commandHandlerName, long startFromTs, long intervalMs, Map<String, String> cmdArgs) throws CommandRuntimeException {
		
		if(name == null)
			throw new CommandRuntimeException("Argument name must be non null", 228);
		if(commandHandlerName == null)
			throw new CommandRuntimeException("Argument commandName must be non null", 228);
		if(cmdArgs == null)
			throw new CommandRuntimeException("Argument arguments must be non null", 228);
		
		// Same validation and lookup as addSingleCallTask; startFromTs and intervalMs are
		// forwarded unchecked.
		Class<? extends BaseCommand> comClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandHandlerName);
		
		if(comClass == null) 
			throw new CommandRuntimeException("Don't know such command", 228);
		
		String command = comClass.getName(); 
		
		try {
			// The argument order differs from addTaskSingle: the start timestamp comes before the
			// command class name.
			ModuleManager.lookupForScheduler().addTaskInterval(name, startFromTs, command, intervalMs, cmdArgs, getSessShort());
		} catch (IllegalArgumentException e) {
			throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
		}
	}
	

	@Override
	public void addIntervalLimitedCallTask(String name,
			String commandHandlerName, long startFromTs, long intervalMs,
			long finishBeforeTs, Map<String, String> cmdArgs)
	throws CommandRuntimeException {
		if(name == null)
			throw new CommandRuntimeException("Argument name must be non null", 228);
		if(commandHandlerName == null)
			throw new CommandRuntimeException("Argument commandName must be non null", 228);
		if(cmdArgs == null)
			throw new CommandRuntimeException("Argument arguments must be non null", 228);
		
		Class<? extends BaseCommand> comClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandHandlerName);
		
		if(comClass == null) 
			throw new CommandRuntimeException("Don't know such command", 228);
		
		String command = comClass.getName(); 
		
		try {
			// finishBeforeTs is forwarded as given; this proxy does not compare it with
			// startFromTs or intervalMs.
			ModuleManager.lookupForScheduler().addTaskIntervalLimited(name, startFromTs, command, intervalMs, finishBeforeTs, cmdArgs, getSessShort());
		} catch (IllegalArgumentException e) {
			throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
		}
		
	}

	@Override
	public void addIntervalFixedCallTask(String name, String commandHandlerName, long startFromTs, long intervalMs, int callsMax, Map<String, String> cmdArgs)
	throws CommandRuntimeException {
		if(name == null)
			throw new CommandRuntimeException("Argument name must be non null", 228);
		if(commandHandlerName == null)
			throw new CommandRuntimeException("Argument commandName must be non null", 228);
		if(cmdArgs == null)
			throw new CommandRuntimeException("Argument arguments must be non null", 228);
		
		Class<? extends BaseCommand> comClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandHandlerName);
		
		if(comClass == null) 
			throw new CommandRuntimeException("Don't know such command", 228);
		
		String command = comClass.getName(); 
		
		try {
			// callsMax is forwarded unchecked, including zero or negative values; any rejection by
			// the scheduler comes back as IllegalArgumentException and is rewrapped with code
			// 1337.
			ModuleManager.lookupForScheduler().addTaskIntervalFixed(name, startFromTs, command, intervalMs, callsMax, cmdArgs, getSessShort());
		} catch (IllegalArgumentException e) {
			throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
		}
	}


	@Override
	public void interruptTask(String name) throws CommandRuntimeException {
		// Only the name is checked for null here; this proxy does not check whether a task with
		// that name exists.
		if(name == null)
			throw new CommandRuntimeException("Argument taskName must be non null", 228);
		try {
			ModuleManager.lookupForScheduler().interruptTask(name, getSessShort());
		} catch (IllegalArgumentException e) {
			throw new CommandRuntimeException("Illegal argument(s)", e, 1337);
		}
	}


	@Override
	public void pauseTask(String name) throws CommandRuntimeException {
		if(name == null)
			throw new CommandRuntimeException("Argument taskName must be non null", 228);
		try {
			// Same shape as interruptTask: a null check, then a scheduler call on the command's
			// session.
			ModuleManager.lookupForScheduler().pauseTask(name, getSessShort());
		} catch (IllegalArgumentException e) {
			throw new CommandRuntimeException("Illegal argument(s)", e, 1337);
		}
	}


	@Override
	public void unpauseTask(String name) throws CommandRuntimeException {
		if(name == null)
			throw new CommandRuntimeException("Argument taskName must be non null", 228);
		try {
			// The unpause counterpart of pauseTask, with the same null check and error codes.
			ModuleManager.lookupForScheduler().unpauseTask(name, getSessShort());
		} catch (IllegalArgumentException e) {
			throw new CommandRuntimeException("Illegal argument(s)", e, 1337);
		}
	}
	
	
	/** *****************************************************************
	 *  INTERNAL FUNCTIONS - just helpers
	 */ 
	//gets the command's transaction, starting one if it doesn't exist
	private ISeamlessSession getSessShort() {
		// The cast throws ClassCastException if this proxy was built for a command that is not a
		// TransactionalCommand.
		return ((TransactionalCommand) command).getOrStartTransaction();
	}
	
}
