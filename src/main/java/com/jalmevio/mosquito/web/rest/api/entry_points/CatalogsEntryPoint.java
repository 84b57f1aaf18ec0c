/*
 * Answers an authorized GET with one summary record for the catalog list itself, named "catalogs",
 * whose count is the number of entries in the application's counters map.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.pojos.CatalogPojo;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithCatalog;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class CatalogsEntryPoint extends BaseEntryPoint {
	public CatalogsEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
	}

	@SuppressWarnings("unused")
	public void doGet(){
		if(fastCheckAuthorizing(this.request, this.response)){
			// The page size starts at -1 and the next line replaces it with the count, so one page
			// holds every catalog; with 4 counters the answer has count 4 and page_size 4.
			CatalogPojo out = new CatalogPojo("catalogs", ((NettyMosquitoApp)this.application).getCounters().size(), -1);
			out.setPage_size(out.getCount());
			this.response.writeAndClose(new AnswerWithCatalog("ok", out).toString());
		}
	}
}
