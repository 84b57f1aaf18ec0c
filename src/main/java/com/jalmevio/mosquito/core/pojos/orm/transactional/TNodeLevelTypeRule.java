/*
 * Carries a rule that links two node level types with a boolean, each field paired with a flag
 * showing whether a setter has assigned it. Setters store the value, raise the flag and return
 * this. dropAllModified lowers the base class's flags and then these three.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNodeLevelTypeRule extends TErasableEntity
{
	private NodeLevelType nodeLevelType;
	private NodeLevelType existingLevelType;
	/**
	 * A boolean starts at false, so isExistsModified is the only way to tell an explicit false
	 * from a value never set.
	 */
	private boolean isExists;

	private boolean nodeLevelTypeModified;
	private boolean existingLevelTypeModified;
	private boolean isExistsModified;
	
	/**
	 * Both level type references start null and isExists false, with every flag down.
	 */
	public TNodeLevelTypeRule()
    {
		nodeLevelTypeModified = false;
		existingLevelTypeModified = false;
		isExistsModified = false;
    }
	
	/**
	 * super runs first, then all three local flags are lowered.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	nodeLevelTypeModified = false;
    	existingLevelTypeModified = false;
    	isExistsModified = false;
    }
	
	public NodeLevelType getNodeLevelType()
	{
		return nodeLevelType;
	}
	public NodeLevelType getExistingLevelType()
	{
		return existingLevelType;
	}
	public boolean getIsExists()
	{
		return isExists;
	}

	public boolean getNodeLevelTypeModified()
	{
		return nodeLevelTypeModified;
	}
	public boolean getExistingLevelTypeModified()
	{
		return existingLevelTypeModified;
	}
	public boolean getIsExistsModified()
	{
		return isExistsModified;
	}

    public TNodeLevelTypeRule setNodeLevelType(NodeLevelType nodeLevelType)
    {
        this.nodeLevelType = nodeLevelType;
        nodeLevelTypeModified = true;
        return this;
    }
    public TNodeLevelTypeRule setExistingLevelType(NodeLevelType existingLevelType)
    {
        this.existingLevelType = existingLevelType;
        existingLevelTypeModified = true;
        return this;
    }
    /**
     * Raises the flag for both true and false, so setIsExists(false) on a fresh object leaves
     * getIsExists() unchanged but makes getIsExistsModified() true.
     */
    public TNodeLevelTypeRule setIsExists(boolean isExists)
    {
        this.isExists = isExists;
        isExistsModified = true;
        return this;
    }

}
