/*
 * Equips a command with its runtime APIs before it runs. Every command gets a request proxy built
 * over the given argument map. Only transactional commands also get scheduler and database
 * proxies, each bound to the same command instance.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.CommandRequestProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.SchedulerProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.DatabaseProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;

import java.util.Map;

public class ScopeFactory implements IScopeFactory {

	@Override
	public void prepareScope(BaseCommand command, Map<String, String> arguments) {
		
		command.setRequest(new CommandRequestProxyAPI(command, arguments));
		
		// Plain BaseCommand instances skip this branch and are left without scheduler or database
		// proxies.
		if(command instanceof TransactionalCommand) {
			((TransactionalCommand) command).setScheduler(new SchedulerProxyAPI(command));
			((TransactionalCommand) command).setDatabase(new DatabaseProxyAPI(command));
		}
	}
	
}
