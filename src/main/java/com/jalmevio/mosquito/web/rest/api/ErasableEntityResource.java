package com.jalmevio.mosquito.web.rest.api;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.validation.WebArgsValidationWall;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import java.util.Map;

import org.apache.commons.lang3.mutable.MutableLong;
import org.restlet.data.Form;
import org.restlet.data.Status;
import org.restlet.resource.Delete;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class ErasableEntityResource extends ServerResource {

	private String catalog;
	private long resourceId;

	private String recursive;
	private String physical;

	@Override
	protected void doInit() throws ResourceException {

		catalog = CastOrNull.get(getRequest().getAttributes().get("catalog"));
		resourceId = -1;
		String resourceId_s = CastOrNull.get(getRequest().getAttributes().get("resource_id"));
		if (resourceId_s != null && Kit.simpleValidation.checkString2OnlyNums(resourceId_s))
			resourceId = Long.parseLong(resourceId_s);

		// extract parts from call: search for recursive and physical
		Form f = getRequest().getResourceRef().getQueryAsForm();

		if (f.getFirst("recursive") != null)
			recursive = f.getFirst("recursive").getValue();
		else
			recursive = "0";

		if (f.getFirst("physical") != null)
			physical = f.getFirst("physical").getValue();
		else
			physical = "0";


	}

	@Get
	public String doGet(){

		if (resourceId < 1 || catalog == null) {
			getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
			return null;
		}

		Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)getApplication()).getEntityWrappers();

		if (entityWrappers.containsKey(catalog))
		{

			return entityWrappers.get(catalog).getEntityByID(resourceId, !recursive.equals("0"), false);

		}
		else {
			getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
			return null;
		}

	}

	@Post
	public String doPost(String body){
		return doPut(body);
	}

	@Put
	public String doPut(String body){

		if (resourceId < 1 || catalog == null)
			return new ErrorAnswer("No such entity.").toString();

		Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)getApplication()).getEntityWrappers();

		if (entityWrappers.containsKey(catalog))
		{

			// here validation
			JsonObject in = WebArgsValidationWall.validatePutResource(body, catalog, true);
			if (in == null) {
				return new ErrorAnswer("Some of arguments are invalid or null.").toString();
			}

			// if ok, go further
			Long newId = entityWrappers.get(catalog).putEntity(body, resourceId);

			if (newId == null)
				return new ErrorAnswer("Put error.").toString();
			else 
			{	
				// if there is all right, increment counters
				MutableLong counter = ((MosquitoApp)getApplication()).getCounters().get(catalog);
				synchronized (counter) { counter.increment(); }

				return new AnswerWithID(newId).toString();
			}

		}
		else
			return new ErrorAnswer("No such catalog.").toString();


	}



	@Delete
	public String doDelete(){

		if (resourceId < 1 || catalog == null)
			return new ErrorAnswer("No such entity.").toString();

		Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)getApplication()).getEntityWrappers();

		if (entityWrappers.containsKey(catalog))
		{

			boolean out = entityWrappers.get(catalog).deleteEntity(resourceId, physical.equals("1"));

			if (out) {

				// if delete goes well, decrement counter
				MutableLong counter = ((MosquitoApp)getApplication()).getCounters().get(catalog);
				synchronized (counter) { counter.decrement(); }

				return new AnswerPojo("ok").toString();
			}
			else
				return new ErrorAnswer("Delete error.").toString();

		}
		else
			return new ErrorAnswer("No such catalog.").toString();

	}


}
