/*
 * Answers GET with plain text that gives the application version and whether the optional token
 * query parameter belongs to a known person. No authorization gates it, and the text ends either
 * in " Authorized: " followed by the person or in " Unauthorized".
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.Main;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class HelloWorldEntryPoint extends BaseEntryPoint {

	public HelloWorldEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
	}
	public void doGet(){
		this.response.write("v: ");
		this.response.write(Main.VERSION);
		Person person = null;
		final String token = this.request.getQuery().get("token");
		// Without a token the accounts manager is not asked, and the answer says Unauthorized.
		if(token != null){
			person = ModuleManager.lookupForAccountsManager().checkToken(token);
		}
		if(person != null){
			this.response.write(" Authorized: ");
			this.response.write(person.toString());
		}
		else {
			this.response.write(" Unauthorized");
		}
		// The pieces are written one by one, and the response is closed only at the end.
		this.response.close();
	}
}
