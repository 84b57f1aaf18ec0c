/*
 * A static registry through which modules find each other, where each module interface has one
 * slot filled by a set method and read by a lookupFor method. The slots start null and are plain
 * static fields without volatile or locks, so a value set on one thread is reliably seen by
 * another only after a happens-before edge such as Thread.start. The registry also owns
 * systemThread, which repeatedly steps the accounts and long-poll managers.
 */
package com.jalmevio.mosquito.core.module_manager;

import com.jalmevio.mosquito.core.module_manager.accounts.IAccountsManager;
import com.jalmevio.mosquito.core.module_manager.cache.ICacheModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.ICmdExecutor;
import com.jalmevio.mosquito.core.module_manager.enumeration.IDocumentEnumerationModule;
import com.jalmevio.mosquito.core.module_manager.long_poll.ILongPollManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.IORMAgent;
import com.jalmevio.mosquito.core.module_manager.planner.IPlanner;
import com.jalmevio.mosquito.core.module_manager.scheduler.IScheduler;

/**
 * No instance is needed, because all state and methods are static.
 */
public class ModuleManager
{
    // Modules
    private static IORMAgent ORMModule;
    private static ICmdExecutor cmdExecutor;
    private static IPlanner planner;
    private static IScheduler scheduler;
    private static ICacheModule cacheModule;
    private static IAccountsManager accountsManager;
    private static IDocumentEnumerationModule documentEnumerationModule;
    private static ILongPollManager longPollManager;

    // Modules lookup methods
    public static IORMAgent lookupForORMModule()
    {
        // Returns null until setORMModule has been called, and the same holds for every other
        // lookup method here.
        return ORMModule;
    }

    public static ICmdExecutor lookupForCmdExecutor()
    {
        return cmdExecutor;
    }

    public static IPlanner lookupForPlanner()
    {
        return planner;
    }

    public static IScheduler lookupForScheduler()
    {
        return scheduler;
    }

    public static ICacheModule lookupForCacheModule()
    {
        return cacheModule;
    }

    public static IAccountsManager lookupForAccountsManager()
    {
        return accountsManager;
    }

    public static IDocumentEnumerationModule lookupForDocumentEnumerationModule() {
        return documentEnumerationModule;
    }

    public static ILongPollManager lookupForLongPollManager() {
        return longPollManager;
    }

    // Modules install methods
    public static void setORMModule(IORMAgent ORMModule)
    {
        // Overwrites any previously installed module without calling its stopModule.
        ModuleManager.ORMModule = ORMModule;
    }

    public static void setCmdExecutor(ICmdExecutor cmdExecutor)
    {
        ModuleManager.cmdExecutor = cmdExecutor;
    }

    public static void setPlanner(IPlanner planner)
    {
        ModuleManager.planner = planner;
    }

    public static void setScheduler(IScheduler scheduler)
    {
        ModuleManager.scheduler = scheduler;
    }

    public static void setCacheModule(ICacheModule cacheModule)
    {
        ModuleManager.cacheModule = cacheModule;
    }

    public static void setAccountsManager(IAccountsManager accountsManager)
    {
        ModuleManager.accountsManager = accountsManager;
    }

    public static void setDocumentEnumerationModule(IDocumentEnumerationModule documentEnumerationModule) {
        ModuleManager.documentEnumerationModule = documentEnumerationModule;
    }

    public static void setLongPollManager(ILongPollManager longPollManager) {
        ModuleManager.longPollManager = longPollManager;
    }

    /**
     * Created when the class loads but not started here. accountsManager and longPollManager must be
     * set before start, or step() throws NullPointerException. The loop has no exit condition, and an interrupt only
     * ends the current sleep early.
     */
    public static final Thread systemThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                // The accounts manager is stepped before the long-poll manager on each pass, and
                // any unchecked exception from either escapes run and ends the thread.
                accountsManager.step();
                longPollManager.step();
                try {
                    // The 1 ms sleep stops the loop from spinning a core, which limits it to
                    // roughly a thousand passes per second at most.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
            }
        }
    });
}
