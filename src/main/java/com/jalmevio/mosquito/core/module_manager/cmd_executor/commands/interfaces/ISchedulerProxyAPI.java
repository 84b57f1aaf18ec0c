package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces;

import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;

import java.util.Map;

/**
 * Scheduler access for commands. Interrupt, pause and unpause find a task by command_name. The
 * limited variant takes an end bound (until), and the fixed variant takes a repeat count (times).
 */
public interface ISchedulerProxyAPI {
    void addSingleCallTask(String command_name, String command_id, long delay,
                           Map<String, String> args) throws CommandRuntimeException;

    void addIntervalCallTask(String command_name, String command_id, long delay,
                             long every, Map<String, String> args) throws CommandRuntimeException;

    void addIntervalLimitedCallTask(String command_name, String command_id, long delay,
                                    long every, long until, Map<String, String> args) throws CommandRuntimeException;

    void addIntervalFixedCallTask(String command_name, String command_id, long delay,
                                  long every, int times, Map<String, String> args) throws CommandRuntimeException;

    void interruptTask(String command_name) throws CommandRuntimeException;

    void pauseTask(String command_name) throws CommandRuntimeException;

    void unpauseTask(String command_name) throws CommandRuntimeException;
}
