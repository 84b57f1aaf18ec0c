/*
 * Abstract base for client entities holding an internal flag, an identification number and a full
 * name. It is edited through a TClient copy from the session and updated from it by copying only
 * the fields the copy marks as modified.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TClient;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

public abstract class Client extends ErasableEntity {
	@Override
	public TClient transactionalModify(ISeamlessSession session) {
		return (TClient) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// The cast throws ClassCastException for any copy that is not a TClient; no superclass
		// method runs first.
		TClient _tt = (TClient) t;

		if (_tt.getIsInternalModified()) isInternal = _tt.getIsInternal();

		if (_tt.getIdentNumberModified()) identNumber = _tt.getIdentNumber();

		if (_tt.getFullNameModified()) fullName = _tt.getFullName();

		if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	/**
	 * Protected so subclasses can read and write these fields directly; isInternal defaults to
	 * false.
	 */
	protected boolean isInternal;

	protected String identNumber;

	protected String fullName;

	public boolean getIsInternal() {
		return isInternal;
	}

	public String getIdentNumber() {
		return identNumber;
	}

	public String getFullName() {
		return fullName;
	}

	public void setIsInternal(boolean isInternal) {
		this.isInternal = isInternal;
	}

	public void setIdentNumber(String identNumber) {
		this.identNumber = identNumber;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
