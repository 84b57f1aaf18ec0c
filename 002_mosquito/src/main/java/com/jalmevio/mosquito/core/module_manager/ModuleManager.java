/*
 * Static registry of the application's modules. Each setter stores one module in a static field,
 * and the matching lookup returns it, or null until it is set. The systemThread is created when
 * the class loads but is not started here. Its loop calls the accounts manager, so
 * setAccountsManager must run before anyone starts that thread.
 */
package com.jalmevio.mosquito.core.module_manager;

import com.jalmevio.mosquito.core.module_manager.accounts.IAccountsManager;
import com.jalmevio.mosquito.core.module_manager.cache.ICacheModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.ICmdExecutor;
import com.jalmevio.mosquito.core.module_manager.orm_module.IORMAgent;
import com.jalmevio.mosquito.core.module_manager.planner.IPlanner;
import com.jalmevio.mosquito.core.module_manager.scheduler.IScheduler;

/**
 * The class provides lookup functionality for all application modules and holds the monitoring thread that drives the accounts manager.
 */
public class ModuleManager {

    /**
     * Lookups return whatever was last set, with no null check, so callers depend on the setters
     * having run first.
     */
    private static IORMAgent ORMModule;
    private static ICmdExecutor cmdExecutor;
    private static IPlanner planner;
    private static IScheduler scheduler;
    private static ICacheModule cacheModule;
    private static IAccountsManager accountsManager;

    /**
     * Monitoring thread object. At now accounts manager is monitoring module.
     */
    public static Thread systemThread = new Thread(new Runnable() {
        public void run() {
            // No sleep and no exit condition: step is called back-to-back, so step itself sets the
            // pace.
            while(true) {

                // Nothing here catches exceptions, so an exception thrown by step ends the
                // monitoring thread, including the NullPointerException raised when no accounts
                // manager has been set.
                accountsManager.step();

            }
        }
    });

    public static IORMAgent lookupForORMModule() {
        return ORMModule;
    }
    public static ICmdExecutor lookupForCmdExecutor() { return cmdExecutor; }
    public static IPlanner lookupForPlanner() { return planner; }
    public static IScheduler lookupForScheduler() { return scheduler; }
    public static ICacheModule lookupForCacheModule() { return cacheModule; }
    public static IAccountsManager lookupForAccountsManager() { return accountsManager; }

    public static void setORMModule(IORMAgent ORMModule) {
        ModuleManager.ORMModule = ORMModule;
    }

    public static void setCmdExecutor(ICmdExecutor cmdExecutor) {
        ModuleManager.cmdExecutor = cmdExecutor;
    }

    public static void setPlanner(IPlanner planner) {
        ModuleManager.planner = planner;
    }

    public static void setScheduler(IScheduler scheduler) {
        ModuleManager.scheduler = scheduler;
    }

    public static void setCacheModule(ICacheModule cacheModule) {
        ModuleManager.cacheModule = cacheModule;
    }

    public static void setAccountsManager(IAccountsManager accountsManager) {
        ModuleManager.accountsManager = accountsManager;
    }
}
