/*
 * Lists a catalog's entities on GET and creates a new entity on POST or PUT, with the catalog name
 * taken from the request path. doInit first reads the from, count and recursive query parameters
 * into fields, with the same defaults and clamping as the action resource: from is at least 0 and
 * count is between 1 and 20. Creation validates the body, stores it through the catalog's entity
 * wrapper, and raises the catalog's shared counter after a successful store.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.validation.WebArgsValidationWall;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.List;

import org.apache.commons.lang3.mutable.MutableLong;
import org.restlet.data.Form;
import org.restlet.data.Status;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class SpecifiedCatalogsListAndPostResource extends ServerResource{
	
	private String catalogName;
	private int from = 0;;
	private int count = 20;
	
	/**
	 * Any value other than "0" turns on the first toMachineString flag in the listing.
	 */
	private String recursive;

	@Override
	protected void doInit() throws ResourceException {
		this.catalogName = CastOrNull.get(this.getRequest().getAttributes().get("catalog"));
	
		// query params parsing
		Form query = this.getRequest().getResourceRef().getQueryAsForm();
											
		if(query.getFirst("from") != null){
			String _from_s = query.getFirst("from").getValue();
			if(Kit.simpleValidation.checkString2OnlyNums(_from_s)){
				try{
					from = Integer.parseInt(_from_s);
				}catch(NumberFormatException e){ }
				
				if(from<0){
					from = 0;
				}
			}
		}
		
		if(query.getFirst("count") != null){
			String _count_s = query.getFirst("count").getValue();
			if(Kit.simpleValidation.checkString2OnlyNums(_count_s)){
				try{
					count = Integer.parseInt(_count_s);
				}catch(NumberFormatException e){ }
				if(count<1){
					count = 1;
				}
				if(count>20){
					count = 20;
				}
			}
		}
		
		if (query.getFirst("recursive") != null){
			recursive = query.getFirst("recursive").getValue();
		}else{
			recursive = "0";
		}
	}

	@Get
	public String doGet(){	
		// GET returns a bare JSON array of entities, built with the same comma-joining as the
		// action resource's search.
		if(((MosquitoApp)this.getApplication()).getEntityWrappers().containsKey(this.catalogName)){
			StringBuilder sb = new StringBuilder("[");
			
			List<?> list = ((MosquitoApp)this.getApplication()).
					getEntityWrappers().get(this.catalogName).listEntitys(from, count);
								
			for(Object _entity : list){
				sb.append(((Resource)_entity).toMachineString(!recursive.equals("0"),true,false));
				sb.append(',');
			}
			if(list.size() > 0){
				sb.deleteCharAt(sb.length()-1);
			}
			sb.append(']');			
			return sb.toString();
		}else{
			// An unknown catalog gets a 404 status and a null body instead of an ErrorAnswer.
			getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
		}
		return null;	
	}
	
	@Put
	public String doPut(String putBody){
		// PUT behaves exactly like POST.
		return doPost(putBody);
	}
	
	@Post
	public String doPost(String postBody){	
		if(this.catalogName == null){ return new ErrorAnswer("No such catalog.").toString(); }
		if(((MosquitoApp)this.getApplication()).getEntityWrappers().containsKey(this.catalogName)){
			JsonObject in = WebArgsValidationWall.validatePutResource(postBody, catalogName, false);
			// The validated object is only checked for null; putEntity is given the raw request
			// body.
			if(in == null){return new ErrorAnswer("Some arguments are invalid or null.").toString();}
			Long newId = ((MosquitoApp)this.getApplication()).getEntityWrappers().get(this.catalogName).putEntity(postBody, null);
			if(newId == null){return new ErrorAnswer("Post error.").toString();}
			MutableLong counter = ((MosquitoApp)this.getApplication()).getCounters().get(this.catalogName);
			// Every request for the catalog reaches this counter object through the application,
			// and MutableLong has no locking of its own, so the increment is guarded. It runs only
			// when putEntity returned an id.
			synchronized(counter){
				counter.increment();
			}
			return new AnswerWithID(newId).toString();
		}else{
			return new ErrorAnswer("No such catalog.").toString();
		}
	}
}
