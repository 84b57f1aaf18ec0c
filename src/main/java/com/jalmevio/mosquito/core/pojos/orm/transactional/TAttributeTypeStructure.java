/*
 * Holds pending values that link a composite AttributeType to a primitive one with a minimum and a
 * maximum count, and tracks which of these a caller has set. Setters store the value, raise the
 * matching flag and return this for chaining; dropAllModified resets the base class state and then
 * all four flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeStructure
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		compositeModified = false;
		primitiveModified = false;
		minCountModified = false;
		maxCountModified = false;
	}

	private AttributeType composite;
	private AttributeType primitive;
	/**
	 * Both counts default to 0 until set, and no setter checks that minCount is at most maxCount
	 * or that either is non-negative.
	 */
	private int minCount;
	private int maxCount;
	
	/**
	 * A flag reads true once its setter has run since construction or the last dropAllModified,
	 * whether or not the value changed.
	 */
	private boolean compositeModified = false;
	private boolean primitiveModified = false;
	private boolean minCountModified = false;
	private boolean maxCountModified = false;

	public AttributeType getComposite()
	{
		return composite;
	}
	
	public AttributeType getPrimitive()
	{
		return primitive;
	}
	
	public int getMinCount()
	{
		return minCount;
	}
	
	public int getMaxCount()
	{
		return maxCount;
	}
	
	public boolean getCompositeModified()
	{
		return compositeModified;
	}
	
	public boolean getPrimitiveModified()
	{
		return primitiveModified;
	}
	
	public boolean getMinCountModified()
	{
		return minCountModified;
	}
	
	public boolean getMaxCountModified()
	{
		return maxCountModified;
	}
	
	public TAttributeTypeStructure setComposite(AttributeType composite)
	{
		this.composite = composite;
		this.compositeModified = true;
		return this;
	}
	
	public TAttributeTypeStructure setPrimitive(AttributeType primitive)
	{
		this.primitive = primitive;
		this.primitiveModified = true;
		return this;
	}
	
	public TAttributeTypeStructure setMinCount(int minCount)
	{
		this.minCount = minCount;
		this.minCountModified = true;
		return this;
	}
	
	public TAttributeTypeStructure setMaxCount(int maxCount)
	{
		this.maxCount = maxCount;
		this.maxCountModified = true;
		return this;
	}
}
