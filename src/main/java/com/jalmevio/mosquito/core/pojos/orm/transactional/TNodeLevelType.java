/*
 * Carries a node level type: an int code, a name and a default name for node levels, each with a
 * flag raised by its setter. Setters return this for chaining, and dropAllModified clears the base
 * class's flags and then these three.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNodeLevelType extends TErasableEntity
{
	private int code;
	private String name;
	private String defaultNodeLevelName;

	private boolean codeModified;
	private boolean nameModified;
	private boolean defaultNodeLevelNameModified;
	
	/**
	 * The code field starts at 0 with codeModified false, so a code of 0 that was set explicitly
	 * can still be told apart.
	 */
	public TNodeLevelType()
    {
		codeModified = false;
		nameModified = false;
		defaultNodeLevelNameModified = false;
    }
	
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	codeModified = false;
    	nameModified = false;
    	defaultNodeLevelNameModified = false;
    }
	
	public int getCode()
	{
		return code;
	}
	public String getName()
	{
		return name;
	}
	public String getDefaultNodeLevelName()
	{
		return defaultNodeLevelName;
	}
	
	public boolean getCodeModified()
	{
		return codeModified;
	}
	public boolean getNameModified()
	{
		return nameModified;
	}
	public boolean getDefaultNodeLevelNameModified()
	{
		return defaultNodeLevelNameModified;
	}
	
    public TNodeLevelType setCode(int code)
    {
        this.code = code;
        codeModified = true;
        return this;
    }
    public TNodeLevelType setName(String name)
    {
        this.name = name;
        nameModified = true;
        return this;
    }
    /**
     * The parameter name differs from the field, but the value lands in defaultNodeLevelName and
     * raises defaultNodeLevelNameModified.
     */
    public TNodeLevelType setDefaultNodeLevelName(String defaultName)
    {
    	this.defaultNodeLevelName = defaultName;
    	defaultNodeLevelNameModified = true;
    	return this;
    }

}
