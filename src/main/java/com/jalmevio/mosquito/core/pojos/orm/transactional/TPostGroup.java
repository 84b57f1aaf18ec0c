/*
 * Holds a post group's name, description and parent PostGroup reference, each paired with an
 * assignment flag. Setters store the value, raise the flag and return this for chaining.
 * dropAllModified resets the flags here and in TErasableEntity without touching the values.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPostGroup extends TErasableEntity {
    private String name;
    private String description;
    /**
     * setParent stores the reference as passed, null included, and raises parentModified in either
     * case. A null parent therefore still counts as an assigned value.
     */
    private PostGroup parent;

    private boolean nameModified = false;
    private boolean descriptionModified = false;
    private boolean parentModified = false;

    /**
     * Resets the superclass state first, then the three flags. The parent reference and text
     * fields remain as last set.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        descriptionModified = false;
        parentModified = false;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public PostGroup getParent() {
        return parent;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public boolean getDescriptionModified() {
        return descriptionModified;
    }

    public boolean getParentModified() {
        return parentModified;
    }

    public TPostGroup setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TPostGroup setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
        return this;
    }

    public TPostGroup setParent(PostGroup parent) {
        this.parent = parent;
        this.parentModified = true;
        return this;
    }
}
