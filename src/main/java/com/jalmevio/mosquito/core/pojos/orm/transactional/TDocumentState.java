/*
 * Holds a document state's name and short name. Each has a change flag that its chaining setter
 * raises and dropAllModified clears after resetting the base class's tracking.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentState extends TErasableEntity{

	private String name;
	private String shortName;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.nameModified = false;
		this.shortNameModified = false;
	}
	
	public String getName() {
		return name;
	}
	public String getShortName() {
		return shortName;
	}
	

	public boolean getNameModified() {
		return nameModified;
	}
	public boolean getShortNameModified() {
		return shortNameModified;
	}
	
	/**
	 * Raises nameModified on every call, even when the name is unchanged or null.
	 */
	public TDocumentState setName(String name) {
		this.name = name;
		this.nameModified = true;
		return this;
	}
	public TDocumentState setShortName(String shortName) {
		this.shortName = shortName;
		this.shortNameModified = true;
		return this;
	}
	
	private boolean nameModified = false;
	private boolean shortNameModified = false;
	
}
