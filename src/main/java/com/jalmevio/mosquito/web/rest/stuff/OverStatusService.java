/*
 * Replaces Restlet's default error bodies for three statuses with short JSON text shaped like
 * ErrorAnswer output, and leaves every other status to the inherited behavior.
 */
package com.jalmevio.mosquito.web.rest.stuff;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.MediaType;
import org.restlet.data.Status;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.service.StatusService;

public class OverStatusService extends StatusService {

    @Override
    public Representation getRepresentation(Status status, Request request, Response response) {
        // Statuses are compared with equals against Restlet's constants, so only 404, 405 and 500
        // get the custom text.
        if(Status.CLIENT_ERROR_NOT_FOUND.equals(status)) {
            // The body is JSON but is labelled text/plain.
            return new StringRepresentation("{\"answer\":\"error\", \"details\":\"Path not found.\"}", MediaType.TEXT_PLAIN);
        } else if(Status.CLIENT_ERROR_METHOD_NOT_ALLOWED.equals(status)) {
            return new StringRepresentation("{\"answer\":\"error\", \"details\":\"Method not allowed.\"}", MediaType.TEXT_PLAIN);
        } else if(Status.SERVER_ERROR_INTERNAL.equals(status)) {
            return new StringRepresentation("{\"answer\":\"error\", \"details\":\"Internal server error (500).\"}", MediaType.TEXT_PLAIN);
        } else {
            // Any other status, such as 403, gets StatusService's default representation.
            return super.getRepresentation(status, request, response);
        }
    }
}
