/*
 * Describes text limits for an attribute type, a mask string and an integer size limit, as an
 * erasable entity edited through a TAttributeTypeLimitsText copy from the session.
 * _modifyFromTransactional writes back only flagged fields, after the parent's own fields. The map
 * and string forms expose mask, size limit and the inherited timestamps, and the strings add id.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeLimitsText extends AttributeTypeLimits {
	@Override
	public TErasableEntity _getTransactional() {
		TAttributeTypeLimitsText out = new TAttributeTypeLimitsText();

		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TAttributeTypeLimitsText transactionalModify(ISeamlessSession session) {
		// Throws ClassCastException if the session's copy is not a TAttributeTypeLimitsText.
		return (TAttributeTypeLimitsText) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		super._modifyFromTransactional(t);

		TAttributeTypeLimitsText _tt = (TAttributeTypeLimitsText) t;

		// The flag, not the value, decides whether to copy, so a flagged null overwrites the
		// current mask.
		if (_tt.getMaskModified()) mask = _tt.getMask();
		if (_tt.getSizeLimitModified()) sizeLimit = _tt.getSizeLimit();

		if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	/**
	 * May be null; every string output passes it through Kit.stringInQuotsOrNull rather than
	 * concatenating it directly.
	 */
	private String mask;

	public String getMask() {
		return mask;
	}

	public int getSizeLimit() {
		return sizeLimit;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public void setSizeLimit(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	/**
	 * Defaults to 0 until set.
	 */
	private int sizeLimit;

	@Override
	public Map<String, Object> fieldsAsMap() {
		Map<String, Object> out = new HashMap<>();

		// The map holds the raw mask, null included, and sizeLimit boxed as Integer.
		out.put("mask", mask);
		out.put("size_limit", sizeLimit);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);

		return out;
	}

	@Override
	public String toString() {
		return "{" +
				"id:" + id +
				", mask:" + Kit.stringInQuotsOrNull(mask) +
				", sizeLimit:" + sizeLimit +
				", createdAt:" + Kit.timestampOrNull(createdAt) +
				", deletedAt:" + Kit.timestampOrNull(deletedAt) +
				'}';
	}

	@Override
	public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		// Only the key style differs between the branches, quoted snake_case for json and bare
		// snake_case otherwise; deleted_at appears only when printDeletedAt is true.
		if (json) return "{" +
				"\"id\":" + id +
				", \"mask\":" + Kit.stringInQuotsOrNull(mask) +
				", \"size_limit\":" + sizeLimit +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';

		return "{" +
				"id:" + id +
				", mask:" + Kit.stringInQuotsOrNull(mask) +
				", size_limit:" + sizeLimit +
				", created_at:" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}

	@Override
	public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		return "{" +
				"\"id\":" + id +
				", \"mask\":" + Kit.stringInQuotsOrNull(mask) +
				", \"size_limit\":" + sizeLimit +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}
}
