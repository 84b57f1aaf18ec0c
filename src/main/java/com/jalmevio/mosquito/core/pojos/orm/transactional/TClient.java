/*
 * Abstract base holding a client's pending external marker, identification number and full name,
 * plus flags recording which were set. Subclasses see the fields and flags directly, setters flag
 * the field and return the TClient type, and dropAllModified resets the base state before these
 * three flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public abstract class TClient
    extends TErasableEntity
{
	protected void dropAllModified()
	{
		super.dropAllModified();
		isExternalModified = false;
		identNumberModified = false;
		fullNameModified = false;
	}

	/**
	 * The fields are protected, so a subclass that writes them directly leaves the matching flag
	 * untouched; only the setters raise it.
	 */
	protected Boolean isExternal;
	protected java.lang.String identNumber;
	protected java.lang.String fullName;
	
	/**
	 * The flags are boxed Boolean initialised to false, and isExternal is also a boxed Boolean, so
	 * it can hold null as a third state besides true and false.
	 */
	protected Boolean isExternalModified = false;
	protected Boolean identNumberModified = false;
	protected Boolean fullNameModified = false;

	public Boolean getIsExternal()
	{
		return isExternal;
	}
	
	public java.lang.String getIdentNumber()
	{
		return identNumber;
	}
	
	public java.lang.String getFullName()
	{
		return fullName;
	}
	
	public Boolean getIsExternalModified()
	{
		return isExternalModified;
	}
	
	public Boolean getIdentNumberModified()
	{
		return identNumberModified;
	}
	
	public Boolean getFullNameModified()
	{
		return fullNameModified;
	}
	
	/**
	 * Chaining from a subclass instance yields the static type TClient, so subclass-only setters
	 * cannot follow in the same chain without a cast.
	 */
	public TClient setIsExternal(Boolean isExternal)
	{
		this.isExternal = isExternal;
		this.isExternalModified = true;
		return this;
	}
	
	public TClient setIdentNumber(java.lang.String identNumber)
	{
		this.identNumber = identNumber;
		this.identNumberModified = true;
		return this;
	}
	
	public TClient setFullName(java.lang.String fullName)
	{
		this.fullName = fullName;
		this.fullNameModified = true;
		return this;
	}
}
