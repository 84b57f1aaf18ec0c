package com.jalmevio.mosquito.web.rest.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerOfCommand;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.Map;

import org.restlet.data.Status;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class NamedCommandCallResource extends ServerResource {

	private String commandName;
	private Map<String, String> arguments;

	@Override
	protected void doInit() throws ResourceException {
		commandName = CastOrNull.get(getRequest().getAttributes().get("command_name"));

		arguments = getRequest().getResourceRef().getQueryAsForm().getValuesMap();
	}

	@Get
	public String doGet() {

		if (commandName == null)
			return new ErrorAnswer("No such command.").toString();

		return this.findAndGoCommand();

	}

	@Post
	public  String doPost(String body){
		return doPut(body);
	}

	@Put
	public String doPut(String body) {

		if (commandName == null)
			return new ErrorAnswer("No such method.").toString();

		// using gson parser, parsing body
		JsonObject jsonObject = Kit.gson.fromJson(body, JsonObject.class);

		if (jsonObject != null) {

			for (Map.Entry<String, JsonElement> en : jsonObject.entrySet()) {

				// add only fundamental types
				if (en.getValue().isJsonPrimitive()){

					if (en.getValue().getAsJsonPrimitive().isString())
						arguments.put(en.getKey(), en.getValue().getAsString());
					else
						arguments.put(en.getKey(), en.getValue().toString());

				}

			}

		}	

		return this.findAndGoCommand();

	}

	private String findAndGoCommand(){

		Command _command = ModuleManager.lookupForCacheModule().getCommand(commandName);

		if (_command == null)
			return new ErrorAnswer("No such command.").toString();

		// add task to planner and go waiting for end of work 

		PlannedCommand plannedTask = new PlannedCommand();

		plannedTask.setName(_command.getName());
		plannedTask.setAuthor(null);
		plannedTask.setClassName(_command.getClassName());
		plannedTask.setArguments(arguments);

		PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", plannedTask);

		// wait for answer

		while (!answer.getAnswerIsHere()) {
			try	{
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return new ErrorAnswer("Interrupted while waiting for command.").toString();
			}
		}

		if (!answer.getAnswer())
			getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);

		return new AnswerOfCommand(answer.getAnswer(), answer.getData()).toString();

	}

}
