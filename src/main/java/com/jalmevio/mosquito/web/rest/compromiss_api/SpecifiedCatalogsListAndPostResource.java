/*
 * Declares a resource class that inherits all behavior from BaseRestResource.
 */
package com.jalmevio.mosquito.web.rest.compromiss_api;

import com.jalmevio.mosquito.web.rest.api.resources.base.BaseRestResource;

public class SpecifiedCatalogsListAndPostResource extends BaseRestResource {
}
