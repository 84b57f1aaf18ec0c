/*
 * Holds a parent unit and a child unit. Each has a flag that its setter raises and dropAllModified
 * lowers, so callers can see which of the two links were written. Setters return this for
 * chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TOrgStructure extends TErasableEntity
{
	private Unit parentUnit;
	private Unit childUnit;
	
	private boolean parentUnitModified = false;
	private boolean childUnitModified = false;
	
	@Override
	protected void dropAllModified() 
	{
		super.dropAllModified();
		this.parentUnitModified = false;
		this.childUnitModified = false;
	}	
	
	public Unit getParentUnit() {return this.parentUnit;}
	public Unit getChildUnit() {return this.childUnit;}
	
	public boolean getParentUnitModified() {return this.parentUnitModified;}
	public boolean getChildUnitModified() {return this.childUnitModified;}
	
	/**
	 * Marks the field modified even when the same Unit, or null, is passed again.
	 */
	public TOrgStructure setParentUnit(Unit parentUnit)
	{
		this.parentUnit = parentUnit;
		this.parentUnitModified = true;
		return this;
	}
	
	public TOrgStructure setChildUnit(Unit childUnit)
	{
		this.childUnit = childUnit;
		this.childUnitModified = true;
		return this;
	}
}
