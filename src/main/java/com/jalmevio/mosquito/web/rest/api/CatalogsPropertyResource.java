package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.enumerations.SwitchProperty;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import org.restlet.resource.Get;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class CatalogsPropertyResource extends ServerResource {

	private String property;

	@Override
	protected void doInit() throws ResourceException {
		property = CastOrNull.get(getRequest().getAttributes().get("property"));
	}

	@Get
	public String doGet() {

		SwitchProperty s;

		try{
			s = SwitchProperty.valueOf(property);
		}
		catch (IllegalArgumentException e) {
			ErrorAnswer out = new ErrorAnswer("No such property.");
			return out.toString();
		}
		if (s == null){
			ErrorAnswer out = new ErrorAnswer("No such property.");
			return out.toString();
		}
		else
		{
			switch(s){
				case name: return "{\"answer\":\"ok\", \"name\":\"catalogs\"}";
				case count: return "{\"answer\":\"ok\", \"count\":" + Long.toString(((MosquitoApp)getApplication()).getCounters().size()) + "}";
				case page_size: return "{\"answer\":\"ok\", \"page_size\":" + Long.toString(((MosquitoApp)getApplication()).getCounters().size()) + "}";
				default: ErrorAnswer out = new ErrorAnswer("No such property.");
						return out.toString();
			}
		}
	}
}
