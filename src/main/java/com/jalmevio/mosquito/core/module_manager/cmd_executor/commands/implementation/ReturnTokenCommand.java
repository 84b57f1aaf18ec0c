/*
 * Ends the session behind a token through the accounts manager. The constructor requires a token
 * argument; run reports Invalid arguments without it, and Invalid token when the accounts manager
 * refuses the logout.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;

import java.util.Map;

public class ReturnTokenCommand extends TransactionalCommand
{
	private String token;
	
	private boolean valid = true;
	
	public ReturnTokenCommand(final Map<String, String> arguments)
	{
		super( arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get( ReturnTokenCommand.class ) );
		if( arguments.containsKey( "token" ) ) token = arguments.get( "token" );
		else valid = false;
	}
	
	@Override
	public void run()
	{
		if( !valid )
		{
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
		}
		else
		{
			// tryLogout returns false when it does not accept the token; success sets no response
			// data.
			if( !ModuleManager.lookupForAccountsManager().tryLogout( token ) )
				getRequest().endUpWithRuntimeError( "Invalid token" );
		}
	}

}
