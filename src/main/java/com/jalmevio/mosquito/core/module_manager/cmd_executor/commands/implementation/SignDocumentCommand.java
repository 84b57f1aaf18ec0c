/*
 * Command that passes its arguments and the reversed commands mapping cache's entry for this class
 * to the transactional base; run does no work of its own.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;

import java.util.Map;

public class SignDocumentCommand extends TransactionalCommand
{

	public SignDocumentCommand(final Map<String, String> arguments)
	{
		super( arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get( SignDocumentCommand.class ) );
	}

	@Override
	public void run()
	{
		
	}

}
