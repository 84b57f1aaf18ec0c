package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;

import org.restlet.resource.Get;
import org.restlet.resource.ServerResource;

public class ActsListResource extends ServerResource {


	@Get
	public String doGet(){

		AnswerWithData out = new AnswerWithData("[\"search\", \"check\"]");

		return out.toString();

	}

}
