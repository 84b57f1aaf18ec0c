/*
 * Gives a command one lazily opened ORM session and ties the session's life to the command's
 * hooks. getOrStartTransaction opens it on first use and returns the same one afterwards. onEnd
 * commits it, and onError rolls it back before building the usual error response. A command that
 * never asks for a session makes both hooks do nothing. The scheduler and database proxies are
 * plain fields set from outside.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.SchedulerProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.DatabaseProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces.ITransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;

import java.util.Map;

public abstract class TransactionalCommand extends BaseCommand implements ITransactionalCommand {

    protected SchedulerProxyAPI scheduler;
    protected DatabaseProxyAPI database;
    private ISeamlessSession session;

    protected TransactionalCommand(Map<String, String> arguments) {
        super(arguments);
    }

    protected TransactionalCommand(Map<String, String> arguments, String name) {
        super(arguments, name);
    }

    /**
     * Returns the current {@code Session}, obtaining a new one from the ORM module if there is none yet.
     *
     * @return aquired {@code Session} instance
     */
    public ISeamlessSession getOrStartTransaction() throws CommandRuntimeException {
        if(session != null) {
            return session;
        }
        try {
            session = ModuleManager.lookupForORMModule().getSession();
        } catch (Error err) {
            throw new CommandRuntimeException(err.getMessage());
        }
        return session;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEnd() throws CommandRuntimeException {
        if(session != null) {
            try {
                session.commit();
            } catch(ORMSessionException e) {
                // Rethrows the commit failure as a command error, so the caller sees it as one.
                throw new CommandRuntimeException(e.getMessage());
            }
        }
    }

    @Override
    public JsonObject onError(Throwable reason) {
        if(session != null) {
            try {
                session.rollback();
            } catch (ORMSessionException e) { }
        }
        return super.onError(reason);
    }

    public SchedulerProxyAPI getScheduler() {
        return scheduler;
    }

    public DatabaseProxyAPI getDatabase() {
        return database;
    }

    public void setScheduler(SchedulerProxyAPI scheduler) {
        this.scheduler = scheduler;
    }

    public void setDatabase(DatabaseProxyAPI database) {
        this.database = database;
    }
}
