package com.jalmevio.mosquito.web.rest.api;

import org.restlet.resource.Get;
import org.restlet.resource.ServerResource;

/**
 * Answers with the service version string.
 * 
 * @see org.restlet.resource.ServerResource
 */
public class HelloWorldResource extends ServerResource {
	
	@Get
	public String doGet(){
		
		return "0.52";
				
	}
	
	
	
}
