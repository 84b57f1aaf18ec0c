/*
 * Answers an authorized GET with a JSON array that holds one CatalogPojo per entry in the
 * application's counters map. Each item gives the catalog name, its current counter value and a
 * page size of 20, and the array is wrapped in AnswerWithData.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.pojos.CatalogPojo;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;

import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

import org.apache.commons.lang3.mutable.MutableLong;

public class CatalogsListEntryPoint extends BaseEntryPoint {

	public CatalogsListEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
	}

	@SuppressWarnings("unused")
	public void doGet(){
		if(fastCheckAuthorizing(this.request, this.response)){
			final StringBuilder stringBuilder = new StringBuilder("[");
			for(final Map.Entry<String, MutableLong> entry : ((NettyMosquitoApp)this.application).getCounters().entrySet()){
				stringBuilder.append(new CatalogPojo(entry.getKey(), entry.getValue().getValue().longValue(), 20).toString());
				// A comma follows every item, and the last one is removed below.
				stringBuilder.append(',');
			}
			// The comma is stripped only when something was appended, so an empty map yields "[]"
			// and the opening bracket is kept; with two catalogs the text becomes "[a,b]".
			if(((NettyMosquitoApp)this.application).getCounters().size() > 0){
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append(']');
			this.response.writeAndClose(new AnswerWithData(stringBuilder.toString()).toString());
		}
	}
}
