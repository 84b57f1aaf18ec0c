/*
 * Carries a node type's name with one flag raised by setName and lowered by dropAllModified after
 * the base class's reset; setName returns this.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNodeType extends TErasableEntity
{
	private String name;

	private boolean nameModified;
	
	public TNodeType()
    {
		nameModified = false;
    }
	
	/**
	 * super runs first, then the single local flag is cleared.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	nameModified = false;
    }
	
	public String getName()
	{
		return name;
	}

	public boolean getNameModified()
	{
		return nameModified;
	}

    public TNodeType setName(String name)
    {
        this.name = name;
        nameModified = true;
        return this;
    }

}
