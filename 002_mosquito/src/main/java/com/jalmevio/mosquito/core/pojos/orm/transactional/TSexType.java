/*
 * Holds a name and a short name, each with a flag that its setter raises while storing the value
 * and returning this for chaining. dropAllModified lowers both flags after calling the superclass,
 * so only later setter calls count as changes.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TSexType extends TErasableEntity {
    private String name;
    private String shortName;

    private boolean nameModified = false;
    private boolean shortNameModified = false;

    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        nameModified = false;
        shortNameModified = false;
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

    public TSexType setName(String name) {
        this.name = name;
        this.nameModified = true;
	    return this;
    }
    public TSexType setShortName(String shortName) {
        this.shortName = shortName;
        this.shortNameModified = true;
	    return this;
    }
}
