/*
 * Holds a country's pending code, short name and full name as strings, each with a flag recording
 * whether its setter was called. Setters assign, flag and return this so calls chain, and
 * dropAllModified clears all three flags after the inherited reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TCountry
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		codeModified = false;
		nameModified = false;
		fullNameModified = false;
	}

	/**
	 * All three fields are null until set, and the setters store any string, including null or
	 * empty, without checks.
	 */
	private java.lang.String code;
	private java.lang.String name;
	private java.lang.String fullName;
	
	private boolean codeModified = false;
	private boolean nameModified = false;
	private boolean fullNameModified = false;

	public java.lang.String getCode()
	{
		return code;
	}
	
	public java.lang.String getName()
	{
		return name;
	}
	
	public java.lang.String getFullName()
	{
		return fullName;
	}
	
	public boolean getCodeModified()
	{
		return codeModified;
	}
	
	public boolean getNameModified()
	{
		return nameModified;
	}
	
	public boolean getFullNameModified()
	{
		return fullNameModified;
	}
	
	public TCountry setCode(java.lang.String code)
	{
		this.code = code;
		this.codeModified = true;
		return this;
	}
	
	public TCountry setName(java.lang.String name)
	{
		this.name = name;
		this.nameModified = true;
		return this;
	}
	
	public TCountry setFullName(java.lang.String fullName)
	{
		this.fullName = fullName;
		this.fullNameModified = true;
		return this;
	}
}
