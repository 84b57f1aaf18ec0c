/*
 * Carries an urgency type's name and short name with a modified flag for each; the chaining
 * setters raise the flags and dropAllModified clears them after the base class clears its own.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TUrgencyType extends TErasableEntity {
    private String name;
    private String shortName;
    private boolean nameModified = false;
    private boolean shortNameModified = false;

    @Override
    protected void dropAllModified() {
        // The superclass reset runs first, so one call clears inherited flags as well as the two
        // below.
        super.dropAllModified();

        nameModified = false;
        shortNameModified = false;
    }

    public String getName() {
        return this.name;
    }

    public String getShortName() {
        return this.shortName;
    }

    public boolean getNameModified() {
        return this.nameModified;
    }

    public boolean getShortNameModified() {
        return this.shortNameModified;
    }

    public TUrgencyType setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TUrgencyType setShortName(String shortName) {
        this.shortName = shortName;
        this.shortNameModified = true;
        return this;
    }
}
