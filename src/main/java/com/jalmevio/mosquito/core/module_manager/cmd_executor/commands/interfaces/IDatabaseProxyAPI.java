package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces;

/**
 * Entry point through which commands reach the base module for each table.
 */
public interface IDatabaseProxyAPI {
    // Returns the base module that handles the entity with the given name.
    IBaseModule cat(String tableName);
}
