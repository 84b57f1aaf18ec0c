package com.jalmevio.mosquito.core.pojos.orm.entity.base;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

/**
 * Base of every entity that can be soft deleted: deletedAt is set instead of removing the row.
 */
public abstract class ErasableEntity extends Resource {
    protected DateTime createdAt;
    protected DateTime deletedAt;

    @Override
    public abstract TErasableEntity transactionalModify(ISeamlessSession session);

    public DateTime getCreatedAt() {
        return createdAt;
    }
    public DateTime getDeletedAt() {
        return deletedAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }
    public void setDeletedAt(DateTime deletedAt) {
        this.deletedAt = deletedAt;
    }
}
