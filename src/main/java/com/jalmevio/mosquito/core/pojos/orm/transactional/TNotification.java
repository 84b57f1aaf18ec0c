/*
 * Carries a notification record linking a client, a document, a notification type and a
 * description, with one flag per field that its setter raises. Setters return this so they can be
 * chained. dropAllModified clears the base class's flags and then these four, and the ...Modified
 * getters show which fields a caller has assigned since then.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNotification extends TErasableEntity
{
	private Client client;
	private Document document;
	private NotificationType notificationType;
	private String description;

	private boolean clientModified;
	private boolean documentModified;
	private boolean notificationTypeModified;
	private boolean descriptionModified;
	
	/**
	 * Every reference starts null and every flag starts down.
	 */
	public TNotification()
    {
		clientModified = false;
		documentModified = false;
		notificationTypeModified = false;
		descriptionModified = false;
    }
	
	/**
	 * super runs first, so the inherited flags are lowered in the same call as these four.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	clientModified = false;
    	documentModified = false;
    	notificationTypeModified = false;
    	descriptionModified = false;
    }

	public Client getClient()
	{
		return client;
	}
	public Document getDocument()
	{
		return document;
	}
	public NotificationType getNotificationType()
	{
		return notificationType;
	}
	public String getDescription()
	{
		return description;
	}

	public boolean getClientModified()
	{
		return clientModified;
	}
	public boolean getDocumentModified()
	{
		return documentModified;
	}
	public boolean getNotificationTypeModified()
	{
		return notificationTypeModified;
	}
	public boolean getDescriptionModified()
	{
		return descriptionModified;
	}

    /**
     * Stores the reference as given, and the flag is raised even for null.
     */
    public TNotification setClient(Client client)
    {
        this.client = client;
        clientModified = true;
        return this;
    }
    public TNotification setDocument(Document document)
    {
    	this.document = document;
    	documentModified = true;
    	return this;
    }
    public TNotification setNotificationType(NotificationType notificationType)
    {
    	this.notificationType = notificationType;
    	notificationTypeModified = true;
    	return this;
    }
    public TNotification setDescription(String description)
    {
    	this.description = description;
    	descriptionModified = true;
    	return this;
    }

}
