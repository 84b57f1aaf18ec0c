package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.pojos.CatalogPojo;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;

import java.util.Map;

import org.apache.commons.lang3.mutable.MutableLong;
import org.restlet.resource.Get;
import org.restlet.resource.ServerResource;

public class CatalogsListResource extends ServerResource {


	@Get
	public String doGet() {

		StringBuilder sb = new StringBuilder("[");

		for (Map.Entry<String, MutableLong> en : ((MosquitoApp)getApplication()).getCounters().entrySet()) {
			sb.append(new CatalogPojo(en.getKey(), en.getValue().getValue(), 20).toString());
			sb.append(',');
		}
		if (((MosquitoApp)getApplication()).getCounters().size()>0) {
			sb.deleteCharAt(sb.length()-1);
		}

		sb.append(']');


		AnswerWithData out = new AnswerWithData(sb.toString());
		return out.toString();

	}

}
