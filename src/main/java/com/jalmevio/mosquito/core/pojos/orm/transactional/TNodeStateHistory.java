/*
 * Carries one entry of a node's state history: the node, when the entry happened, the state it
 * reached, a description, a related document and a text describing a person. Each field has a flag
 * raised by its setter, and setters return this so an entry can be built in one chained call. The
 * ...Modified getters tell supplied values apart from null defaults. dropAllModified lowers the
 * base class's flags and then all six declared here.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TNodeStateHistory extends TErasableEntity
{
	private Node node;
	private DateTime timestamp;
	private NodeState nodeState;
	private String description;
	/**
	 * The document and personDescription fields are independent of each other; either may be set
	 * while the other stays null.
	 */
	private Document document;
	private String personDescription;

	private boolean nodeModified;
	private boolean timestampModified;
	private boolean nodeStateModified;
	private boolean descriptionModified;
	private boolean documentModified;
	private boolean personDescriptionModified;

	/**
	 * All six references start null and all six flags start down.
	 */
	public TNodeStateHistory()
    {
    	nodeModified = false;
    	timestampModified = false;
    	nodeStateModified = false;
    	descriptionModified = false;
    	documentModified = false;
    	personDescriptionModified = false;
    }
	
	/**
	 * super first, then the six local flags, so a single call leaves nothing marked.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	nodeModified = false;
    	timestampModified = false;
    	nodeStateModified = false;
    	descriptionModified = false;
    	documentModified = false;
    	personDescriptionModified = false;
    }
	
	public Node getNode()
	{
		return node;
	}
	public DateTime getTimestamp()
	{
		return timestamp;
	}
	public NodeState getNodeState()
	{
		return nodeState;
	}
	public String getDescription()
	{
		return description;
	}
	public Document getDocument()
	{
		return document;
	}
	public String getPersonDescription()
	{
		return personDescription;
	}

	public boolean getNodeModified()
	{
		return nodeModified;
	}
	public boolean getTimestampModified()
	{
		return timestampModified;
	}
	public boolean getNodeStateModified()
	{
		return nodeStateModified;
	}
	public boolean getDescriptionModified()
	{
		return descriptionModified;
	}
	public boolean getDocumentModified()
	{
		return documentModified;
	}
	public boolean getPersonDescriptionModified()
	{
		return personDescriptionModified;
	}
	
    public TNodeStateHistory setNode(Node node)
    {
        this.node = node;
        nodeModified = true;
        return this;
    }
    /**
     * The Joda-Time value is stored as passed, with no conversion to another zone.
     */
    public TNodeStateHistory setTimestamp(DateTime timestamp)
    {
    	this.timestamp = timestamp;
    	timestampModified = true;
    	return this;
    }
    public TNodeStateHistory setNodeState(NodeState nodeState)
    {
    	this.nodeState = nodeState;
    	nodeStateModified = true;
    	return this;
    }
    public TNodeStateHistory setDescription(String description)
    {
        this.description = description;
        descriptionModified = true;
        return this;
    }
    public TNodeStateHistory setDocument(Document document)
    {
    	this.document = document;
    	documentModified = true;
    	return this;
    }
    /**
     * Null and empty strings are both accepted, and either one raises the flag.
     */
    public TNodeStateHistory setPersonDescription(String personDescription)
    {
        this.personDescription = personDescription;
        personDescriptionModified = true;
        return this;
    }

}
