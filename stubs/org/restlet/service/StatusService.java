// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.service;

import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.Status;
import org.restlet.representation.Representation;

/**
 * Chooses the body for an error status. This default has none to offer and returns null;
 * subclasses override getRepresentation.
 */
public class StatusService {

    public Representation getRepresentation(Status status, Request request, Response response) {
        return null;
    }
}
