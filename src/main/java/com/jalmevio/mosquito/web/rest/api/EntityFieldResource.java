package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import java.util.Map;

import org.restlet.data.Form;
import org.restlet.data.Status;
import org.restlet.resource.Get;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class EntityFieldResource extends ServerResource {
	
	private String catalog;
	private long resourceId;
	private String fieldName;
	
	private String recursive;
	private int from = 0;
	private int count = 20;
	
	@Override
	protected void doInit() throws ResourceException {
		
		catalog = CastOrNull.get(getRequest().getAttributes().get("catalog"));
		
		fieldName = CastOrNull.get(getRequest().getAttributes().get("field"));
		
		resourceId = -1;
		String resourceId_s = CastOrNull.get(getRequest().getAttributes().get("resource_id"));
		if (resourceId_s != null && Kit.simpleValidation.checkString2OnlyNums(resourceId_s))
			resourceId = Long.parseLong(resourceId_s);
		
		// extract parts from call: search for recursive, from and count 
		Form f = getRequest().getResourceRef().getQueryAsForm();
		
		if (f.getFirst("recursive") != null)
			recursive = f.getFirst("recursive").getValue();
		else
			recursive = "0";

		
		if (f.getFirst("from")!=null)
		{
			String _from_s = f.getFirst("from").getValue();
			
			if (Kit.simpleValidation.checkString2OnlyNums(_from_s)) {
				
				try{ from = Integer.parseInt(_from_s); } catch(NumberFormatException e) {};
				
				if (from < 0) from = 0;
				
			}
			
		}		
		if (f.getFirst("count")!=null)
		{
			String _count_s = f.getFirst("count").getValue();
			
			if (Kit.simpleValidation.checkString2OnlyNums(_count_s)) {
				
				try{ count = Integer.parseInt(_count_s); } catch(NumberFormatException e) {};
				
				if (count < 1) count = 1;
				if (count > 20) count = 20;
				
			}
			
		}
		
	}
	
	@Get
	public String doGet(){
		
		if (resourceId < 1 || catalog == null) {
			getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
			return null;
		}
		
		if (fieldName == null) {
			getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
			return null;
		}
		
		Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)getApplication()).getEntityWrappers();
		
		if (entityWrappers.containsKey(catalog))
		{
			String _f = entityWrappers.get(catalog).getFieldValue(resourceId, fieldName, !recursive.equals("0"), from, count, false);
			
			if (_f != null)
				return "{\"" + fieldName + "\":" + _f + "}";
			else {
				getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
				return null;
			}
		}
		else {
			getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
			return null;
		}
		
	}

}
