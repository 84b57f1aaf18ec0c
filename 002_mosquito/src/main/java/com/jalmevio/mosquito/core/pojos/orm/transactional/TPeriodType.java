/*
 * Holds just a name plus a flag that setName raises. setName returns this for chaining, and
 * dropAllModified lowers the flag after calling the superclass.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPeriodType extends TErasableEntity {
    private String name;

    private boolean nameModified = false;

    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        nameModified = false;
	}

	public String getName() {
        return name;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public TPeriodType setName(String name) {
        this.name = name;
        this.nameModified = true;
	    return this;
    }
}
