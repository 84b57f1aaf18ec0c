/*
 * Carries a node attribute's client and document attribute, each paired with a flag raised by its
 * setter and lowered by dropAllModified after the base class's reset has run. Setters return this
 * so they can be chained.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNodeAttribute extends TErasableEntity
{

	private Client client;
	private DocumentAttribute documentAttribute;

	private boolean clientModified;
	private boolean documentAttributeModified;
	
	/**
	 * Starts with both flags down, while both references stay null until a setter is called.
	 */
	public TNodeAttribute()
    {
    	clientModified = false;
    	documentAttributeModified = false;
    }
	
	/**
	 * super runs first so the inherited flags are cleared in the same call as these two.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	clientModified = false;
    	documentAttributeModified = false;
    }
	
	public Client getClient()
	{
		return client;
	}
	public DocumentAttribute getDocumentAttribute()
	{
		return documentAttribute;
	}

	public boolean getClientModified()
	{
		return clientModified;
	}
	public boolean getDocumentAttributeModified()
	{
		return documentAttributeModified;
	}

    public TNodeAttribute setClient(Client client)
    {
		this.client = client;
        clientModified = true;
        return this;
    }
    public TNodeAttribute setDocumentAttribute(DocumentAttribute documentAttribute)
    {
    	this.documentAttribute = documentAttribute;
    	documentAttributeModified = true;
    	return this;
    }

}
