/*
 * Trades a login and password for a token from the accounts manager and returns it as an object
 * with a token field. Both arguments are required; a missing one ends the request with a generic
 * error before any authentication is tried.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class GetTokenCommand extends TransactionalCommand {

	private String login;
	private String password;
	
	private boolean valid = true;
	
	public GetTokenCommand(Map<String, String> arguments) {
		
		super(
				arguments,
				ModuleManager.lookupForCacheModule()
				.getReversedCommandsMappingCache().get(GetTokenCommand.class));
		
		if(arguments.containsKey("login")) {
			login = arguments.get("login");
		} else {
			valid = false;
		}
		
		if(arguments.containsKey("password")) {
			password = arguments.get("password");
		} else {
			valid = false;
		}
		
	}

	@Override
	public void run() {
		
		if(!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		
		String token = null;
		
		// Any throwable from the attempt ends the request with its message, and token stays null
		// so no response data is set; a null token returned without a throwable also sets nothing
		// here.
		try {
			token = ModuleManager.lookupForAccountsManager().tryAuth(login, password);
		} catch (Throwable e) {
			getRequest().endUpWithRuntimeError(e.getMessage());
		}
		
		if(token != null) {
			getRequest().setResponseData(JsonObjectChain
					.newj("token", token).gimme());
		}
		
	}

}
