/*
 * Carries one command call's input and output: the argument map and author given at construction,
 * plus a response code and JSON response data that the command fills in. The argument map is kept
 * by reference, so arguments added through putArgumet land in the same map the caller passed in.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys;

import com.google.gson.JsonElement;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.base.BaseCmdProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import java.util.Map;

public class CommandRequestProxyAPI extends BaseCmdProxyAPI {

    /** Fields **/
    private Map<String, String> args;
    private JsonElement responseData;
    private int responseCode;
    private Person author;

    /** Constructors **/
    public CommandRequestProxyAPI(BaseCommand command, Map<String, String> args, Person author) {
        super(command);
        // Until setResponseCode is called the code reads as 200, while responseData stays null
        // until setResponseData is called.
        this.responseCode = 200;
        this.args = args;
        this.author = author;
    }

    /**
     * Never returns normally; every call ends in a CommandRuntimeException carrying the given
     * message.
     */
    public void endUpWithRuntimeError(String message) throws CommandRuntimeException {
        throw new CommandRuntimeException(message);
    }

    /**
     * We can request what passed on input!
     * @param name
     * @return value of the argument or null
     */
    public String getArgument(String name) {
        return args.get(name);
    }

    /**
     * The name is checked before the value, so with both null only the name error is thrown; an
     * existing name is silently overwritten by Map.put.
     */
    public void putArgumet(String name, String value) throws CommandRuntimeException {
        if (name == null) {
            throw new CommandRuntimeException("Name of argument must be non-null.", 345);
        } else
        if (value == null) {
            throw new CommandRuntimeException("Value of argument must be non-null, stupid.", 346);
        } else {
            args.put(name, value);
        }
    }

    public int argumentsCount() {
        return args.size();
    }

    /** Getters and setters **/
    public JsonElement getResponseData() {
        return responseData;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Person getAuthor() {
        return author;
    }

    public void setResponseData(JsonElement responseData) {
        this.responseData = responseData;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
