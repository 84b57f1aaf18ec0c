/*
 * Keeps a pending name and class name string, with one flag per field that its setter raises and
 * dropAllModified clears after the inherited reset; setters return this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TCommand
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		nameModified = false;
		classNameModified = false;
	}

	private java.lang.String name;
	/**
	 * Held as a plain string; nothing here checks its format or whether it names a loadable class.
	 */
	private java.lang.String className;
	
	private boolean nameModified = false;
	private boolean classNameModified = false;

	public java.lang.String getName()
	{
		return name;
	}
	
	public java.lang.String getClassName()
	{
		return className;
	}
	
	public boolean getNameModified()
	{
		return nameModified;
	}
	
	public boolean getClassNameModified()
	{
		return classNameModified;
	}
	
	public TCommand setName(java.lang.String name)
	{
		this.name = name;
		this.nameModified = true;
		return this;
	}
	
	public TCommand setClassName(java.lang.String className)
	{
		this.className = className;
		this.classNameModified = true;
		return this;
	}
}
