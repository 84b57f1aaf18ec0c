/*
 * Holds pending values for a view of an attribute type: the AttributeType, its
 * AttributeTypeViewType and a presentation string, each paired with a flag recording whether a
 * setter touched it. Setters assign, flag and return this so several can be chained in one
 * expression, and dropAllModified clears the flags after the inherited reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeViewType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeView
    extends TErasableEntity
{
	/**
	 * Clearing runs after super so the base state is reset first; afterwards every Modified getter
	 * returns false until the next setter call.
	 */
	protected void dropAllModified()
	{
		super.dropAllModified();
		attributeTypeModified = false;
		attributeTypeViewTypeModified = false;
		presentationModified = false;
	}

	private AttributeType attributeType;
	private AttributeTypeViewType attributeTypeViewType;
	private java.lang.String presentation;
	
	/**
	 * These flags tell which of the three fields were assigned, since an unset reference and one
	 * explicitly set to null both read null.
	 */
	private boolean attributeTypeModified = false;
	private boolean attributeTypeViewTypeModified = false;
	private boolean presentationModified = false;

	public AttributeType getAttributeType()
	{
		return attributeType;
	}
	
	public AttributeTypeViewType getAttributeTypeViewType()
	{
		return attributeTypeViewType;
	}
	
	public java.lang.String getPresentation()
	{
		return presentation;
	}
	
	public boolean getAttributeTypeModified()
	{
		return attributeTypeModified;
	}
	
	public boolean getAttributeTypeViewTypeModified()
	{
		return attributeTypeViewTypeModified;
	}
	
	public boolean getPresentationModified()
	{
		return presentationModified;
	}
	
	public TAttributeTypeView setAttributeType(AttributeType attributeType)
	{
		this.attributeType = attributeType;
		this.attributeTypeModified = true;
		return this;
	}
	
	public TAttributeTypeView setAttributeTypeViewType(AttributeTypeViewType attributeTypeViewType)
	{
		this.attributeTypeViewType = attributeTypeViewType;
		this.attributeTypeViewTypeModified = true;
		return this;
	}
	
	public TAttributeTypeView setPresentation(java.lang.String presentation)
	{
		this.presentation = presentation;
		this.presentationModified = true;
		return this;
	}
}
