package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Menu;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

/**
 * Change-tracking form of a menu item. parent refers to another Menu; nothing here checks for a
 * cycle.
 */
public class TMenu extends TErasableEntity {
    private String name;
    private String description;
    private String screen;
    private boolean isNotScreen;
    private Menu parent;

    private boolean nameModified = false;
    private boolean descriptionModified = false;
    private boolean screenModified = false;
    private boolean isNotScreenModified = false;
    private boolean parentModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        descriptionModified = false;
        screenModified = false;
        isNotScreenModified = false;
        parentModified = false;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getScreen() {
        return screen;
    }

    public boolean getIsNotScreen() {
        return isNotScreen;
    }

    public Menu getParent() {
        return parent;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public boolean getDescriptionModified() {
        return descriptionModified;
    }

    public boolean getScreenModified() {
        return screenModified;
    }

    public boolean getIsNotScreenModified() {
        return isNotScreenModified;
    }

    public boolean getParentModified() {
        return parentModified;
    }

    public TMenu setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TMenu setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
        return this;
    }

    public TMenu setScreen(String screen) {
        this.screen = screen;
        this.screenModified = true;
        return this;
    }

    public TMenu setIsNotScreen(boolean isNotScreen) {
        this.isNotScreen = isNotScreen;
        this.isNotScreenModified = true;
        return this;
    }

    /**
     * null is accepted and flagged, so clearing a parent is reported as a change.
     */
    public TMenu setParent(Menu parent) {
        this.parent = parent;
        this.parentModified = true;
        return this;
    }
}
