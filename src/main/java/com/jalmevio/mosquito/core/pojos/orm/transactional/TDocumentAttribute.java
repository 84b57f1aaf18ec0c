/*
 * Holds pending values for one attribute of a document: the owning Document, an enclosing
 * DocumentAttribute, the AttributeType, a position index and the Person who authored it. Every
 * setter assigns its field, raises the matching flag and returns this, so a new attribute can be
 * built in one chained expression. dropAllModified runs the base reset and then clears all five
 * flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentAttribute
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		documentModified = false;
		compositeAttributeModified = false;
		attributeTypeModified = false;
		arrayIndexModified = false;
		authorModified = false;
	}

	private Document document;
	/**
	 * Refers to another DocumentAttribute entity, so one attribute can point at another; null is
	 * stored as is and still counts as a modification.
	 */
	private DocumentAttribute compositeAttribute;
	private AttributeType attributeType;
	/**
	 * Defaults to 0 and is not range checked, so setArrayIndex(-1) is stored and flagged like any
	 * other value.
	 */
	private int arrayIndex;
	private Person author;
	
	/**
	 * The five flags mirror the five fields one to one; a new field needs its own flag, set in its
	 * setter and cleared in dropAllModified.
	 */
	private boolean documentModified = false;
	private boolean compositeAttributeModified = false;
	private boolean attributeTypeModified = false;
	private boolean arrayIndexModified = false;
	private boolean authorModified = false;

	public Document getDocument()
	{
		return document;
	}
	
	public DocumentAttribute getCompositeAttribute()
	{
		return compositeAttribute;
	}
	
	public AttributeType getAttributeType()
	{
		return attributeType;
	}
	
	public int getArrayIndex()
	{
		return arrayIndex;
	}
	
	public Person getAuthor()
	{
		return author;
	}
	
	public boolean getDocumentModified()
	{
		return documentModified;
	}
	
	public boolean getCompositeAttributeModified()
	{
		return compositeAttributeModified;
	}
	
	public boolean getAttributeTypeModified()
	{
		return attributeTypeModified;
	}
	
	public boolean getArrayIndexModified()
	{
		return arrayIndexModified;
	}
	
	public boolean getAuthorModified()
	{
		return authorModified;
	}
	
	public TDocumentAttribute setDocument(Document document)
	{
		this.document = document;
		this.documentModified = true;
		return this;
	}
	
	public TDocumentAttribute setCompositeAttribute(DocumentAttribute compositeAttribute)
	{
		this.compositeAttribute = compositeAttribute;
		this.compositeAttributeModified = true;
		return this;
	}
	
	public TDocumentAttribute setAttributeType(AttributeType attributeType)
	{
		this.attributeType = attributeType;
		this.attributeTypeModified = true;
		return this;
	}
	
	public TDocumentAttribute setArrayIndex(int arrayIndex)
	{
		this.arrayIndex = arrayIndex;
		this.arrayIndexModified = true;
		return this;
	}
	
	public TDocumentAttribute setAuthor(Person author)
	{
		this.author = author;
		this.authorModified = true;
		return this;
	}
}
