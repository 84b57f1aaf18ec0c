/*
 * Carries one receiver of a node notification: the notification, the recipient type and the
 * client, each with a flag raised by its setter. Setters return this for chaining. dropAllModified
 * lowers the base class's flags and then these three.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNotificationReceiver extends TErasableEntity
{
	private NodeNotification nodeNotification;
	/**
	 * Here the recipient type is a RecipientType reference, while TNode stores its recipientType
	 * as an int.
	 */
	private RecipientType recipientType;
	private Client client;

	private boolean nodeNotificationModified;
	private boolean recipientTypeModified;
	private boolean clientModified;
	
	/**
	 * All three references start null and all three flags start down.
	 */
	public TNotificationReceiver()
    {
		nodeNotificationModified = false;
		recipientTypeModified = false;
		clientModified = false;
    }
	
	/**
	 * super runs first, so inherited and local flags are cleared in one call.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	nodeNotificationModified = false;
    	recipientTypeModified = false;
    	clientModified = false;
    }
	
	public NodeNotification getNodeNotification()
	{
		return nodeNotification;
	}
	public RecipientType getRecipientType()
	{
		return recipientType;
	}
	public Client getClient()
	{
		return client;
	}

	public boolean getNodeNotificationModified()
	{
		return nodeNotificationModified;
	}
	public boolean getRecipientTypeModified()
	{
		return recipientTypeModified;
	}
	public boolean getClientModified()
	{
		return clientModified;
	}

    public TNotificationReceiver setNodeNotification(NodeNotification nodeNotification)
    {
    	this.nodeNotification = nodeNotification;
        nodeNotificationModified = true;
        return this;
    }
    public TNotificationReceiver setRecipientType(RecipientType recipientType)
    {
    	this.recipientType = recipientType;
    	recipientTypeModified = true;
    	return this;
    }
    /**
     * Stores the client as given; null is accepted and still raises clientModified.
     */
    public TNotificationReceiver setClient(Client client)
    {
	    this.client = client;
		clientModified = true;
		return this;
    }

}
