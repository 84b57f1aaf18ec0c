/*
 * Holds the values of one node record, each paired with a boolean flag that records whether a
 * setter has been called for it. Each setter stores its argument, raises the matching flag and
 * returns the same object, so calls can be chained, as in new TNode().setTask(t).setSortOrder(3).
 * A caller reads the values through the plain getters and uses the ...Modified getters to tell a
 * supplied value from a field still at its Java default. dropAllModified first runs the base
 * class's version and then lowers every flag declared here. A flag is raised even when the new
 * value is null or equal to the old one.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

/**
 * Each value field below has a same-named ...Modified flag, and every setter, getter and reset in
 * this class follows that pairing.
 */
public class TNode extends TErasableEntity
{
    private NodeLevel nodeLevel;
    private int sortOrder;
    private int recipientType;
    private Client client;
    private String task;
    private NodeState nodeState;
    private PeriodType periodType;
    private DateTime timestamp;
    private int periodLength;
    
    /**
     * These flags are the only record of which values a caller supplied, since 0 or null can also
     * be a real value in the fields above.
     */
    private boolean nodeLevelModified;
    private boolean sortOrderModified;
    private boolean recipientTypeModified;
    private boolean clientModified;
    private boolean taskModified;
    private boolean nodeStateModified;
    private boolean periodTypeModified;
    private boolean timestampModified;
    private boolean periodLengthModified;

    /**
     * Only the flags are assigned here, so new TNode().getSortOrder() returns 0 while
     * getSortOrderModified() returns false, and reference fields stay null until set.
     */
    public TNode()
    {
    	nodeLevelModified = false;
    	sortOrderModified = false;
    	recipientTypeModified = false;
    	clientModified = false;
    	taskModified = false;
    	nodeStateModified = false;
    	periodTypeModified = false;
    	timestampModified = false;
    	periodLengthModified = false;
    }
    
    /**
     * The base class's reset runs first, so its flags and these nine are lowered together in one
     * call. A subclass that adds its own flags needs to override this and call super the same way.
     */
    protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	nodeLevelModified = false;
    	sortOrderModified = false;
    	recipientTypeModified = false;
    	clientModified = false;
    	taskModified = false;
    	nodeStateModified = false;
    	periodTypeModified = false;
    	timestampModified = false;
    	periodLengthModified = false;
    }
    
	public NodeLevel getNodeLevel()
	{
		return nodeLevel;
	}
	public int getSortOrder()
	{
		return sortOrder;
	}
	public int getRecipientType()
	{
		return recipientType;
	}
	public Client getClient()
	{
		return client;
	}
	public String getTask()
	{
		return task;
	}
	public NodeState getNodeState()
	{
		return nodeState;
	}
	public PeriodType getPeriodType()
	{
		return periodType;
	}
	public DateTime getTimestamp()
	{
		return timestamp;
	}
	public int getPeriodLength()
	{
		return periodLength;
	}

	/**
	 * Each of these reports true from the first matching setter call until the next
	 * dropAllModified, however many times the value changes in between.
	 */
	public boolean getNodeLevelModified()
	{
		return nodeLevelModified;
	}
	public boolean getSortOrderModified()
	{
		return sortOrderModified;
	}
	public boolean getRecipientTypeModified()
	{
		return recipientTypeModified;
	}
	public boolean getClientModified()
	{
		return clientModified;
	}
	public boolean getTaskModified()
	{
		return taskModified;
	}
	public boolean getNodeStateModified()
	{
		return nodeStateModified;
	}
	public boolean getPeriodTypeModified()
	{
		return periodTypeModified;
	}
	public boolean getTimestampModified()
	{
		return timestampModified;
	}
	public boolean getPeriodLengthModified()
	{
		return periodLengthModified;
	}

    /**
     * The flag is raised without comparing against the old value, so setNodeLevel(null) on a fresh
     * object still makes getNodeLevelModified() true.
     */
    public TNode setNodeLevel(NodeLevel nodeLevel)
    {
		this.nodeLevel = nodeLevel;
        nodeLevelModified = true;
        return this;
    }
    public TNode setSortOrder(int sortOrder)
    {
    	this.sortOrder = sortOrder;
    	sortOrderModified = true;
    	return this;
    }
    public TNode setRecipientType(int recipientType)
    {
    	this.recipientType = recipientType;
    	recipientTypeModified = true;
    	return this;
    }
    public TNode setClient(Client client)
    {
    	this.client = client;
    	clientModified = true;
    	return this;
    }
    public TNode setTask(String task)
    {
    	this.task = task;
    	taskModified = true;
    	return this;
    }
    public TNode setNodeState(NodeState nodeState)
    {
    	this.nodeState = nodeState;
    	nodeStateModified = true;
    	return this;
    }
    public TNode setPeriodType(PeriodType periodType)
    {
    	this.periodType = periodType;
    	periodTypeModified = true;
    	return this;
    }
    /**
     * The Joda-Time value is stored as given, with no conversion or copy.
     */
    public TNode setTimestamp(DateTime timestamp)
    {
    	this.timestamp = timestamp;
    	timestampModified = true;
    	return this;
    }
    public TNode setPeriodLength(int periodLength)
    {
    	this.periodLength = periodLength;
    	periodLengthModified = true;
    	return this;
    }

}
