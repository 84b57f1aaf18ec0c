/*
 * Fixed command that answers every call with {"Hello": "World!"} and status 200, ignoring its
 * arguments.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class HelloWorldCommand extends TransactionalCommand {

    public HelloWorldCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(HelloWorldCommand.class));
    }

    @Override
    public void run() {
        JsonObject response = JsonObjectChain.newj("Hello", "World!").gimme();
        getRequest().setResponseData(response);
        // Nothing in run can fail before this, so the 200 is set on every call.
        getRequest().setResponseCode(200);
    }
}
