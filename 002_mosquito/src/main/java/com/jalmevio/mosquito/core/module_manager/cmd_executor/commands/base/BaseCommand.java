package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.CommandRequestProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;

import java.util.Map;

abstract public class BaseCommand implements Runnable {

    // command arguments
    protected Map<String, String> arguments;

    protected String name;

    protected CommandRequestProxyAPI request;




    /**
     * The map is kept by reference and name stays null with this constructor.
     */
    protected BaseCommand(Map<String, String> arguments) {
        this.arguments = arguments;
    }

    protected BaseCommand(Map<String, String> arguments, String name) {
        this.arguments = arguments;
        this.name = name;
    }

    /**
     * Triggerred before {@code run} method will be called.
     * Here we can initialize our {@code Session} or {@code Connection}'s by extending existing ones.
     * The algorithm must open a new connection if there is no one.
     * If connection exists and it is active, it is should be extended.
     */
    public abstract void onBegin();

    /**
     * Triggered after {@code run()} method is completed without exceptions.
     * Here we should close {@code Session/Connection} by closing them or committing/flushing data.
     *
     * @throws CommandRuntimeException exception if we need to throw error and execute {@code onError} handler
     */
    public abstract void onEnd();

    /**
     * Triggered if command fails, i.e. {@code run()} method thrown exception or {@code onBegin()} thrown exception.
     * The default implementation returns a default error message.
     */
    public JsonObject onError(Throwable reason) {
        // Builds the error response. error_code is only added when reason is a
        // CommandRuntimeException.
        JsonObject e_jobj = new JsonObject();

        // error_code comes from the command exception, error_details from its message.
        if (reason instanceof CommandRuntimeException) {
            e_jobj.addProperty("error_code", ((CommandRuntimeException) reason).getCode());
        }
        e_jobj.addProperty("error_details", reason.getMessage());
        e_jobj.addProperty("error_type", "runtime");
        e_jobj.addProperty("error_class", "CommandRuntimeError");
        return e_jobj;
    }

    public Map<String, String> getArguments() {
        return arguments;
    }

    public String getName() {
        return name;
    }

    public CommandRequestProxyAPI getRequest() {
        return request;
    }

    public void setArguments(Map<String, String> arguments) {
        this.arguments = arguments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequest(CommandRequestProxyAPI request) {
        this.request = request;
    }
}
