/*
 * Holds pending changes to a unit on top of what TClient keeps. Each setter stores its value,
 * raises the matching flag and returns this for chaining. A raised flag separates a field that was
 * set, even to false or null, from one still at its default.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;

public class TUnit extends TClient {
    private boolean ownNumeration;
    private boolean isLegal;
    private Unit parent;

    private boolean ownNumerationModified = false;
    private boolean isLegalModified = false;
    private boolean parentModified = false;

    /**
     * Calls super first, so one reset also clears every flag held by the parent classes; without
     * it those flags would stay raised after a commit.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        ownNumerationModified = false;
        isLegalModified = false;
        parentModified = false;
    }

    public boolean getOwnNumeration() {
        return ownNumeration;
    }
    public boolean getIsLegal() {
        return isLegal;
    }
    public Unit getParent() {
        return parent;
    }
    public boolean getOwnNumerationModified() {
        return ownNumerationModified;
    }
    public boolean getIsLegalModified() {
        return isLegalModified;
    }
    public boolean getParentModified() {
        return parentModified;
    }

    public TUnit setOwnNumeration(boolean ownNumeration) {
        this.ownNumeration = ownNumeration;
        ownNumerationModified = true;
        return this;
    }

    public TUnit setIsLegal(boolean isLegal) {
        this.isLegal = isLegal;
        isLegalModified = true;
        return this;
    }

    public TUnit setParent(Unit parent) {
        this.parent = parent;
        parentModified = true;
        return this;
    }
}
