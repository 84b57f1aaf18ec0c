package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.SchedulerProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.DatabaseProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces.ITransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;

import java.util.Map;

/** This class wrap up command use cases that are transactional.
 * You can acquire any transaction you want by just call <code>getOrStartTransaction()</code>
 * method. */
public abstract class TransactionalCommand extends BaseCommand implements ITransactionalCommand
{
    /* Set externally via setters */
    protected SchedulerProxyAPI scheduler;
    protected DatabaseProxyAPI database;

    /* If null than no transaction is opened */
    private ISeamlessSession session;

    protected TransactionalCommand(Map<String, String> arguments)
    {
        super(arguments);
    }

    protected TransactionalCommand(Map<String, String> arguments, String name)
    {
        super(arguments, name);
    }

    /** Returns transaction for this command. If there is no transaction, a new
     * transaction will be opened. */
    public ISeamlessSession getOrStartTransaction() throws CommandRuntimeException
    {
        // Check for transaction availability
        if (session != null) return session;

        // Acquire ORMModule and pick new seamless session
        try
        {
            // Opened lazily, at most once per instance. Later calls return the same session.
            session = ModuleManager.lookupForORMModule().getSession();
            return session;
        }
        catch (Error error)
        {
            // ORM failures thrown as Error are rethrown as CommandRuntimeException, so onError
            // reports them with an error code.
            throw new CommandRuntimeException(error.getMessage());
        }
    }

    @Override
    public void onBegin()
    {
        // DO NOTHING
    }

    @Override
    public void onEnd() throws CommandRuntimeException
    {
        // Commit session. All rollback work must be done in onError().
        if (session != null)
        {
            try
            {
                // Runs only if a transaction was acquired. Commands that never call
                // getOrStartTransaction do not touch the ORM module.
                session.commit();
            }
            catch (ORMSessionException e)
            {
                // A commit failure surfaces as a command failure, so the caller can route it to
                // onError for rollback.
                throw new CommandRuntimeException(e.getMessage());
            }
        }
    }

    @Override
    public JsonObject onError(Throwable reason)
    {
        // Rollback session if it is opened
        if (session != null) try {
            // Rollback failures are swallowed, so onError always returns the JSON error.
            session.rollback();
        } catch (ORMSessionException e) {
            // ignored (provide fault tolerance for this method)
        }

        // Invoke super method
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
