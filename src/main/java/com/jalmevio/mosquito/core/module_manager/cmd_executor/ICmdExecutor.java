package com.jalmevio.mosquito.core.module_manager.cmd_executor;

import com.jalmevio.mosquito.core.module_manager.IModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;
import com.jalmevio.mosquito.core.pojos.cmd_executor.CmdExecutorAnswerToken;

import java.util.Set;

/**
 * Commands are queued through addTask, and results come back through the returned token rather
 * than directly.
 */
public interface ICmdExecutor extends IModule
{
    /** This method adds new task to the queue of this executor and returns a token for its answer. */
    CmdExecutorAnswerToken addTask(Cmd task);

    /** Obtain a set of available commands for this executor. */
    Set<Class<? extends BaseCommand>> getSetOfCommands();
}
