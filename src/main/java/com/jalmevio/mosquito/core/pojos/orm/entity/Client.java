/*
 * Declared abstract, so only subclasses are instantiated; it stores an external flag, an
 * identification number and a full name on an ErasableEntity and applies flagged changes from a
 * TClient.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TClient;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

public abstract class Client extends ErasableEntity {
    /**
     * A boxed Boolean, so besides true and false it can hold null; protected so subclasses read it
     * directly.
     */
    protected Boolean isExternal;
    protected String identNumber;
    protected String fullName;

    @Override public TClient transactionalModify(final ISeamlessSession session) {
        return (TClient) session.beginNewTransactionalModify(this);
    }

    /**
     * Needs a TClient or throws ClassCastException; fields whose modified flag is false keep their
     * current values.
     */
    @Override public void _modifyFromTransactional(final TResource t) {
        final TClient _tt = (TClient) t;
        if (_tt.getIsExternalModified()) isExternal = _tt.getIsExternal();
        if (_tt.getIdentNumberModified()) identNumber = _tt.getIdentNumber();
        if (_tt.getFullNameModified()) fullName = _tt.getFullName();
        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public Boolean getIsExternal() { return isExternal; }
    public String getIdentNumber() { return identNumber; }
    public String getFullName() { return fullName; }
    public void setIsExternal(final Boolean isExternal) { this.isExternal = isExternal; }
    public void setIdentNumber(final String identNumber) { this.identNumber = identNumber; }
    public void setFullName(final String fullName) { this.fullName = fullName; }
}
