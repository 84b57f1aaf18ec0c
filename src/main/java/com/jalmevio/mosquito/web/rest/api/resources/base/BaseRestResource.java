/*
 * Empty Restlet ServerResource parent shared by most resource classes here.
 */
package com.jalmevio.mosquito.web.rest.api.resources.base;

import org.restlet.resource.ServerResource;

public class BaseRestResource extends ServerResource {

}
