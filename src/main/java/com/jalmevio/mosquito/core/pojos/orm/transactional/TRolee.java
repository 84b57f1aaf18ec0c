/*
 * Holds a name and four boolean settings. Each field has its own modified flag, raised by its
 * setter. dropAllModified lowers all five flags together after the superclass version runs.
 * Setters return this, so several can be chained in one expression.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRolee	extends TErasableEntity
{	
	private String name;
	/**
	 * The four booleans default to false, so a getter alone cannot show whether false was set or
	 * never written; check the matching Modified flag for that.
	 */
	private boolean docCreate;
	private boolean docEditOwn;
	private boolean docEditTotal;
	private boolean referencess;	
	
	private boolean nameModified = false;
	private boolean docCreateModified = false;
	private boolean docEditOwnModified = false;
	private boolean docEditTotalModified = false;
	private boolean referencessModified = false;
	
	/**
	 * Lowers only the flags; name and the four booleans keep their current values.
	 */
	@Override
	protected void dropAllModified() 
	{
		super.dropAllModified();
		this.nameModified = false;
		this.docCreateModified = false;
		this.docEditOwnModified = false;
		this.docEditTotalModified = false;
		this.referencessModified = false;
	}
	
	public String getName() {return this.name;}
	
	public boolean getDocCreate() {return this.docCreate;}
	
	public boolean getDocEditOwn() {return this.docEditOwn;}
	
	public boolean getDocEditTotal() {return this.docEditTotal;}
	
	public boolean getReferencess() {return this.referencess;}
	
	public boolean getNameModified() {return this.nameModified;}
	
	public boolean getDocCreateModified() {return this.docCreateModified;}
	
	public boolean getDocEditOwnModified() {return this.docEditOwnModified;}
	
	public boolean getDocEditTotalModified() {return this.docEditTotalModified;}
	
	public boolean getReferencessModified() {return this.referencessModified;}
	/**
	 * A null name is stored and still counts as modified.
	 */
	public TRolee setName(String name)
	{
		this.name = name;
		this.nameModified = true;
		return this;
	}
	
	public TRolee setDocCreate(boolean docCreate)
	{
		this.docCreate = docCreate;
		this.docCreateModified = true;
		return this;
	}
	
	public TRolee setDocEditOwn(boolean docEditOwn)
	{
		this.docEditOwn = docEditOwn;
		this.docEditOwnModified = true;
		return this;
	}
	
	public TRolee setDocEditTotal(boolean docEditTotal)
	{
		this.docEditTotal = docEditTotal;
		this.docEditTotalModified = true;
		return this;
	}
	
	/**
	 * Setting the current value again still raises referencessModified; no comparison with the old
	 * value is made.
	 */
	public TRolee setReferencess(boolean referencess)
	{
		this.referencess = referencess;
		this.referencessModified = true;
		return this;
	}
}
