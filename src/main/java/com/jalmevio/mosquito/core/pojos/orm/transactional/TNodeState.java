/*
 * Carries a node state's int code and name, each with a flag raised by its setter and lowered by
 * dropAllModified after the base class's reset. Setters return this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNodeState extends TErasableEntity
{
	private int code;
	private String name;
	
	private boolean codeModified;
	private boolean nameModified;
	
	/**
	 * A fresh object reads code 0 and name null with both flags down.
	 */
	public TNodeState()
    {
    	codeModified = false;
    	nameModified = false;
    }
	
	/**
	 * super runs first so inherited flags are cleared together with these two.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	codeModified = false;
    	nameModified = false;
    }
	
	public int getCode()
	{
		return code;
	}
	public String getName()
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

    public TNodeState setCode(int code)
    {
        this.code = code;
        codeModified = true;
        return this;
    }
    public TNodeState setName(String name)
    {
        this.name = name;
        nameModified = true;
        return this;
    }

}
