/*
 * Empty Restlet resource that extends ServerResource directly rather than BaseRestResource.
 */
package com.jalmevio.mosquito.web.rest.api.resources;

import org.restlet.resource.ServerResource;

public class HelloWorldResource extends ServerResource {

}
