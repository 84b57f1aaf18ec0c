/*
 * Base for change records: holds an id and the resource that applies the changes.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional.base;

import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;

public abstract class TResource {
    protected long id;
    protected Resource appropriateResource;

    /**
     * appropriateResource must be set first, or this throws NullPointerException. The resource is
     * called before the flags are cleared, so it can still see which ones are raised.
     */
    public TResource operativeCommit() {
        appropriateResource._modifyFromTransactional(this);
        dropAllModified();
        return this;
    }

    protected abstract void dropAllModified();

    public long getId() {
        return id;
    }
    public Resource getAppropriateResource() {
        return appropriateResource;
    }

    /**
     * Unlike the field setters, this raises no flag, so a changed id is not marked as modified.
     */
    public TResource setId(long id) {
        this.id = id;
        return this;
    }
    public void setAppropriateResource(Resource value) {
        appropriateResource = value;
    }
}
