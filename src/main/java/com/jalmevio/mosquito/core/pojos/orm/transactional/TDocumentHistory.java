/*
 * Holds pending values for one history entry of a document: the Document, a Joda-Time change date,
 * a stability marker, a header, and secrecy and urgency types. Each of the six setters assigns its
 * field, raises the paired flag and returns this for chaining. dropAllModified runs the inherited
 * reset first and then clears all six flags, so afterwards the Modified getters report only
 * changes made since.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TDocumentHistory
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		documentModified = false;
		changeDateModified = false;
		isStableModified = false;
		headerModified = false;
		secrecyTypeModified = false;
		urgencyTypeModified = false;
	}

	private Document document;
	/**
	 * Joda-Time DateTime instances are immutable, so the stored date cannot change after
	 * setChangeDate even if the caller keeps the object; null until set.
	 */
	private DateTime changeDate;
	/**
	 * A primitive boolean defaulting to false, so getIsStable returns false both when unset and
	 * when set to false; isStableModified separates the two.
	 */
	private boolean isStable;
	private java.lang.String header;
	private SecrecyType secrecyType;
	private UrgencyType urgencyType;
	
	private boolean documentModified = false;
	private boolean changeDateModified = false;
	private boolean isStableModified = false;
	private boolean headerModified = false;
	private boolean secrecyTypeModified = false;
	private boolean urgencyTypeModified = false;

	public Document getDocument()
	{
		return document;
	}
	
	public DateTime getChangeDate()
	{
		return changeDate;
	}
	
	public boolean getIsStable()
	{
		return isStable;
	}
	
	public java.lang.String getHeader()
	{
		return header;
	}
	
	public SecrecyType getSecrecyType()
	{
		return secrecyType;
	}
	
	public UrgencyType getUrgencyType()
	{
		return urgencyType;
	}
	
	public boolean getDocumentModified()
	{
		return documentModified;
	}
	
	public boolean getChangeDateModified()
	{
		return changeDateModified;
	}
	
	public boolean getIsStableModified()
	{
		return isStableModified;
	}
	
	public boolean getHeaderModified()
	{
		return headerModified;
	}
	
	public boolean getSecrecyTypeModified()
	{
		return secrecyTypeModified;
	}
	
	public boolean getUrgencyTypeModified()
	{
		return urgencyTypeModified;
	}
	
	/**
	 * Setters do not compare with the current value, so calling one with an unchanged value still
	 * raises its flag.
	 */
	public TDocumentHistory setDocument(Document document)
	{
		this.document = document;
		this.documentModified = true;
		return this;
	}
	
	public TDocumentHistory setChangeDate(DateTime changeDate)
	{
		this.changeDate = changeDate;
		this.changeDateModified = true;
		return this;
	}
	
	public TDocumentHistory setIsStable(boolean isStable)
	{
		this.isStable = isStable;
		this.isStableModified = true;
		return this;
	}
	
	public TDocumentHistory setHeader(java.lang.String header)
	{
		this.header = header;
		this.headerModified = true;
		return this;
	}
	
	public TDocumentHistory setSecrecyType(SecrecyType secrecyType)
	{
		this.secrecyType = secrecyType;
		this.secrecyTypeModified = true;
		return this;
	}
	
	public TDocumentHistory setUrgencyType(UrgencyType urgencyType)
	{
		this.urgencyType = urgencyType;
		this.urgencyTypeModified = true;
		return this;
	}
}
