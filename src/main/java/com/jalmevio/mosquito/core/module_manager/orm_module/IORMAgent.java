/*
 * A module that hands out ISeamlessSession objects and reports whether a current session exists
 * and whether it is working.
 */
package com.jalmevio.mosquito.core.module_manager.orm_module;

import com.jalmevio.mosquito.core.module_manager.IModule;

public interface IORMAgent extends IModule {
    ISeamlessSession getSession();

    boolean hasCurrentSession();

    boolean isWorking();
}
