/*
 * Holds pending values for one list value tied to an AttributeType: an int value, a name and a
 * description, each paired with a flag that records whether a caller has set it. Each setter
 * stores its argument, raises the matching Modified flag and returns this, so calls can be
 * chained. dropAllModified clears all four flags after the base class's own reset, so afterwards
 * the flags report only later changes.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeListValue
    extends TErasableEntity
{
	/**
	 * Calls the inherited reset first and then lowers this class's flags; an overriding subclass
	 * has to call super as well to keep both levels in step.
	 */
	protected void dropAllModified()
	{
		super.dropAllModified();
		attributeTypeModified = false;
		valueModified = false;
		nameModified = false;
		descriptionModified = false;
	}

	private AttributeType attributeType;
	private int value;
	private java.lang.String name;
	private java.lang.String description;
	
	/**
	 * Each flag starts false and turns true on the first matching setter call, even when the new
	 * value equals the old one or is null.
	 */
	private boolean attributeTypeModified = false;
	private boolean valueModified = false;
	private boolean nameModified = false;
	private boolean descriptionModified = false;

	public AttributeType getAttributeType()
	{
		return attributeType;
	}
	
	public int getValue()
	{
		return value;
	}
	
	public java.lang.String getName()
	{
		return name;
	}
	
	public java.lang.String getDescription()
	{
		return description;
	}
	
	public boolean getAttributeTypeModified()
	{
		return attributeTypeModified;
	}
	
	public boolean getValueModified()
	{
		return valueModified;
	}
	
	public boolean getNameModified()
	{
		return nameModified;
	}
	
	public boolean getDescriptionModified()
	{
		return descriptionModified;
	}
	
	public TAttributeTypeListValue setAttributeType(AttributeType attributeType)
	{
		this.attributeType = attributeType;
		this.attributeTypeModified = true;
		return this;
	}
	
	public TAttributeTypeListValue setValue(int value)
	{
		this.value = value;
		this.valueModified = true;
		return this;
	}
	
	public TAttributeTypeListValue setName(java.lang.String name)
	{
		this.name = name;
		this.nameModified = true;
		return this;
	}
	
	public TAttributeTypeListValue setDescription(java.lang.String description)
	{
		this.description = description;
		this.descriptionModified = true;
		return this;
	}
}
