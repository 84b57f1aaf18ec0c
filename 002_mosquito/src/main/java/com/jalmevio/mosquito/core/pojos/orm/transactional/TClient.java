/*
 * Abstract base holding an identity number, a full name and an isInternal marker. Each has a
 * change flag that its setter raises and dropAllModified clears, after the base class's reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public abstract class TClient extends TErasableEntity{

	/**
	 * These are protected, so subclasses can assign them directly; doing so skips the setters and
	 * leaves the matching flag false.
	 */
	protected boolean isInternal;
	protected String identNumber;
	protected String fullName;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.isInternalModified = false;
		this.identNumberModified = false;
		this.fullNameModified = false;
	}
	
	public boolean getIsInternal() {
		return isInternal;
	}
	public String getIdentNumber() {
		return identNumber;
	}
	public String getFullName() {
		return fullName;
	}

	public boolean getIsInternalModified() {
		return isInternalModified;
	}
	public boolean getIdentNumberModified() {
		return identNumberModified;
	}
	public boolean getFullNameModified() {
		return fullNameModified;
	}
	
	/**
	 * Returns TClient, not the subclass, so in a chain a subclass's own setters must come before
	 * these or need a cast.
	 */
	public TClient setIsInternal(boolean isInternal) {
		this.isInternal = isInternal;
		this.isInternalModified = true;
		return this;
	}
	public TClient setIdentNumber(String identNumber) {
		this.identNumber = identNumber;
		this.identNumberModified = true;
		return this;
	}
	public TClient setFullName(String fullName) {
		this.fullName = fullName;
		this.fullNameModified = true;
		return this;
	}
	
	protected boolean isInternalModified = false;
	protected boolean identNumberModified = false;
	protected boolean fullNameModified = false;
	
}
