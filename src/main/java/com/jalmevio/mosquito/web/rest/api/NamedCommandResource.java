package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import org.restlet.resource.Delete;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class NamedCommandResource extends ServerResource {

	private String commandName;

	@Override
	protected void doInit() throws ResourceException {
		commandName = CastOrNull.get(getRequest().getAttributes().get("command_name"));
	}

	@Get
	public String doGet() {

		if (commandName == null)
			return new ErrorAnswer("No such command.").toString();

		// this is getCommand procedure
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		return this.getCommand(session);

	}

	
	private String getCommand(ISeamlessSession session){
		
		Command _command = CastOrNull.get(session.lookup(Command.class).byProperty("name", "$eq", commandName).byProperty("deletedAt", "$null").get());

		session.commit();

		if (_command != null && _command.getDeletedAt() != null) _command = null;
		if (_command == null) 
			return new ErrorAnswer("No such command.").toString();

		return new AnswerWithData(_command.toMachineString()).toString();
		
	}
	
	@Post
	public  String doPost(String body){
		return doPut(body);
	}

	@Put
	public String doPut(String body){

		if (commandName == null)
			return new ErrorAnswer("No such command.").toString();

		// this is putCommand procedure

		Long newID = ((MosquitoApp)getApplication()).getEntityWrappers().get("commands").putEntity(body, null);

		if (newID == null)
			return new ErrorAnswer("Put error.").toString();
		else 
		{
			// if there is all right, increment counters
			((MosquitoApp)getApplication()).getCounters().get("commands").increment();

			return new AnswerWithID(newID).toString();
		}

	}

	@Delete
	public String doDelete(){

		if (commandName == null)
			return new ErrorAnswer("No such command.").toString();

		// this is deleteCommand procedure

		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		Command _command = CastOrNull.get(session.lookup(Command.class).byProperty("name", "$eq", commandName).byProperty("deletedAt", "$null").get());

		if (_command != null && _command.getDeletedAt() != null) _command = null;


		if (_command != null)
		{

			boolean out = ((MosquitoApp)getApplication()).getEntityWrappers().get("commands").deleteEntity(_command.getId(), false);

			if (out) {

				// if delete goes well, decrement counter
				((MosquitoApp)getApplication()).getCounters().get("commands").decrement();

				return new AnswerPojo("ok").toString();
			}
			else
				return new ErrorAnswer("Delete error.").toString();

		}
		else
			return new ErrorAnswer("No such command.").toString();

	}


}
