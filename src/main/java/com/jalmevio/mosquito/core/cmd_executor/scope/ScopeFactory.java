package com.jalmevio.mosquito.core.cmd_executor.scope;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.CommandRequestProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.SchedulerProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.DatabaseProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import java.util.Map;

public class ScopeFactory implements IScopeFactory {

    /**
     * Gives the command access to the API's it may use while executing:
     * - every command gets the request API
     * - transactional commands also get the scheduler and database API's
     */
    @Override
    public void prepareScope(BaseCommand command, Map<String, String> arguments, Person author) {

        // Every command gets a request proxy, so its arguments and author are visible whatever its
        // type.
        command.setRequest(new CommandRequestProxyAPI(command, arguments, author));
        // Scheduler and database proxies go only to transactional commands, because
        // SchedulerProxyAPI casts its command to TransactionalCommand whenever it needs a session.
        if (command instanceof TransactionalCommand) {
            ((TransactionalCommand)command).setScheduler(new SchedulerProxyAPI(command));
            ((TransactionalCommand)command).setDatabase(new DatabaseProxyAPI(command));
        }

    }

}
