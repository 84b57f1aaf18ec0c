/*
 * Stores a pair of double bounds for an attribute type as an erasable entity. Edits go out through
 * transactionalModify, which asks the session for a TAttributeTypeLimitsFloat copy. They come back
 * through _modifyFromTransactional, which applies only the fields the copy flags as modified. The
 * map and text outputs all draw on id, both bounds and the inherited createdAt and deletedAt.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeLimitsFloat extends AttributeTypeLimits {
	@Override
	public TErasableEntity _getTransactional() {
		TAttributeTypeLimitsFloat out = new TAttributeTypeLimitsFloat();

		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TAttributeTypeLimitsFloat transactionalModify(ISeamlessSession session) {
		// The cast throws ClassCastException if the session returns anything other than a
		// TAttributeTypeLimitsFloat.
		return (TAttributeTypeLimitsFloat) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// Parent fields are applied first; a bound whose modified flag is unset keeps its current
		// value, so a copy that changed only the maximum leaves minValue as it was.
		super._modifyFromTransactional(t);

		TAttributeTypeLimitsFloat _tt = (TAttributeTypeLimitsFloat) t;

		if (_tt.getMinValueModified()) minValue = _tt.getMinValue();
		if (_tt.getMaxValueModified()) maxValue = _tt.getMaxValue();

		if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	/**
	 * Reads as 0.0 until set, since a double field cannot be null.
	 */
	private double minValue;

	public double getMinValue() {
		return minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	private double maxValue;

	@Override
	public Map<String, Object> fieldsAsMap() {
		Map<String, Object> out = new HashMap<>();

		// Keys are snake_case and the bounds are boxed as Double; id is left out of the map.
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
		// json true quotes every key, and printDeletedAt false drops the deleted_at pair; doubles
		// print in Java's form, so a bound of 3 appears as 3.0.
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
