/*
 * Holds a pending int code and a name, with one flag per field that its setter raises and
 * dropAllModified clears after the inherited reset; setters return this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeViewType
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		codeModified = false;
		nameModified = false;
	}

	/**
	 * The code reads 0 when never set, so only getCodeModified separates that from an explicit
	 * setCode(0).
	 */
	private int code;
	private java.lang.String name;
	
	private boolean codeModified = false;
	private boolean nameModified = false;

	public int getCode()
	{
		return code;
	}
	
	public java.lang.String getName()
	{
		return name;
	}
	
	public boolean getCodeModified()
	{
		return codeModified;
	}
	
	public boolean getNameModified()
	{
		return nameModified;
	}
	
	public TAttributeTypeViewType setCode(int code)
	{
		this.code = code;
		this.codeModified = true;
		return this;
	}
	
	public TAttributeTypeViewType setName(java.lang.String name)
	{
		this.name = name;
		this.nameModified = true;
		return this;
	}
}
