/*
 * Declares one accessor that returns a String index.
 */
package com.jalmevio.mosquito.core.module_manager.planner;

public interface IMailBox {
    String getIndex();
}
