/*
 * Holds a name, a short name and a singleNumeration switch, each paired with a flag that its
 * setter raises before returning this. dropAllModified resets the three flags after the superclass
 * resets its own.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TSecrecyType extends TErasableEntity {
    private String name;
    private String shortName;
    /**
     * Defaults to false, so read getSingleNumerationModified() to learn whether false was set
     * explicitly or the field was never written.
     */
    private boolean singleNumeration;

    /**
     * Flags record that a setter ran, not that a value differs. Setting the same name twice still
     * leaves nameModified true until dropAllModified runs.
     */
    private boolean nameModified = false;
    private boolean shortNameModified = false;
    private boolean singleNumerationModified = false;

    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        nameModified = false;
        shortNameModified = false;
        singleNumerationModified = false;
	}

	public String getName() {
        return name;
    }
    public String getShortName() {
        return shortName;
    }
    public boolean getSingleNumeration() {
        return singleNumeration;
    }

    public boolean getNameModified() {
        return nameModified;
    }
    public boolean getShortNameModified() {
        return shortNameModified;
    }
    public boolean getSingleNumerationModified() {
        return singleNumerationModified;
    }

    public TSecrecyType setName(String name) {
        this.name = name;
        this.nameModified = true;
	    return this;
    }
    public TSecrecyType setShortName(String shortName) {
        this.shortName = shortName;
        this.shortNameModified = true;
	    return this;
    }
    public TSecrecyType setSingleNumeration(boolean singleNumeration) {
        this.singleNumeration = singleNumeration;
        this.singleNumerationModified = true;
	    return this;
    }
}
