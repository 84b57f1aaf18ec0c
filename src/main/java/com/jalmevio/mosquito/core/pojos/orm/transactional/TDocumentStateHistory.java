/*
 * Holds a pending state change for a document: the Document, an int state and the Client who made
 * it, each with a flag raised by its setter. Setters return this for chaining, and dropAllModified
 * clears the three flags after the base reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentStateHistory
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		documentModified = false;
		stateModified = false;
		authorModified = false;
	}

	private Document document;
	/**
	 * A bare int that defaults to 0; no range is checked here, so any value is stored and flagged.
	 */
	private int state;
	/**
	 * Typed as the Client entity, unlike the Person authors held by the discussion and attribute
	 * classes, and the setter accepts any Client reference or null.
	 */
	private Client author;
	
	private boolean documentModified = false;
	private boolean stateModified = false;
	private boolean authorModified = false;

	public Document getDocument()
	{
		return document;
	}
	
	public int getState()
	{
		return state;
	}
	
	public Client getAuthor()
	{
		return author;
	}
	
	public boolean getDocumentModified()
	{
		return documentModified;
	}
	
	public boolean getStateModified()
	{
		return stateModified;
	}
	
	public boolean getAuthorModified()
	{
		return authorModified;
	}
	
	public TDocumentStateHistory setDocument(Document document)
	{
		this.document = document;
		this.documentModified = true;
		return this;
	}
	
	public TDocumentStateHistory setState(int state)
	{
		this.state = state;
		this.stateModified = true;
		return this;
	}
	
	public TDocumentStateHistory setAuthor(Client author)
	{
		this.author = author;
		this.authorModified = true;
		return this;
	}
}
