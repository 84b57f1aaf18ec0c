/*
 * Keeps a pending name and int priority, flagging each when its setter runs and clearing both
 * flags in dropAllModified after the base reset; setters return this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TCommanderType
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		nameModified = false;
		priorityModified = false;
	}

	private java.lang.String name;
	/**
	 * Priority reads 0 until set and accepts any int, negatives included; no ordering rule is
	 * applied here.
	 */
	private int priority;
	
	private boolean nameModified = false;
	private boolean priorityModified = false;

	public java.lang.String getName()
	{
		return name;
	}
	
	public int getPriority()
	{
		return priority;
	}
	
	public boolean getNameModified()
	{
		return nameModified;
	}
	
	public boolean getPriorityModified()
	{
		return priorityModified;
	}
	
	public TCommanderType setName(java.lang.String name)
	{
		this.name = name;
		this.nameModified = true;
		return this;
	}
	
	public TCommanderType setPriority(int priority)
	{
		this.priority = priority;
		this.priorityModified = true;
		return this;
	}
}
