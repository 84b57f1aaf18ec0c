/*
 * Holds a pending data string for a DocumentAttribute together with the DocumentHistory entry it
 * refers to, and flags which of the three fields were set. Setters assign, flag and return this
 * for chaining, and dropAllModified resets the base state before clearing the flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentAttributeData
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		documentAttributeModified = false;
		dataModified = false;
		documentHistoryModified = false;
	}

	private DocumentAttribute documentAttribute;
	/**
	 * Stored as a single string whatever the attribute type; no conversion or validation happens
	 * here, and null or empty strings are kept and flagged.
	 */
	private java.lang.String data;
	/**
	 * A DocumentHistory reference that stays null until setDocumentHistory runs.
	 */
	private DocumentHistory documentHistory;
	
	private boolean documentAttributeModified = false;
	private boolean dataModified = false;
	private boolean documentHistoryModified = false;

	public DocumentAttribute getDocumentAttribute()
	{
		return documentAttribute;
	}
	
	public java.lang.String getData()
	{
		return data;
	}
	
	public DocumentHistory getDocumentHistory()
	{
		return documentHistory;
	}
	
	public boolean getDocumentAttributeModified()
	{
		return documentAttributeModified;
	}
	
	public boolean getDataModified()
	{
		return dataModified;
	}
	
	public boolean getDocumentHistoryModified()
	{
		return documentHistoryModified;
	}
	
	public TDocumentAttributeData setDocumentAttribute(DocumentAttribute documentAttribute)
	{
		this.documentAttribute = documentAttribute;
		this.documentAttributeModified = true;
		return this;
	}
	
	public TDocumentAttributeData setData(java.lang.String data)
	{
		this.data = data;
		this.dataModified = true;
		return this;
	}
	
	public TDocumentAttributeData setDocumentHistory(DocumentHistory documentHistory)
	{
		this.documentHistory = documentHistory;
		this.documentHistoryModified = true;
		return this;
	}
}
