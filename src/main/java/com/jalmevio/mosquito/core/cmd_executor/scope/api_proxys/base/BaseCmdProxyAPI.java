/*
 * Holds the command a proxy acts for; subclasses read the protected field directly, so replacing
 * it with setCommand changes which command, and for the scheduler proxy which transaction, later
 * calls use.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.base;

import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;

public abstract class BaseCmdProxyAPI {

    /** Fields **/
    protected BaseCommand command;

    /** Constructors **/
    public BaseCmdProxyAPI(BaseCommand command) {
        this.command = command;
    }

    /** Getters and setters **/
    public BaseCommand getCommand() {
        return command;
    }

    public void setCommand(BaseCommand command) {
        this.command = command;
    }

}
