/*
 * A command whose run does nothing, added to the command executor's set of commands by its static
 * initializer.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;

import java.util.Map;

public class TestsCommand extends TransactionalCommand {
	
	static {
		// Runs once, when the class is loaded, so the class appears in the executor's set only
		// after it has been loaded.
		ModuleManager.lookupForCmdExecutor().getSetOfCommands().add(TestsCommand.class);
	}
	
	public TestsCommand(Map<String, String> arguments) {
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(TestsCommand.class));
	}

	@Override
	public void run() {
	}

}
