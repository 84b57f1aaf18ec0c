/*
 * Boots the application from command-line arguments. It parses them, loads properties from the
 * file named by "props" or from mosquito.properties, then builds the core modules, registers them
 * with ModuleManager and starts them. After that it either schedules the single command class
 * named by "run" through the planner or serves the web tier. The run path looks up the cache
 * module and planner through ModuleManager, so it depends on modules() having completed first.
 */
package com.jalmevio.mosquito;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.accounts.AccountsManager;
import com.jalmevio.mosquito.core.cache.CacheModule;
import com.jalmevio.mosquito.core.cmd_executor.CmdExecutor;
import com.jalmevio.mosquito.core.command_planner.Planner;
import com.jalmevio.mosquito.core.enumeration.DocumentEnumerationModule;
import com.jalmevio.mosquito.core.long_poll.LongPollModule;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cache.ICacheModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.orm.ORMAgent;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.runnables.MainCommandCallback;
import com.jalmevio.mosquito.core.scheduler.Scheduler;
import com.jalmevio.mosquito.core.utils.GlobalArguments;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.WebTier;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Main {

    // ---------------------------------------------------------------------------------------------------------------
    // Constants, Static Fields
    // ---------------------------------------------------------------------------------------------------------------

    static final Logger log = LogManager.getLogger(Main.class);

    public static final String VERSION = "0.69";

    // ---------------------------------------------------------------------------------------------------------------
    // Instance / Static Fields
    // ---------------------------------------------------------------------------------------------------------------

    static WebTier webTier;

    // ---------------------------------------------------------------------------------------------------------------
    // Public Methods
    // ---------------------------------------------------------------------------------------------------------------

    public static void main (String[] args) throws Exception {
        runApplication(args);
    }

    /**
     * Properties must be loaded before modules(), because modules() reads values such as
     * GlobalArguments.main_executor_threads. If modules() fails, neither the command path nor the
     * web path runs.
     */
    static void runApplication (String[] args) throws Exception {
        log.info("Running application with arguments : {} ", args);

        Map<String, String> arguments = GlobalArguments.parseArguments(args);

        if ( arguments.containsKey("props")) {
            GlobalArguments.getFromFile(arguments.get("props"));
        } else {
            GlobalArguments.getFromFile("mosquito.properties");
        }

        // modules() throws ExceptionInInitializerError when the ORM is not working; this method
        // then logs it and returns, so main ends without serving.
        try {
            modules();
        } catch (ExceptionInInitializerError exceptionInInitializerError) {
            log.error("Main : runApplication()", exceptionInInitializerError);
            return;
        }

        if ( arguments.containsKey("run") ) {
            JsonObject runArgumentsJson = null;
            Map<String, String> runArgs = null;
            // run-args must be a JSON object, and only its primitive values are kept, as strings;
            // {"id":5,"tags":[1]} becomes {"id":"5"}. Text that does not parse leaves
            // runArgumentsJson null, so no arguments are set on the command.
            if (arguments.containsKey("run-args")) {
                try {
                    runArgumentsJson = Kit.gson.fromJson(arguments.get("run-args"), JsonObject.class);
                } catch (JsonSyntaxException e) {
                }
                if (runArgumentsJson != null) {
                    runArgs = new HashMap<String, String>();
                    for (Map.Entry<String, JsonElement> stringJsonElementEntry : runArgumentsJson.entrySet()) {
                        if (stringJsonElementEntry.getValue().isJsonPrimitive()) {
                            runArgs.put(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().getAsString());
                        }
                    }
                }
            }

            log.info("Executing command: " + arguments.get("run") + (runArgs == null ?     " ..." : "with arguments..."));
            // The command is always named "run" with a null author, and the class to run comes
            // from the "run" argument.
            PlannedCommand cmd = new PlannedCommand();
            cmd.setName("run");
            cmd.setAuthor(null);
            if (runArgs != null) cmd.setArguments(runArgs);
            cmd.setClassName(arguments.get("run"));
            cmd.setOnFinish(new MainCommandCallback(cmd, log));
            // Class.forName throws ClassNotFoundException for an unknown name, and that exception
            // propagates out of main.
            Class runCommandClass = Class.forName(cmd.getClassName());
            // Only BaseCommand subclasses are accepted. The class is mapped under the name "run"
            // in the cache module before the task is handed to the planner; any other class ends
            // the process with exit status 0.
            if (BaseCommand.class.isAssignableFrom(runCommandClass)) {
                ModuleManager.lookupForCacheModule().putCommandMapping("run", runCommandClass);
                ModuleManager.lookupForPlanner().addTask("0", cmd);
            } else {
                log.info("Command of class {} is not assignable from BaseCommand. Didn't execute", cmd.getClassName());
                System.exit(0);
            }
        } else {
            web();
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Service Methods
    // ---------------------------------------------------------------------------------------------------------------

    static void modules() throws ExceptionInInitializerError {
        log.info("Main modules init!");

        // The ORM is created and checked before anything else, so a failed ORM stops startup
        // before other modules exist or threads start.
        ORMAgent orm = new ORMAgent();
        if (!orm.isWorking())
            throw new ExceptionInInitializerError("ORM not started!");

        Planner planner = new Planner();
        // The thread count comes from the loaded properties.
        CmdExecutor cmdExecutor = new CmdExecutor(GlobalArguments.main_executor_threads);

        // Every module is registered before any start() call or cache init below runs.
        ModuleManager.setORMModule(orm);
        ModuleManager.setScheduler(new Scheduler());
        ModuleManager.setPlanner(planner);
        ModuleManager.setCmdExecutor(cmdExecutor);
        ModuleManager.setAccountsManager(new AccountsManager());
        ModuleManager.setDocumentEnumerationModule(new DocumentEnumerationModule());
        ModuleManager.setLongPollManager(new LongPollModule());
        ICacheModule cacheModule = new CacheModule();
        ModuleManager.setCacheModule(cacheModule);

        planner.start();
        cmdExecutor.start();
        cacheModule.init();

        // The shared system thread is started last, after planner, executor and cache are running.
        ModuleManager.systemThread.start();
    }

    /**
     * Blocks in serve() while the web tier runs.
     */
    static void web() {
        log.info("Web tier init! with host={}, post={}", GlobalArguments.host, GlobalArguments.port);
        // Only the exact string "true" enables public-name checking; any other value disables it.
        webTier = new WebTier(GlobalArguments.check_public_names.equals("true"));
        log.info("Ready to go! ("+VERSION+")");
        try {
            webTier.serve(GlobalArguments.host, GlobalArguments.port, true);
        } catch (Exception e) {
            // Errors from serve() are logged and not rethrown, so main returns normally
            // afterwards.
            log.error("Main : web()", e);
        }
    }

}
