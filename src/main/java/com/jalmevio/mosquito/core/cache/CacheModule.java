/*
 * Holds the command registry built at startup: init runs three loaders in order, and
 * CommandMappingsCache fills this object's maps through putCommandMapping and putCommand. One map
 * resolves a command name to its class, a reverse map gives a class's name, and a third map gives
 * the stored Command entity by name. Lookups with a null name return null or false.
 */
package com.jalmevio.mosquito.core.cache;

import com.jalmevio.mosquito.core.cache.of.commands.CommandCache;
import com.jalmevio.mosquito.core.cache.of.commands.CommandMappingsCache;
import com.jalmevio.mosquito.core.cache.of.scheduled_tasks.ScheduledTaskCache;
import com.jalmevio.mosquito.core.module_manager.cache.ICacheModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;

import java.util.HashMap;
import java.util.Map;

public class CacheModule implements ICacheModule {
	
	private Map<String, Class<? extends BaseCommand>> commandsMappingCache = new HashMap<String, Class<? extends BaseCommand>>();
	/**
	 * Filled together with the forward map, so a class registered under aliases "a" then "b" maps
	 * back to "b" only, while both aliases stay in the forward map.
	 */
	private Map<Class<? extends BaseCommand>, String> reversedCommandsMappingCache = new HashMap<Class<? extends BaseCommand>, String>();
	
	private Map<String, Command> commandsCache = new HashMap<String, Command>();

	public void init() {

		// Runs first: it fills the executor's set of jar classes, which CommandMappingsCache
		// searches when Class.forName cannot find a class name.
		new CommandCache();
		new CommandMappingsCache(this);
		// Last, because reloaded tasks may run at once and need the command mappings.
		new ScheduledTaskCache();

    }
	
	@Override
	public void putCommandMapping(String mappingAlias, Class<? extends BaseCommand> clazz) {
		this.commandsMappingCache.put(mappingAlias, clazz);
		this.reversedCommandsMappingCache.put(clazz, mappingAlias);
	}

	@Override
	public Class<? extends BaseCommand> getCommandMapping(String mappingAlias) {
		return mappingAlias != null ? this.commandsMappingCache.get(mappingAlias) : null;
	}

	@Override
	public boolean containsCommandMapping(String mappingAlias) {
		return mappingAlias != null && this.commandsMappingCache.containsKey(mappingAlias);
	}

	@Override
	public void putCommand(String commandName, Command command) {
		this.commandsCache.put(commandName, command);
	}

	@Override
	public Command getCommand(String commandName) {
		return commandName != null ? this.commandsCache.get(commandName) : null;
	}

	@Override
	public boolean containsCommand(String commandName) {
		return commandName != null && this.commandsCache.containsKey(commandName);
	}
	
	@Override
	public void stopModule() {

	}
	
	public Map<Class<? extends BaseCommand>, String> getReversedCommandsMappingCache() {
		return reversedCommandsMappingCache;
	}
}
