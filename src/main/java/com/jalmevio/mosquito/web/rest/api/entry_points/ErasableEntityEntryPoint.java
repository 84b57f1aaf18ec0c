/*
 * Reads, creates or updates, and deletes single entities of a catalog through the wrapper
 * registered for that catalog, and keeps the application's per-catalog counter in step with live
 * entries. doRequestdAlloc fills catalog, resource id, recursive and physical from the request,
 * and each handler depends on those fields. POST runs the same code as PUT, which checks the body
 * with WebArgsValidationWall before handing it to the wrapper.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.api.validation.WebArgsValidationWall;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

import org.apache.commons.lang3.mutable.MutableLong;

public class ErasableEntityEntryPoint extends BaseEntryPoint {

	/**
	 * Path id; it stays -1 until parsed, and values below 1 get a 404.
	 */
	long resourceId;
	private String catalog, recursive, physical;

	public ErasableEntityEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
		this.resourceId = -1;
	}

	@Override
	public void doRequestdAlloc(){
		if(fastCheckAuthorizing(this.request, this.response)) {
			this.catalog = this.request.getPathArguments().get("catalog");
			final String resourceIdS = this.request.getPathArguments().get("resource_id");
			this.recursive = this.request.getQuery().get("recursive");
			this.physical = this.request.getQuery().get("physical");
			if (resourceIdS != null) {
				try {
					this.resourceId = Long.parseLong(resourceIdS);
				} catch (NumberFormatException e) {
					sendInvalidArguments(this.response);
				}
			}
			if (recursive == null) {
				// The placeholder is not "0", so a request without recursive is handled as
				// recursive in doGet.
				this.recursive = "null";
			}
			if (this.physical == null) {
				// The placeholder is not "1", so without the query parameter doDelete performs a
				// soft delete; only physical=1 asks for a physical one.
				this.physical = "physical";
			}
			if (this.resourceId < 1 || this.catalog == null) {
				this.response.setStatusAndClose(404);
			}
		}
	}

	@SuppressWarnings("unused")
	public void doGet(){
		final Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp)this.application).getEntityWrappers();
		if(entityWrappers.containsKey(this.catalog)) {
			// The wrapper's string is written as the whole answer, and deletion timestamps are
			// left out.
			this.response.writeAndClose(entityWrappers.get(this.catalog).getEntityByID(this.resourceId, !this.recursive.equals("0"), false));
		}
		else {
			this.response.setStatusAndClose(404);
		}
	}

	public void doPost() {
		doPut();
	}

	public void doPut(){
		final Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp)this.application).getEntityWrappers();
		final String body = this.request.getBody();
		if(entityWrappers.containsKey(this.catalog)){
			// The validated object only acts as a gate; the raw body string is what the wrapper
			// receives.
			final JsonObject in = WebArgsValidationWall.validatePutResource(body, this.catalog, true);
			if(in == null) {
				this.response.writeAndClose(new ErrorAnswer("Some of arguments are invalid or null.").toString());
				return;
			}
			// The current id goes with the body, so the wrapper decides between updating that
			// entry and creating a new one.
			final Long newId = entityWrappers.get(this.catalog).putEntity(body, this.resourceId);
			if(newId == null){
				this.response.writeAndClose(new ErrorAnswer("Put error.").toString());
			}
			else {
				// Only a new entry (an id that was not found gets a new one) raises the counter.
				if (newId != this.resourceId) { final MutableLong counter = ((NettyMosquitoApp)this.application).getCounters().get(this.catalog); synchronized (counter) { counter.increment(); } }
				this.response.writeAndClose(new AnswerWithID(newId).toString());
			}
		}
		else {
			this.response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
		}
	}

	public void doDelete(){
		final Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp)this.application).getEntityWrappers();
		if(entityWrappers.containsKey(this.catalog)){
			// The counter holds live entries, so deleting an entry that is already soft-deleted
			// (e.g. a physical delete after a soft one) leaves it alone.
			final boolean wasLive = entityWrappers.get(this.catalog).getEntityByID(this.resourceId, false, false) != null;
			// Only the literal "1" selects a physical delete.
			final boolean out = entityWrappers.get(this.catalog).deleteEntity(this.resourceId, this.physical.equals("1"));
			if(out) {
				// The decrement holds the same per-counter lock as the increment in doPut.
				if (wasLive) { final MutableLong counter = ((NettyMosquitoApp)this.application).getCounters().get(this.catalog); synchronized (counter) { counter.decrement(); } }
				this.response.writeAndClose(new AnswerPojo("ok").toString());
			}
			else {
				this.response.writeAndClose(new ErrorAnswer("Delete error.").toString());
			}
		}
		else {
			this.response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
		}
	}
}
