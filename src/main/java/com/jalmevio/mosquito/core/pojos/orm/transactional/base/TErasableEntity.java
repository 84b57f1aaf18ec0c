/*
 * Adds creation and deletion timestamps, each with a flag, to the commit mechanism of TResource.
 * Subclasses extend dropAllModified and call super, so one reset clears the flags at every level.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional.base;

import org.joda.time.DateTime;

public abstract class TErasableEntity extends TResource {
    protected DateTime createdAt;
    protected DateTime deletedAt;

    protected boolean createdAtModified = false;
    protected boolean deletedAtModified = false;

    /**
     * Narrows the return type for chaining. The cast always succeeds because the parent returns
     * this.
     */
    @Override
    public TErasableEntity operativeCommit() {
        return (TErasableEntity) super.operativeCommit();
    }

    /**
     * Does not call super, since TResource declares this method abstract. It clears only the two
     * timestamp flags.
     */
    @Override
    protected void dropAllModified() {
        createdAtModified = false;
        deletedAtModified = false;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }
    public DateTime getDeletedAt() {
        return deletedAt;
    }
    public boolean getCreatedAtModified() {
        return createdAtModified;
    }
    public boolean getDeletedAtModified() {
        return deletedAtModified;
    }

    public TErasableEntity setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
        createdAtModified = true;
        return this;
    }
    /**
     * Setting a null deletedAt still raises the flag.
     */
    public TErasableEntity setDeletedAt(DateTime deletedAt) {
        this.deletedAt = deletedAt;
        deletedAtModified = true;
        return this;
    }
}
