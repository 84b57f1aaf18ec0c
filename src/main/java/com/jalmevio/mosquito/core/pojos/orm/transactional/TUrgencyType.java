/*
 * Records changes to an urgency type: a name, a short name and an int level, each with a flag.
 * Setters store, flag and return this for chaining. dropAllModified clears them after the
 * inherited flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TUrgencyType extends TErasableEntity {
    private String name;
    private String shortName;
    /**
     * No range is checked; an unset level reads as 0, and getLevelModified tells that apart from
     * an explicit 0.
     */
    private int level;

    private boolean nameModified = false;
    private boolean shortNameModified = false;
    private boolean levelModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        shortNameModified = false;
        levelModified = false;
    }

    public String getName() {
        return name;
    }
    public String getShortName() {
        return shortName;
    }
    public int getLevel() { return level; }
    public boolean getNameModified() {
        return nameModified;
    }
    public boolean getShortNameModified() {
        return shortNameModified;
    }
    /**
     * Returns true from the first setLevel call until dropAllModified runs.
     */
    public boolean getLevelModified() { return levelModified; }

    public TUrgencyType setName(String newValue) {
        name = newValue;
        nameModified = true;
        return this;
    }

    public TUrgencyType setShortName(String newValue) {
        shortName = newValue;
        shortNameModified = true;
        return this;
    }

    public TUrgencyType setLevel(int newValue) {
        level = newValue;
        levelModified = true;
        return this;
    }
}
