/*
 * Boots the application: it parses command-line arguments, loads a properties file, builds and
 * starts the core modules, and then takes one of two paths. It either runs one command class named
 * on the command line and exits, or it starts the web tier. In run mode the named class is
 * registered in the cache module under "run" and queued in the planner as a task. The main thread
 * then polls the task's answer token until an answer arrives. Module setup has to finish before
 * either path, because both look modules up through ModuleManager.
 */
package com.jalmevio.mosquito;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.accounts.AccountsManager;
import com.jalmevio.mosquito.core.cache.CacheModule;
import com.jalmevio.mosquito.core.cmd_executor.CmdExecutor;
import com.jalmevio.mosquito.core.command_planner.Planner;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cache.ICacheModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.orm.ORMAgent;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.scheduler.Scheduler;
import com.jalmevio.mosquito.core.utils.GlobalArguments;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.WebTier;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Main {

    final static Logger log = LogManager.getLogger(Main.class);

    public static final String VERSION = "0.52";

    static WebTier webTier;

    public static void main(String[] args) throws Exception {
        runApplication(args);
    }

    static void runApplication(String[] args) throws Exception {
        log.info("Running application with arguments : {} ", args);
        Map<String, String> arguments = GlobalArguments.parseArguments(args);
        // A "props" argument replaces the default properties file name. The file is read before
        // modules(), so settings such as the executor thread count and the host are already
        // loaded.
        if(arguments.containsKey("props"))
            GlobalArguments.getFromFile(arguments.get("props"));
        else
            GlobalArguments.getFromFile("mosquito.properties");
        // Only ExceptionInInitializerError is caught here, which modules() throws when the ORM is
        // not working. In that case the method returns without running a command or starting the
        // web tier.
        try{
            modules();
        }catch (ExceptionInInitializerError exceptionInInitializerError){
            log.error("Main : runApplication()", exceptionInInitializerError);
            return;
        }
        if(arguments.containsKey("run")) {
            JsonObject runArugments = null;
            Map<String, String> runArgs = null;
            if(arguments.containsKey("run-args")){
                try{
                    // run-args must be a JSON object string, and a syntax error ends the process
                    // with status 1.
                    runArugments = Kit.gson.fromJson(arguments.get("run-args"), JsonObject.class);
                }catch (JsonSyntaxException e){
                    log.error("Main : runApplication() - malformed run-args", e);
                    System.exit(1);
                }
                if(runArugments != null){
                    runArgs = new HashMap<>();
                    // Only primitive values are kept, converted to strings; nested objects, arrays
                    // and JSON nulls are dropped, so {"a":1,"b":[2],"c":null} yields runArgs
                    // {a=1}.
                    for(Map.Entry<String, JsonElement> stringJsonElementEntry :  runArugments.entrySet()){
                        if(stringJsonElementEntry.getValue().isJsonPrimitive())
                        runArgs.put(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().getAsString());
                    }
                }
            }

            log.info("Executing command: "+arguments.get("run")+(runArgs==null ? " ..." : "with arguments..."));
            PlannedCommand cmd = new PlannedCommand();
            cmd.setName("run");
            cmd.setAuthor(1L);
            if(runArgs != null)
                cmd.setArguments(runArgs);
            cmd.setClassName(arguments.get("run"));
            // If the name does not resolve to a class, ClassNotFoundException propagates out of
            // main.
            Class runCommandClass = Class.forName(cmd.getClassName());
            if(BaseCommand.class.isAssignableFrom(runCommandClass)) {
                // Registers the class under "run", the same name given to the planned command
                // above.
                ModuleManager.lookupForCacheModule().putCommandMapping("run", runCommandClass);
                PlannerAnswerToken ans = ModuleManager.lookupForPlanner().addTask("1", cmd);
                // Polls every millisecond, with no time limit, until the answer token reports that
                // its answer has arrived.
                while (ans.getAnswerIsHere() == false) {
                    Thread.sleep(1);
                }
                log.info("Executed!");
                log.info("Answer: " + ans.getAnswer());
                log.info("Result: " + Kit.gson.toJson(ans.getData()));
            }else
                log.info("Command of class {} is not assignable from BaseCommand. Didn't execute", cmd.getClassName());
            // Run mode ends the process with status 0 after either branch, whether or not the
            // class was a BaseCommand.
            System.exit(0);
        }else {
            web();
            log.info("Ready to go! (" + VERSION + ")");
        }
    }

    /**
     * Every module is registered in ModuleManager before the planner, the executor and the cache
     * are started, and the system thread is started last.
     */
    static void modules() throws ExceptionInInitializerError{
        log.info("Main modules init!");

        ORMAgent orm = new ORMAgent();

        // A non-working ORM stops startup before any other module is created.
        if(orm.isWorking() == false)
            throw new ExceptionInInitializerError("ORM not started!");

        Planner planner = new Planner();
        // The executor's constructor already starts its worker contexts, while start() below
        // launches the dispatcher thread itself.
        CmdExecutor jsExecutor = new CmdExecutor(GlobalArguments.main_executor_threads);

        ModuleManager.setORMModule(orm);
        ModuleManager.setScheduler(new Scheduler());
        ModuleManager.setPlanner(planner);
        ModuleManager.setCmdExecutor(jsExecutor);
        ModuleManager.setAccountsManager(new AccountsManager());
        ICacheModule cacheModule = new CacheModule();
        ModuleManager.setCacheModule(cacheModule);

        planner.start();
        jsExecutor.start();
        cacheModule.init();

        ModuleManager.systemThread.start();
    }

    /**
     * The boolean settings count as enabled only when the string is exactly "true". A serve
     * failure is logged and rethrown as IllegalStateException, so runApplication never logs the
     * ready message.
     */
    static void web(){
        log.info("Web tier init! with host={}, post={}", GlobalArguments.host, GlobalArguments.port);

        webTier = new WebTier(GlobalArguments.check_public_names.equals("true"));

        try {
            webTier.serve(GlobalArguments.host, GlobalArguments.port, GlobalArguments.serve_static.equals("true"));
        } catch (Exception e) {
            log.error("Main : web()", e);
            throw new IllegalStateException("Web tier failed to start", e);
        }
    }
}
