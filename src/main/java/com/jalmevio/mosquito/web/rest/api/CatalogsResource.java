package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.pojos.CatalogPojo;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithCatalog;

import org.restlet.resource.Get;
import org.restlet.resource.ServerResource;

public class CatalogsResource extends ServerResource {


	@Get
	public String doGet() {

		CatalogPojo out = new CatalogPojo("catalogs", ((MosquitoApp)getApplication()).getCounters().size(), -1);
		out.setPage_size(out.getCount());

		return new AnswerWithCatalog("ok", out).toString();

	}

}
