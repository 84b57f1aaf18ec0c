/*
 * Keeps whole-number minimum and maximum limits for an attribute type, with the same transactional
 * round trip as the float limits. The session hands out a TAttributeTypeLimitsInt copy, and
 * changes flagged on it are written back field by field. Every output form reports the two bounds
 * and the inherited timestamps, and the string forms add id.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeLimitsInt extends AttributeTypeLimits {
	@Override
	public TErasableEntity _getTransactional() {
		TAttributeTypeLimitsInt out = new TAttributeTypeLimitsInt();

		// Hands this entity to the new copy before returning it.
		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TAttributeTypeLimitsInt transactionalModify(ISeamlessSession session) {
		return (TAttributeTypeLimitsInt) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// The superclass applies its own fields before the int bounds are copied; unflagged fields
		// are left as they stand.
		super._modifyFromTransactional(t);

		TAttributeTypeLimitsInt _tt = (TAttributeTypeLimitsInt) t;

		if (_tt.getMinValueModified()) minValue = _tt.getMinValue();
		if (_tt.getMaxValueModified()) maxValue = _tt.getMaxValue();

		if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	/**
	 * Defaults to 0 until set, so an unset bound cannot be told apart from a real limit of zero.
	 */
	private int minValue;

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	private int maxValue;

	@Override
	public Map<String, Object> fieldsAsMap() {
		Map<String, Object> out = new HashMap<>();

		// Int bounds are autoboxed to Integer in the map.
		out.put("min_value", minValue);
		out.put("max_value", maxValue);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);

		return out;
	}

	@Override
	public String toString() {
		return "{" +
				"id:" + id +
				", minValue:" + minValue +
				", maxValue:" + maxValue +
				", createdAt:" + Kit.timestampOrNull(createdAt) +
				", deletedAt:" + Kit.timestampOrNull(deletedAt) +
				'}';
	}

	@Override
	public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		// json picks quoted keys over bare ones; with printDeletedAt false the text ends after
		// created_at, so min 1 and max 10 give {"id":..., "min_value":1, "max_value":10,
		// "created_at":...}.
		if (json) return "{" +
				"\"id\":" + id +
				", \"min_value\":" + minValue +
				", \"max_value\":" + maxValue +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';

		return "{" +
				"id:" + id +
				", min_value:" + minValue +
				", max_value:" + maxValue +
				", created_at:" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}

	/**
	 * Same output as toMachineString with json set.
	 */
	@Override
	public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		return "{" +
				"\"id\":" + id +
				", \"min_value\":" + minValue +
				", \"max_value\":" + maxValue +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}
}
