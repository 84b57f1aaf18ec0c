/*
 * Answers an authorized GET for one property of the catalog list, taken from the "property" path
 * argument and matched by exact name against SwitchProperty. A missing argument gets the
 * invalid-arguments answer and an unknown name gets a 404 error answer. name, count and page_size
 * are written as small hand-built JSON objects.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.api.enumerations.SwitchProperty;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class CatalogsPropertyEntryPoint extends BaseEntryPoint {

	public CatalogsPropertyEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
	}

	public void doGet() {
		if (fastCheckAuthorizing(this.request, this.response)) {
			final String property = this.request.getPathArguments().get("property");
			if (property == null) {
				sendInvalidArguments(this.response);
				return;
			}
			final SwitchProperty s;
			try {
				// valueOf is case-sensitive and throws for any name that is not a constant, and
				// the catch turns that into the 404.
				s = SwitchProperty.valueOf(property);
			} catch (IllegalArgumentException e) {
				this.response.writeAndClose(new ErrorAnswer("No such property.").toString(), 404);
				return;
			}
			if (s == null) {
				this.response.writeAndClose(new ErrorAnswer("No such property.").toString(), 404);
				return;
			}
			switch (s) {
				case name:
					this.response.writeAndClose("{\"answer\":\"ok\", \"name\":\"catalogs\"}");
					break;
				case count:
					this.response.writeAndClose("{\"answer\":\"ok\", \"count\":" +
							Long.toString(((NettyMosquitoApp) this.application).getCounters().size()) + "}");
					break;
				// Reports the number of catalogs, the same figure as count, which matches the
				// catalogs summary whose page_size equals its count.
				case page_size:
					this.response.writeAndClose("{\"answer\":\"ok\", \"page_size\":" +
							Long.toString(((NettyMosquitoApp) this.application).getCounters().size()) + "}");
					break;
				default:
					this.response.writeAndClose(new ErrorAnswer("No such property.").toString());
					break;
			}
		}
	}
}
