/*
 * Holds one command's request and response state. It reads and writes the argument map passed in
 * at construction, stores the response code and JSON data the command sets, and lets a command
 * abort by throwing a CommandRuntimeException.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys;

import com.google.gson.JsonElement;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.base.BaseCmdProxyAPI;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;

import java.util.Map;

public class CommandRequestProxyAPI extends BaseCmdProxyAPI {


	/**
	 * Stays 200 unless the command calls setResponseCode.
	 */
	private int responseCode = 200;
	private JsonElement responseData;
	private long authorID; //TODO: not implemented, never assigned
	private String scopeName; //TODO: not implemented, never assigned
	/**
	 * Kept by reference, so putArgumet writes into the caller's own map; an unmodifiable map makes
	 * that put throw.
	 */
	private Map<String, String> args;
	
	
	public CommandRequestProxyAPI(BaseCommand command, Map<String, String> args) {
		super(command);
		this.args = args;
	}
	
	/** *****************************************************************
	 *  API IMPLEMENTATION, THIS API WILL BE EXPOSED TO COMMANDS
	 */ 
	//MOSQUITO.EXCEPTIONS
	public void endUpWithRuntimeError(String errorMessage) throws CommandRuntimeException {
		throw new CommandRuntimeException(errorMessage);
	}
	
	//ARGS FAMILY
	public String getArgument(String byName) {
		// Returns null for a name not present in the map.
		return args.get(byName);
	}
	public void putArgumet(String byName, String value) throws CommandRuntimeException {
		// Name and value are rejected when null, with codes 345 and 346 respectively, so this
		// method never adds null keys or values to the map.
		if(byName == null) {
			throw new CommandRuntimeException("Name of argument must be non-null.", 345);
		}
		if(value == null) {
			throw new CommandRuntimeException("Value of argument must be non-null, stupid.", 346);
		}
		this.args.put(byName, value);
	}
	public int argumentsCount() {
		return this.args.size();
	}
	
	//RESPONSE MANIPULATIONS
	public JsonElement getResponseData() {
		return this.responseData;
	}
	public int getResponseCode() {
		return this.responseCode;
	}
	public long getAuthorID() {
		return this.authorID;
	}
	public String getScopeName() {
		return this.scopeName;
	}
	public void setResponseData(JsonElement data) {
		this.responseData = data;
	}
	public void setResponseCode(int code) {
		this.responseCode = code;
	}
	
}
