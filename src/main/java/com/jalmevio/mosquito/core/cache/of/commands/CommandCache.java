package com.jalmevio.mosquito.core.cache.of.commands;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;


/**
 * Автоматическое кэширование всех команд для фреймворка
 */
public class CommandCache {
	
	/**
	 * Scans the relative "more-jars" directory for .jar files and registers every class in them
	 * that extends BaseCommand with the command executor.
	 */
	static Logger log = LogManager.getLogger(CommandCache.class);

	/**
	 * TODO: Расположение каталога для поиска новых файлов с командами.
	 * файлов с расширением .jar
	 */
    static String JARS_PATH = "more-jars";

    /**
     * Инициализация
     */
    public CommandCache() {
    	
    	init();
    	
	}

	/**
     * Загрузка классов команд из jar-файлов
     */
    private void init() {
    	//Получение дирректории с нашими jars
        File jarsDir = new File(JARS_PATH);

        //Если не существует дирректории, то создаем ее
        if (!jarsDir.exists()) {
            // Creating the missing directory means a first start lists an empty directory.
            jarsDir.mkdir();
        }
        log.info("Jars directory = " + jarsDir.getAbsolutePath());

        //Получаем все jars в дирректории
        for (String path : jarsDir.list((dir, name) -> name.endsWith(".jar"))) {
            // Each jar gets its own try block, so a failure in one jar is logged and the scan goes
            // on with the next.
            log.info("found jar - " + path);

            JarFile jar = null;
			try {
				//Получаем jar
				jar = new JarFile(JARS_PATH + File.separator + path);
		        //Перечисление всех записей в jar
				Enumeration<JarEntry> e = jar.entries();

				// The trailing "!/" makes the URL point at the jar's root, so class names resolve
				// from the root. Each jar gets a separate class loader.
				URL[] urls = { new URL("jar:file:" + JARS_PATH + File.separator + path
                               + "!/") };

				//Класслоадер для загрузки классов из jar
				ClassLoader cl = URLClassLoader.newInstance(urls);

				while (e.hasMoreElements()) {
                    JarEntry je = e.nextElement();
                    // Skips directories and resources that are not classes.
                    if (je.isDirectory() || !je.getName().endsWith(".class")){
                        continue;
                    }
                    // -6 because of .class
                    String className = je.getName().substring(0,je.getName().length()-6);
                    //Загрузка класса
                    className = className.replace('/', '.');
                    // Every class in the jar is loaded, not only commands. If one class fails to
                    // load, the rest of this jar is skipped.
                    Class<?> c = cl.loadClass(className);
                    log.info("Loaded class: " + c.getName());
                    
                    //Теперь проверим, является ли он наследником BaseCommand
                    if (BaseCommand.class.isAssignableFrom(c)) {
                    	//Добавление в набор команд
                    	ModuleManager.lookupForCmdExecutor().getSetOfCommands().add(((Class<? extends BaseCommand>) c));
                    }
                }
			} catch (Exception | LinkageError exception) {
 				log.error("CommandCache : init()", exception);
			} finally {
				if (jar != null) {
					try {
						jar.close();
					} catch (IOException closeException) {
						log.error("CommandCache : init()", closeException);
					}
				}
			}
        }
    }
}
