/*
 * Empty resource class with no handlers; everything is inherited via BaseRestResource.
 */
package com.jalmevio.mosquito.web.rest.api.resources;

import com.jalmevio.mosquito.web.rest.api.resources.base.BaseRestResource;

public class CatalogsListResource extends BaseRestResource {

}
