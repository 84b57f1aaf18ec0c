package com.jalmevio.mosquito.core.module_manager.cache;

import com.jalmevio.mosquito.core.module_manager.IModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;

import java.util.Map;

/** This class is designed to be a hub point for caching in business logic of application.
 * All data that can be cached should be cached via this module. */
public interface ICacheModule extends IModule
{
    /** Initializes this module. */
    void init();

    /** Method for caching a map between commandName and commandClass */
    void putCommandMapping(String commandName, Class<? extends BaseCommand> commandClass);

    /** Method for obtaining a command class from cache module's map */
    Class<? extends BaseCommand> getCommandMapping(String commandName);

    /** Method for obtaining boolean fact of caching a given command name */
    boolean containsCommandMapping(String commandName);

    /** Method for caching a command */
    void putCommand(String commandName, Command command);

    /** Method for obtaining a command from cache module's map */
    Command getCommand(String commandName);

    /** Method for obtaining boolean fact of caching a given command */
    boolean containsCommand(String commandName);


    /** Provides reversed command class - command name map. */
    Map<Class<? extends BaseCommand>, String> getReversedCommandsMappingCache();
}
