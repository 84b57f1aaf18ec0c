package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces;

import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;

import java.util.Map;

/**
 * Scheduler access for commands. Interrupt, pause and unpause find a task by taskName. The
 * limited variant takes an end bound (noLaterThanMillis), and the fixed variant takes a repeat count (repeatTimes).
 */
public interface ISchedulerProxyAPI {
    void addSingleCallTask(String callbackJobName, String commandNameMapping, long callTimeMillis,
                           Map<String, String> arguments) throws CommandRuntimeException;

    void addIntervalCallTask(String callbackJobName, String commandNameMapping, long firstCallTimeMillis,
                             long intervalMillis, Map<String, String> arguments) throws CommandRuntimeException;

    void addIntervalLimitedCallTask(String callbackJobName, String commandNameMapping, long firstCallTimeMillis,
                                    long intervalMillis, long noLaterThanMillis, Map<String, String> arguments) throws CommandRuntimeException;

    void addIntervalFixedCallTask(String callbackJobName, String commandNameMapping, long firstCallTimeMillis,
                                  long intervalMillis, int repeatTimes, Map<String, String> arguments) throws CommandRuntimeException;

    void interruptTask(String taskName) throws CommandRuntimeException;

    void pauseTask(String taskName) throws CommandRuntimeException;

    void unpauseTask(String taskName) throws CommandRuntimeException;
}
