/*
 * Holds the pending field values of an attribute-type constant, each paired with a flag recording
 * whether it was set. Each setter stores its value, raises its flag and returns this object so
 * sets can be chained. dropAllModified clears the base class flags first and then all three flags
 * of this class.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeConstant extends TErasableEntity{
	private AttributeType attributeType;
	private int priority;
	private String constantValue;

	private boolean attributeTypeModified = false;
	private boolean priorityModified = false;
	private boolean constantValueModified = false;

	/**
	 * Setting a field to the value it already holds still raises its flag, so a flag means the
	 * setter ran since the last clear, not that the value changed.
	 */
	protected void dropAllModified(){
		super.dropAllModified();
		attributeTypeModified = false;
		priorityModified = false;
		constantValueModified = false;
	}

	public AttributeType getAttributeType(){
		return attributeType;
	}

	public int getPriority(){
		return priority;
	}

	public String getConstantValue(){
		return constantValue;
	}

	public boolean getAttributeTypeModified(){
		return attributeTypeModified;
	}

	public boolean getPriorityModified(){
		return priorityModified;
	}

	public boolean getConstantValueModified(){
		return constantValueModified;
	}

	public TAttributeTypeConstant setAttributeType(AttributeType attributeType){
		this.attributeType = attributeType;
		attributeTypeModified = true;
		return this;
	}

	public TAttributeTypeConstant setPriority(int priority){
		this.priority = priority;
		priorityModified = true;
		return this;
	}

	public TAttributeTypeConstant setConstantValue(String constantValue){
		this.constantValue = constantValue;
		constantValueModified = true;
		return this;
	}
}
