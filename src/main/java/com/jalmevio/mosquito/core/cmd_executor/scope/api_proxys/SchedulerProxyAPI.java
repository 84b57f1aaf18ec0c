/*
 * Lets a transactional command schedule, stop, pause and resume tasks without reaching the
 * scheduler directly. Each add method null-checks its required arguments, resolves the mapping
 * name to a command class through the cache module, and hands the scheduler that class's name
 * together with the command's session. Every scheduler call is wrapped so an
 * IllegalArgumentException comes back as a CommandRuntimeException, while other exceptions pass
 * through unchanged. The session comes from getSessShort, which casts the wrapped command to
 * TransactionalCommand, and ScopeFactory creates this proxy only for such commands.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.base.BaseCmdProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces.ISchedulerProxyAPI;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;

import java.util.Map;

public class SchedulerProxyAPI extends BaseCmdProxyAPI implements ISchedulerProxyAPI {

    public SchedulerProxyAPI(BaseCommand command) {
        super(command);
    }

    /** Scheduler API via ProxyAPI **/
    /*
        commandNameMapping - maps some String with associated command
     */
    @Override
    public void addSingleCallTask(String callbackJobName, String commandNameMapping, long callTimeMillis, Map<String, String> arguments) throws CommandRuntimeException {

        /* Avoiding nulls (pass important arguments) */
        if (callbackJobName == null) {
            // Checks run in the order name, mapping, arguments, so only the first null is
            // reported, each with the same code 228; callTimeMillis is not checked at all.
            throw new CommandRuntimeException("Argument name must be non null", 228);
        }
        else if (commandNameMapping == null) {
            throw new CommandRuntimeException("Argument commandName must be non null", 228);
        }
        else if (arguments == null) {
            throw new CommandRuntimeException("Argument arguments must be non null", 228);
        }
        else
        {
            // The mapping key is used only for this lookup; the scheduler receives
            // mappingClass.getName(), the class's binary name, not the key the command passed.
            Class<? extends BaseCommand> mappingClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandNameMapping);
            // A null result means the name is unknown, which falls to the final else and throws
            // before anything is scheduled or a session is requested.
            if (mappingClass != null) {
                String commandClass = mappingClass.getName();
                try {
                    // Argument order here is name, class, time, whereas the interval variants pass
                    // the first call time before the class name.
                    ModuleManager.lookupForScheduler().addTaskSingle(callbackJobName, commandClass, callTimeMillis, arguments, getSessShort());
                } catch (IllegalArgumentException e) {
                    // The scheduler's exception is kept as the cause, so its own message stays
                    // reachable from the translated one.
                    throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
                }
            }
            else throw new CommandRuntimeException("Don't know such command", 228);
        }

    }

    /**
     * Same checks and lookup as addSingleCallTask; firstCallTimeMillis and intervalMillis are
     * forwarded unchecked, so a zero or negative interval is left to the scheduler, and only an
     * IllegalArgumentException it raises is translated.
     */
    @Override
    public void addIntervalCallTask(String callbackJobName, String commandNameMapping, long firstCallTimeMillis, long intervalMillis, Map<String, String> arguments) throws CommandRuntimeException {

        /* Avoiding nulls (pass important arguments) */
        if (callbackJobName == null) {
            throw new CommandRuntimeException("Argument name must be non null", 228);
        }
        else if (commandNameMapping == null) {
            throw new CommandRuntimeException("Argument commandName must be non null", 228);
        }
        else if (arguments == null) {
            throw new CommandRuntimeException("Argument arguments must be non null", 228);
        }
        else
        {
            Class<? extends BaseCommand> mappingClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandNameMapping);
            if (mappingClass != null) {
                String commandClass = mappingClass.getName();
                try {
                    // addTaskInterval takes the first call time before the command class and the
                    // interval after it, unlike addTaskSingle.
                    ModuleManager
                            .lookupForScheduler().addTaskInterval(
                                callbackJobName, firstCallTimeMillis, commandClass,
                                intervalMillis, arguments, getSessShort()
                            );
                } catch (IllegalArgumentException e) {
                    throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
                }
            }
            else throw new CommandRuntimeException("Don't know such command", 228);
        }

    }

    /**
     * This works like addIntervalCallTask plus noLaterThanMillis. None of the time values are
     * range-checked here; only an IllegalArgumentException from the scheduler is translated.
     */
    @Override
    public void addIntervalLimitedCallTask(String callbackJobName, String commandNameMapping, long firstCallTimeMillis, long intervalMillis, long noLaterThanMillis, Map<String, String> arguments) throws CommandRuntimeException {

        /* Avoiding nulls (pass important arguments) */
        if (callbackJobName == null) {
            throw new CommandRuntimeException("Argument name must be non null", 228);
        }
        else if (commandNameMapping == null) {
            throw new CommandRuntimeException("Argument commandName must be non null", 228);
        }
        else if (arguments == null) {
            throw new CommandRuntimeException("Argument arguments must be non null", 228);
        }
        else
        {
            Class<? extends BaseCommand> mappingClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandNameMapping);
            if (mappingClass != null) {
                String commandClass = mappingClass.getName();
                try {
                    // noLaterThanMillis sits between intervalMillis and the arguments map, the
                    // same position where the fixed variant passes repeatTimes.
                    ModuleManager
                            .lookupForScheduler().addTaskIntervalLimited(
                                callbackJobName, firstCallTimeMillis, commandClass,
                                intervalMillis, noLaterThanMillis, arguments,
                                getSessShort()
                            );
                } catch (IllegalArgumentException e) {
                    throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
                }
            }
            else throw new CommandRuntimeException("Don't know such command", 228);
        }

    }

    /**
     * Same as addIntervalCallTask plus repeatTimes, an int forwarded unchecked, so zero or
     * negative counts reach the scheduler as they are.
     */
    @Override
    public void addIntervalFixedCallTask(String callbackJobName, String commandNameMapping, long firstCallTimeMillis, long intervalMillis, int repeatTimes, Map<String, String> arguments) throws CommandRuntimeException {

        /* Avoiding nulls (pass important arguments) */
        if (callbackJobName == null) {
            throw new CommandRuntimeException("Argument name must be non null", 228);
        }
        else if (commandNameMapping == null) {
            throw new CommandRuntimeException("Argument commandName must be non null", 228);
        }
        else if (arguments == null) {
            throw new CommandRuntimeException("Argument arguments must be non null", 228);
        }
        else
        {
            Class<? extends BaseCommand> mappingClass = ModuleManager.lookupForCacheModule().getCommandMapping(commandNameMapping);
            if (mappingClass != null) {
                String commandClass = mappingClass.getName();
                try {
                    ModuleManager
                            .lookupForScheduler().addTaskIntervalFixed(
                                callbackJobName, firstCallTimeMillis, commandClass,
                                intervalMillis, repeatTimes, arguments,
                                getSessShort()
                            );
                } catch (IllegalArgumentException e) {
                    throw new CommandRuntimeException("Illegal argument(s): ", e, 1337);
                }
            }
            else throw new CommandRuntimeException("Don't know such command", 228);
        }

    }

    /**
     * Unlike the add methods, there is no mapping lookup: taskName goes to the scheduler as given,
     * along with the session.
     */
    @Override
    public void interruptTask(String taskName) throws CommandRuntimeException {

        /* Avoiding nulls (pass important arguments) */
        if (taskName == null) {
            throw new CommandRuntimeException("Argument taskName must be non null", 228);
        } else {
            try {
                ModuleManager.lookupForScheduler().interruptTask(taskName, getSessShort());
            } catch (IllegalArgumentException e) {
                throw new CommandRuntimeException("Illegal argument(s)", e, 1337);
            }
        }

    }

    /**
     * Same shape as interruptTask; only the scheduler method called differs.
     */
    @Override
    public void pauseTask(String taskName) throws CommandRuntimeException {

        /* Avoiding nulls (pass important arguments) */
        if (taskName == null) {
            throw new CommandRuntimeException("Argument taskName must be non null", 228);
        } else {
            try {
                ModuleManager.lookupForScheduler().pauseTask(taskName, getSessShort());
            } catch (IllegalArgumentException e) {
                throw new CommandRuntimeException("Illegal argument(s)", e, 1337);
            }
        }

    }

    /**
     * Counterpart of pauseTask, with the same null check and exception translation.
     */
    @Override
    public void unpauseTask(String taskName) throws CommandRuntimeException {

        /* Avoiding nulls (pass important arguments) */
        if (taskName == null) {
            throw new CommandRuntimeException("Argument taskName must be non null", 228);
        } else {
            try {
                ModuleManager.lookupForScheduler().unpauseTask(taskName, getSessShort());
            } catch (IllegalArgumentException e) {
                throw new CommandRuntimeException("Illegal argument(s)", e, 1337);
            }
        }

    }

    /**
     * Called only after the null checks and mapping lookup pass, so a rejected call never asks for
     * a transaction; a command that is not a TransactionalCommand would throw ClassCastException
     * here.
     */
    private ISeamlessSession getSessShort() {
        return ((TransactionalCommand) this.command).getOrStartTransaction();
    }

}
