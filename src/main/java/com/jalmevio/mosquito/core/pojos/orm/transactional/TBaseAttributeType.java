/*
 * Carries a pending name and int code with flags showing which were assigned; each setter stores,
 * flags and returns this, and dropAllModified lowers both flags once the base class has reset its
 * own state.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TBaseAttributeType
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		nameModified = false;
		codeModified = false;
	}

	private java.lang.String name;
	/**
	 * Like any unset int field, code reads 0 until setCode runs, so only codeModified shows
	 * whether 0 was chosen.
	 */
	private int code;
	
	private boolean nameModified = false;
	private boolean codeModified = false;

	public java.lang.String getName()
	{
		return name;
	}
	
	public int getCode()
	{
		return code;
	}
	
	public boolean getNameModified()
	{
		return nameModified;
	}
	
	public boolean getCodeModified()
	{
		return codeModified;
	}
	
	public TBaseAttributeType setName(java.lang.String name)
	{
		this.name = name;
		this.nameModified = true;
		return this;
	}
	
	public TBaseAttributeType setCode(int code)
	{
		this.code = code;
		this.codeModified = true;
		return this;
	}
}
