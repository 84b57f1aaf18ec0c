package com.jalmevio.mosquito.core.module_manager;

/** Base interface for all modules */
public interface IModule
{
    /** Stop routine */
    void stopModule();
}
