// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.data;

/**
 * Content type of a representation.
 */
public final class MediaType {
    public static final MediaType TEXT_PLAIN = new MediaType("text/plain");

    private final String name;

    private MediaType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
