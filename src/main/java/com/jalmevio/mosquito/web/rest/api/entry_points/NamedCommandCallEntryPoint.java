/*
 * Runs a named command through the planner and answers when the command finishes. doRequestdAlloc
 * takes the command name from the path, requires an authenticated person except for get_token and
 * return_token, and copies the query into the argument map. GET runs the command with those
 * arguments, while PUT and POST first merge the primitive fields of a JSON body into them.
 * findAndGoCommand looks the command up in the cache, builds a PlannedCommand and queues it, and
 * the NamedCommandCallCallback that holds the response writes the answer.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.runnables.NamedCommandCallCallback;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.HashMap;
import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class NamedCommandCallEntryPoint extends BaseEntryPoint {
	
	private String commandName;
	private Map<String, String> arguments;
	/**
	 * Stays null for the two token commands, which are then queued under "e".
	 */
	private Person authedPerson = null;
	
	public NamedCommandCallEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
	}
	
	@Override
	public void doRequestdAlloc(){
		boolean noNeedToAuth = false;
		this.commandName = CastOrNull.get(this.request.getPathArguments().get("command_name"));
		if(this.commandName != null){
			noNeedToAuth = this.commandName.equals("get_token")
					|| this.commandName.equals("return_token");
		}
		if(!noNeedToAuth) {
			this.authedPerson = fastCheckAuthorizingWithPerson(this.request, this.response);
		}
		// Arguments are filled only when the request may go on: a token command, or an
		// authenticated person.
		if(noNeedToAuth || (!noNeedToAuth && this.authedPerson != null)) {
			// A copy, so doPut can add body fields without changing the request's query map.
			this.arguments = new HashMap<>(this.request.getQuery());
			if (this.commandName == null) {
				response.setStatus(404);
				response.writeAndClose(new ErrorAnswer("No such command.").toString());
			}
		}
	}
	
	@SuppressWarnings("unused")
	public void doGet(){
		this.findAndGoCommand();
	}

	public void doPost() {
		doPut();
	}

	public void doPut(){
		final JsonObject jsonObject;
		try {
			jsonObject = Kit.gson.fromJson(this.request.getBody(), JsonObject.class);
		} catch (JsonParseException | ClassCastException e) {
			this.response.setStatus(400);
			this.response.writeAndClose(new ErrorAnswer("Invalid request body.").toString());
			return;
		}
		// Gson returns null for an empty body, so a PUT without a body runs with the query
		// arguments alone.
		if(jsonObject != null){
			for(final Map.Entry<String, JsonElement> entry : jsonObject.entrySet()){
				if(entry.getValue().isJsonPrimitive()){
					if(entry.getValue().getAsJsonPrimitive().isString()){
						// Strings go in without JSON quotes, and a body field with the same name
						// as a query parameter replaces it.
						this.arguments.put(entry.getKey(), entry.getValue().getAsString());
					}
					else {
						// Numbers and booleans keep their JSON text, so 5 becomes "5" and true
						// becomes "true"; objects, arrays and JSON nulls are skipped.
						this.arguments.put(entry.getKey(), entry.getValue().toString());
					}
				}
			}
		}
		this.findAndGoCommand();
	}
	
	private void findAndGoCommand(){
		final Command _command = ModuleManager.lookupForCacheModule().getCommand(commandName);
		if(_command == null){
			this.response.setStatus(404);
			this.response.writeAndClose(new ErrorAnswer("No such command.").toString());
			return;
		}
		final PlannedCommand plannedTask = new PlannedCommand();
		plannedTask.setName(_command.getName());
		plannedTask.setAuthor(this.authedPerson);
		plannedTask.setClassName(_command.getClassName());
		plannedTask.setArguments(this.arguments);
		// The callback keeps the response, so the answer is written when the planner finishes the
		// task, not here.
		plannedTask.setOnFinish(new NamedCommandCallCallback(this.response, plannedTask));
		if(this.authedPerson != null) {
			// Tasks are keyed by the author's id as text, for example "42"; tasks without an
			// author share the key "e".
			ModuleManager.lookupForPlanner().addTask(Long.toString(this.authedPerson.getId()), plannedTask);
		}
		else {
			ModuleManager.lookupForPlanner().addTask("e", plannedTask);
		}
	}
}
