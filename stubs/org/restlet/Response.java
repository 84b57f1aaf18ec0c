// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet;

import org.restlet.data.Status;
import org.restlet.representation.Representation;

/**
 * Status (200 unless set) and body of the answer.
 */
public class Response {
    private Status status = Status.SUCCESS_OK;
    private Representation entity;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Representation getEntity() {
        return entity;
    }

    public void setEntity(Representation entity) {
        this.entity = entity;
    }
}
