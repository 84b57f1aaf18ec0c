/*
 * Holds an authorized GET open as a long-poll connection. doRequestdAlloc looks up the person
 * behind the request, and doGet wraps the response and that person in an AJAXConnectionWrap and
 * hands it to the long-poll manager.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.long_poll.AJAXConnectionWrap;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class LongPollEntryPoint extends BaseEntryPoint {

	private Person person;

	public LongPollEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
	}

	public void doRequestdAlloc(){
		this.person = fastCheckAuthorizingWithPerson(this.request, this.response);
	}

	@SuppressWarnings("unused")
	public void doGet(){
		AJAXConnectionWrap ajax = new AJAXConnectionWrap(this.response, this.person);
		// On success nothing is written and this method leaves the response open; when the manager
		// refuses the wrap, the client gets 429.
		if (!ModuleManager.lookupForLongPollManager().insertAJAX(ajax)) {
			this.response.writeAndClose("Too many connections", 429);
		}
	}
}
