/*
 * Holds a pending discussion entry: the Document it belongs to, a message string and the Person
 * who wrote it, each with a flag raised by its setter. Setters return this for chaining, and
 * dropAllModified clears all three flags once the base class has reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDiscussion
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		documentModified = false;
		messageModified = false;
		authorModified = false;
	}

	/**
	 * The document and the author are held as entity references; a setter stores whatever
	 * reference it gets, null included, and still marks the field modified.
	 */
	private Document document;
	private java.lang.String message;
	private Person author;
	
	private boolean documentModified = false;
	private boolean messageModified = false;
	private boolean authorModified = false;

	public Document getDocument()
	{
		return document;
	}
	
	public java.lang.String getMessage()
	{
		return message;
	}
	
	public Person getAuthor()
	{
		return author;
	}
	
	public boolean getDocumentModified()
	{
		return documentModified;
	}
	
	public boolean getMessageModified()
	{
		return messageModified;
	}
	
	public boolean getAuthorModified()
	{
		return authorModified;
	}
	
	public TDiscussion setDocument(Document document)
	{
		this.document = document;
		this.documentModified = true;
		return this;
	}
	
	public TDiscussion setMessage(java.lang.String message)
	{
		this.message = message;
		this.messageModified = true;
		return this;
	}
	
	public TDiscussion setAuthor(Person author)
	{
		this.author = author;
		this.authorModified = true;
		return this;
	}
}
