// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.representation;

import org.restlet.data.MediaType;

/**
 * A body held as a string.
 */
public class StringRepresentation extends Representation {
    private final String text;

    public StringRepresentation(String text, MediaType mediaType) {
        super(mediaType);
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
