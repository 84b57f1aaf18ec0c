package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.CommandRequestProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;

import java.util.Map;

// TODO Add logging
public abstract class BaseCommand implements Runnable
{
    /** Arguments for this command */
    protected Map<String, String> arguments;

    /** Name of this command */
    protected String name;

    /** Provides an interface to access a "client" of this command */
    protected CommandRequestProxyAPI request;

    /** Creates a command with given arguments. */
    protected BaseCommand(Map<String, String> arguments)
    {
        // With this constructor, name stays null until setName is called. request stays null until
        // setRequest is called.
        this.arguments = arguments;
    }

    /** Same as <code>BaseCommand(args)</code> but with given name for command. */
    protected BaseCommand(Map<String, String> arguments, String name)
    {
        this.arguments = arguments;
        this.name = name;
    }

    /** Method invoked before command execution. */
    public abstract void onBegin();
    /** Method invoked after command execution was successful. */
    public abstract void onEnd();

    /** Method invoked after command execution was unsuccessful.
     * Throwable reason - what went wrong. Usually an instance of <code>CommandRuntimeException</code>
     * Returns a JsonObject describing the error. */
    public JsonObject onError(Throwable reason)
    {
        // Basic json error cluster
        JsonObject e_jobj = new JsonObject();

        // Prepare json error cluster
        if (CommandRuntimeException.class.isInstance(reason))
        {
            // Only CommandRuntimeException carries an error code. reason must be non-null, because
            // getMessage() is called directly in both branches.
            e_jobj.addProperty("error_code", ((CommandRuntimeException)reason).getCode());
            e_jobj.addProperty("error_details", reason.getMessage());
            e_jobj.addProperty("error_type", "runtime");
            // This error_class is fixed text and is not taken from the class name.
            e_jobj.addProperty("error_class", "CommandRuntimeError");
        }
        else
        {
            // Any other throwable is reported with error code "unknown" and its simple class name.
            e_jobj.addProperty("error_code", "unknown");
            e_jobj.addProperty("error_details", reason.getMessage());
            e_jobj.addProperty("error_type", "runtime");
            e_jobj.addProperty("error_class", reason.getClass().getSimpleName());
        }

        // Pack output json object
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
