/*
 * Returns one field of one entity in a catalog as JSON. doRequestdAlloc reads catalog, field and
 * resource_id from the path and recursive, from and count from the query into fields. doGet
 * depends on those fields: it looks up the catalog's wrapper and asks it for the field value,
 * paged by from and count, without printing deletion timestamps.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;

import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class EntityFieldEntryPoint extends BaseEntryPoint {

	private String catalog, fieldName, recursive;
	private long resourceId;
	private int from, count;

	public EntityFieldEntryPoint(final RestRequest request, final RestResponse response, final NettyRestApplication application){
		super(request, response, application);
		// -1 marks the id as unset; any id below 1 is answered with 404 below.
		this.resourceId = -1;
		this.from = 0;
		// These defaults apply when the query gives no from or count: the first 20 items.
		this.count = 20;
	}

	@Override
	public void doRequestdAlloc(){
		if(fastCheckAuthorizing(this.request, this.response)) {
			this.catalog = this.request.getPathArguments().get("catalog");
			this.fieldName = this.request.getPathArguments().get("field");
			String resourceIdS = this.request.getPathArguments().get("resource_id");
			this.recursive = this.request.getQuery().get("recursive");
			String sFrom = this.request.getQuery().get("from");
			String sCount = this.request.getQuery().get("count");
			if (resourceIdS != null) {
				try {
					this.resourceId = Long.parseLong(resourceIdS);
				} catch (NumberFormatException e) {
					sendInvalidArguments(this.response);
				}
			}
			if (sFrom != null) {
				try {
					this.from = Integer.parseInt(sFrom);
				} catch (NumberFormatException e) {
					sendInvalidArguments(this.response);
				}
			}
			if (sCount != null) {
				try {
					this.count = Integer.parseInt(sCount);
				} catch (NumberFormatException e) {
					sendInvalidArguments(this.response);
				}
			}
			if (this.recursive == null) {
				// "0" means not recursive; any other given value, such as "1" or "yes", turns
				// recursion on in doGet.
				this.recursive = "0";
			}
			if (this.resourceId < 1 || this.catalog == null || this.fieldName == null) {
				this.response.setStatusAndClose(404);
			}
		}
	}

	@SuppressWarnings("unused")
	public void doGet(){
		final Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp)this.application).getEntityWrappers();
		if(entityWrappers.containsKey(this.catalog)){
			final String _out = entityWrappers.get(this.catalog).getFieldValue(this.resourceId, this.fieldName, !this.recursive.equals("0"), this.from, this.count, false);
			if(_out != null){
				// The wrapper's result is inserted raw as the value, so it must already be JSON;
				// for field "tags" the body is {"tags":...}.
				this.response.writeAndClose("{\"" + this.fieldName + "\":" + _out + "}");
			} else {
				// The wrapper returning null is treated as not found.
				this.response.setStatusAndClose(404);
			}
		}
		else {
			this.response.setStatusAndClose(404);
		}
	}
}
