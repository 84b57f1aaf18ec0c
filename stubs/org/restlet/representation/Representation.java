// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.representation;

import org.restlet.data.MediaType;

/**
 * A request or response body.
 */
public abstract class Representation {
    private final MediaType mediaType;

    protected Representation(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public abstract String getText();
}
