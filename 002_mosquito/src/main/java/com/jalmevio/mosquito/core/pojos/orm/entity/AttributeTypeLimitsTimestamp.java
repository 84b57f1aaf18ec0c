/*
 * Keeps a Joda DateTime lower and upper bound for an attribute type, round-tripped through a
 * TAttributeTypeLimitsTimestamp copy obtained from the session. Changes come back through
 * _modifyFromTransactional, which copies each field only when the copy flags it as modified.
 * Unlike the numeric limit classes, the bounds here are objects that may be null. Every string
 * form therefore sends them through Kit.timestampOrNull, while fieldsAsMap stores the DateTime
 * values unchanged.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsTimestamp;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class AttributeTypeLimitsTimestamp extends AttributeTypeLimits {
	@Override
	public TErasableEntity _getTransactional() {
		TAttributeTypeLimitsTimestamp out = new TAttributeTypeLimitsTimestamp();

		// Binds this entity to the new copy before handing it out.
		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TAttributeTypeLimitsTimestamp transactionalModify(ISeamlessSession session) {
		return (TAttributeTypeLimitsTimestamp) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// Parent fields first, then the bounds; a flagged null replaces an existing bound.
		super._modifyFromTransactional(t);

		TAttributeTypeLimitsTimestamp _tt = (TAttributeTypeLimitsTimestamp) t;

		if (_tt.getMinValueModified()) minValue = _tt.getMinValue();
		if (_tt.getMaxValueModified()) maxValue = _tt.getMaxValue();

		if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	/**
	 * Null until set; no ordering against maxValue is checked here.
	 */
	private DateTime minValue;

	public DateTime getMinValue() {
		return minValue;
	}

	public DateTime getMaxValue() {
		return maxValue;
	}

	public void setMinValue(DateTime minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(DateTime maxValue) {
		this.maxValue = maxValue;
	}

	private DateTime maxValue;

	@Override
	public Map<String, Object> fieldsAsMap() {
		Map<String, Object> out = new HashMap<>();

		// The map receives the DateTime objects themselves, not formatted text.
		out.put("min_value", minValue);
		out.put("max_value", maxValue);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);

		return out;
	}

	@Override
	public String toString() {
		// Unlike the float and int toString, the bounds go through Kit.timestampOrNull just as
		// createdAt does.
		return "{" +
				"id:" + id +
				", minValue:" + Kit.timestampOrNull(minValue) +
				", maxValue:" + Kit.timestampOrNull(maxValue) +
				", createdAt:" + Kit.timestampOrNull(createdAt) +
				", deletedAt:" + Kit.timestampOrNull(deletedAt) +
				'}';
	}

	@Override
	public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		// json true quotes keys; printDeletedAt false omits the deleted_at pair, leaving
		// created_at as the last entry.
		if (json) return "{" +
				"\"id\":" + id +
				", \"min_value\":" + Kit.timestampOrNull(minValue) +
				", \"max_value\":" + Kit.timestampOrNull(maxValue) +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';

		return "{" +
				"id:" + id +
				", min_value:" + Kit.timestampOrNull(minValue) +
				", max_value:" + Kit.timestampOrNull(maxValue) +
				", created_at:" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}

	@Override
	public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		// Matches the json branch of toMachineString.
		return "{" +
				"\"id\":" + id +
				", \"min_value\":" + Kit.timestampOrNull(minValue) +
				", \"max_value\":" + Kit.timestampOrNull(maxValue) +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}
}
