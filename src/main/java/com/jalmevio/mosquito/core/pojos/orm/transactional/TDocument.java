/*
 * Holds pending values for a document: its DocumentType, an author held as a long, a document
 * number string and the current NodeLevel. Each setter stores the value, raises the field's flag
 * and returns this for chaining. dropAllModified resets the base state and then all four flags,
 * after which the Modified getters report only later changes.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocument
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		documentTypeModified = false;
		documentAuthorModified = false;
		documentNumberModified = false;
		currentNodeLevelModified = false;
	}

	private DocumentType documentType;
	/**
	 * The author is a primitive long rather than an entity reference, so it reads 0 until set and
	 * only documentAuthorModified tells an explicit 0 apart from an untouched field.
	 */
	private long documentAuthor;
	private java.lang.String documentNumber;
	/**
	 * Null until set; setCurrentNodeLevel(null) still raises its flag, so a cleared level and an
	 * untouched one stay distinguishable.
	 */
	private NodeLevel currentNodeLevel;
	
	private boolean documentTypeModified = false;
	private boolean documentAuthorModified = false;
	private boolean documentNumberModified = false;
	private boolean currentNodeLevelModified = false;

	public DocumentType getDocumentType()
	{
		return documentType;
	}
	
	public long getDocumentAuthor()
	{
		return documentAuthor;
	}
	
	public java.lang.String getDocumentNumber()
	{
		return documentNumber;
	}
	
	public NodeLevel getCurrentNodeLevel()
	{
		return currentNodeLevel;
	}
	
	public boolean getDocumentTypeModified()
	{
		return documentTypeModified;
	}
	
	public boolean getDocumentAuthorModified()
	{
		return documentAuthorModified;
	}
	
	public boolean getDocumentNumberModified()
	{
		return documentNumberModified;
	}
	
	public boolean getCurrentNodeLevelModified()
	{
		return currentNodeLevelModified;
	}
	
	public TDocument setDocumentType(DocumentType documentType)
	{
		this.documentType = documentType;
		this.documentTypeModified = true;
		return this;
	}
	
	public TDocument setDocumentAuthor(long documentAuthor)
	{
		this.documentAuthor = documentAuthor;
		this.documentAuthorModified = true;
		return this;
	}
	
	public TDocument setDocumentNumber(java.lang.String documentNumber)
	{
		this.documentNumber = documentNumber;
		this.documentNumberModified = true;
		return this;
	}
	
	public TDocument setCurrentNodeLevel(NodeLevel currentNodeLevel)
	{
		this.currentNodeLevel = currentNodeLevel;
		this.currentNodeLevelModified = true;
		return this;
	}
}
