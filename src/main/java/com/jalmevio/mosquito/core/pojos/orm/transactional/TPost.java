/*
 * Holds a post's name, short name and description, each with a flag that records whether it was
 * assigned. Setters store the value, raise the flag and return this, and dropAllModified clears
 * the three flags after TErasableEntity's own reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPost extends TErasableEntity {
    private String name;
    private String shortName;
    private String description;

    /**
     * Each flag starts false and only its setter raises it. setName(null) therefore still marks
     * nameModified true even though getName() stays null.
     */
    private boolean nameModified = false;
    private boolean shortNameModified = false;
    private boolean descriptionModified = false;

    /**
     * Calls the superclass reset before clearing the three flags. The name, short name and
     * description keep their values.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        shortNameModified = false;
        descriptionModified = false;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDescription() {
        return description;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public boolean getShortNameModified() {
        return shortNameModified;
    }

    public boolean getDescriptionModified() {
        return descriptionModified;
    }

    public TPost setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TPost setShortName(String shortName) {
        this.shortName = shortName;
        this.shortNameModified = true;
        return this;
    }

    public TPost setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
        return this;
    }

}
