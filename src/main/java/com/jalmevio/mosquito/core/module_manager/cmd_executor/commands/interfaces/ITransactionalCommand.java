/*
 * Gives a command access to a scheduler proxy and a database proxy.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces;

public interface ITransactionalCommand {
    ISchedulerProxyAPI getScheduler();

    IDatabaseProxyAPI getDatabase();
}
