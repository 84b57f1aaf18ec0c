/*
 * Holds a composite attribute type, a primitive attribute type and two int counts. For each field
 * it records whether a setter has written it since construction or the last dropAllModified call.
 * Each setter stores its value, raises the matching flag and returns the same object so calls can
 * be chained. The flag getters let callers tell written fields from untouched ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeCompositeStructure extends TErasableEntity
{
	private AttributeType composite;
	private AttributeType primitive;
	private int minCount;
	private int maxCount;
	
	/**
	 * All four flags start false, so a fresh object reports nothing modified even though minCount
	 * and maxCount read 0.
	 */
	private boolean compositeModified = false;
	private boolean primitiveModified = false;	
	private boolean minCountModified = false;
	private boolean maxCountModified = false;
	
	/**
	 * Runs the superclass version first, then lowers the four flags this class adds; the stored
	 * values are left as they are.
	 */
	@Override
	protected void dropAllModified() 
	{
		super.dropAllModified();
		this.compositeModified = false;
		this.primitiveModified = false;
		this.minCountModified = false;
		this.maxCountModified = false;
	}	
	
	public AttributeType getComposite() {return this.composite;}
	public AttributeType getPrimitive() {return this.primitive;}
	public int getMinCount() {return this.minCount;}
	public int getMaxCount() {return this.maxCount;}
	
	public boolean getCompositeModified() {return this.compositeModified;}
	public boolean getPrimitiveModified() {return this.primitiveModified;}	
	public boolean getMinCountModified() {return this.minCountModified;}
	public boolean getMaxCountModified() {return this.maxCountModified;}
	public TAttributeTypeCompositeStructure setComposite(AttributeType composite) 
	{
		this.composite = composite;
		this.compositeModified = true;
		return this;
	}
	
	public TAttributeTypeCompositeStructure setPrimitive(AttributeType primitive) 
	{
		this.primitive = primitive;
		this.primitiveModified = true;
		return this;
	}
	
	public TAttributeTypeCompositeStructure setMinCount(int minCount) 
	{
		this.minCount = minCount;
		this.minCountModified = true;
		return this;
	}
	
	public TAttributeTypeCompositeStructure setMaxCount(int maxCount) 
	{
		this.maxCount = maxCount;
		this.maxCountModified = true;
		return this;
	}	
}
