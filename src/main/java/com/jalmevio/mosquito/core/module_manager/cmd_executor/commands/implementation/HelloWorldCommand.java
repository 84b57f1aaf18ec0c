/*
 * Replies with the application version under the key "v" and sets response code 200; it reads no
 * arguments and makes no lookups.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.Main;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class HelloWorldCommand extends TransactionalCommand {

	public HelloWorldCommand(Map<String, String> arguments) {
		// Passes the arguments and the entry the cache module's reversed mapping holds for this
		// class, like the other commands.
		super(
				arguments,
				ModuleManager.lookupForCacheModule()
					.getReversedCommandsMappingCache().get(HelloWorldCommand.class));
	}

	@Override
	public void run() {
		getRequest().setResponseData(JsonObjectChain.newj("v", Main.VERSION).gimme());
		getRequest().setResponseCode(200);
	}

}
