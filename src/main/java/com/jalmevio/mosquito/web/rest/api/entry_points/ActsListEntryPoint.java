/*
 * Answers an authorized GET with a fixed JSON list of two act names, "search" and "check", wrapped
 * in AnswerWithData; nothing is written here when fastCheckAuthorizing returns false.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class ActsListEntryPoint extends BaseEntryPoint {
	public ActsListEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
	}

	@SuppressWarnings("unused")
	public void doGet(){
		if(fastCheckAuthorizing(this.request, this.response)){
			this.response.writeAndClose(new AnswerWithData("[\"search\", \"check\"]").toString());
		}
	}
}
