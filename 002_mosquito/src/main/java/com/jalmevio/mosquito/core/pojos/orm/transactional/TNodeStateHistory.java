/*
 * Records one entry of a node's state history: the node, a Joda DateTime timestamp, an integer
 * state, a description and a document. Each setter stores a value, raises that field's flag and
 * returns this for chaining. dropAllModified clears the five flags along with those of the
 * superclass.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TNodeStateHistory extends TErasableEntity {
    private Node node;
    /**
     * Joda DateTime values are immutable, so the setter can keep the reference it is given without
     * sharing mutable state with the caller.
     */
    private DateTime timestamp;
    private int state;
    private String description;
    private Document document;

    /**
     * The flags start false and are raised only by the setters. A history entry built with just
     * setNode and setState reports timestamp, description and document as unchanged, even though
     * they hold null.
     */
    private boolean nodeModified = false;
    private boolean timestampModified = false;
    private boolean stateModified = false;
    private boolean descriptionModified = false;
    private boolean documentModified = false;

    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        nodeModified = false;
        timestampModified = false;
        stateModified = false;
        descriptionModified = false;
        documentModified = false;
	}

	public Node getNode() {
        return node;
    }
    public DateTime getTimestamp() {
        return timestamp;
    }
    public int getState() {
        return state;
    }
    public String getDescription() {
        return description;
    }
    public Document getDocument() {
        return document;
    }

    public boolean getNodeModified() {
        return nodeModified;
    }
    public boolean getTimestampModified() {
        return timestampModified;
    }
    public boolean getStateModified() {
        return stateModified;
    }
    public boolean getDescriptionModified() {
        return descriptionModified;
    }
    public boolean getDocumentModified() {
        return documentModified;
    }

    public TNodeStateHistory setNode(Node node) {
        this.node = node;
        this.nodeModified = true;
	    return this;
    }
    public TNodeStateHistory setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
        this.timestampModified = true;
	    return this;
    }
    public TNodeStateHistory setState(int state) {
        this.state = state;
        this.stateModified = true;
	    return this;
    }
    public TNodeStateHistory setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
	    return this;
    }
    public TNodeStateHistory setDocument(Document document) {
        this.document = document;
        this.documentModified = true;
	    return this;
    }
}
