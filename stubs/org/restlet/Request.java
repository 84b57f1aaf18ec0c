// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet;

import java.util.HashMap;
import java.util.Map;

import org.restlet.data.Reference;
import org.restlet.representation.Representation;

/**
 * Method name ("GET", "POST", "PUT", "DELETE"), URI and optional body. The router puts the values
 * of the URI template placeholders into the attributes.
 */
public class Request {
    private final String method;
    private final Reference resourceRef;
    private final Representation entity;
    private final Map<String, Object> attributes = new HashMap<>();

    public Request(String method, String uri, Representation entity) {
        this.method = method;
        this.resourceRef = new Reference(uri);
        this.entity = entity;
    }

    public String getMethod() {
        return method;
    }

    public Reference getResourceRef() {
        return resourceRef;
    }

    public Representation getEntity() {
        return entity;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
