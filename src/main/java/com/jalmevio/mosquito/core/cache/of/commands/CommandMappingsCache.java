package com.jalmevio.mosquito.core.cache.of.commands;

import com.jalmevio.mosquito.core.cache.CacheModule;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads every Command row not deleted and registers its class and entity in CacheModule under
 * the command's name.
 */
public class CommandMappingsCache {

	final static Logger log = LogManager.getLogger(CommandMappingsCache.class);
	
    /**
     * Хранилище
     */
	private CacheModule cm;

    /**
     * Конструирование и запуск
     */
    public CommandMappingsCache(CacheModule cm) {

    	this.cm = cm;
    	
    	init();
    	
	}

	/**
     * Загрузка отображений команд из базы
     */
    private void init() {
    	log.info("Uncaching command mappings - start.");
    	
    	ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		List<?> commands = session.lookup(Command.class).byProperty("deletedAt", "$null").list();
		log.info("Got {} commands.", commands.size());
		
		for (Object obj: commands) {
			Command cmd = (Command) obj;
			
			Class<? extends BaseCommand> c = null;
			
			try {
				// The class name is resolved through this class's own loader.
				c = (Class<? extends BaseCommand>) Class.forName(cmd.getClassName());
			} catch (ClassNotFoundException e) {
				// Classes from more-jars are only in the set CommandCache filled. A class found
				// nowhere is only logged, and that row is left out of both maps.
				c = ModuleManager.lookupForCmdExecutor().getSetOfCommands().stream()
						.filter(k -> k.getName().equals(cmd.getClassName())).findFirst().orElse(null);
				if (c == null) log.warn("CommandMappingsCache : init()", e);
			}
			
			if (c != null) {
				this.cm.putCommandMapping(cmd.getName(), c);
				this.cm.putCommand(cmd.getName(), cmd);
			}
		}

		// Commits the read session once, after all rows are processed.
		session.commit();
    	
    	log.info("Uncaching command mappings - finish.");
    }
    
}
