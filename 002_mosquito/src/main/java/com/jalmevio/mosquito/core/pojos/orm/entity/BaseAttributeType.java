/*
 * Stores a base attribute type with a display name, a machine name and an integer code, as an
 * erasable entity edited through a TBaseAttributeType copy from the session.
 * _modifyFromTransactional writes back each field whose modified flag is set and leaves the rest.
 * The map and string forms expose these fields and the inherited createdAt and deletedAt, and the
 * strings also carry id.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TBaseAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class BaseAttributeType extends ErasableEntity {
	@Override
	public TErasableEntity _getTransactional() {
		TBaseAttributeType out = new TBaseAttributeType();

		// Hands this entity to the copy before returning it.
		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TBaseAttributeType transactionalModify(ISeamlessSession session) {
		// The cast fails with ClassCastException if the session returns a different transactional
		// type.
		return (TBaseAttributeType) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// No superclass method is called first, so only the fields listed below are written back
		// from the copy.
		TBaseAttributeType _tt = (TBaseAttributeType) t;

		if (_tt.getNameModified()) name = _tt.getName();
		if (_tt.getMachineNameModified()) machineName = _tt.getMachineName();
		// With code flagged and set to 4 on the copy, code becomes 4 here whatever its old value.
		if (_tt.getCodeModified()) code = _tt.getCode();

		if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	private String name;

	public String getName() {
		return name;
	}

	public String getMachineName() {
		return machineName;
	}

	public int getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public void setCode(int code) {
		this.code = code;
	}

	private String machineName;

	/**
	 * Defaults to 0 until set.
	 */
	private int code;

	@Override
	public Map<String, Object> fieldsAsMap() {
		Map<String, Object> out = new HashMap<>();

		out.put("name", name);
		out.put("machine_name", machineName);
		// Strings go in as they are, null included; code is boxed as Integer.
		out.put("code", code);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);

		return out;
	}

	@Override
	public String toString() {
		// Human-readable form with camelCase keys; deletedAt is always present here, while the
		// machine forms show it only when printDeletedAt is true.
		return "{" +
				"id:" + id +
				", name:" + Kit.stringInQuotsOrNull(name) +
				", machineName:" + Kit.stringInQuotsOrNull(machineName) +
				", code:" + code +
				", createdAt:" + Kit.timestampOrNull(createdAt) +
				", deletedAt:" + Kit.timestampOrNull(deletedAt) +
				'}';
	}

	@Override
	public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		if (json) return "{" +
				"\"id\":" + id +
				", \"name\":" + Kit.stringInQuotsOrNull(name) +
				", \"machine_name\":" + Kit.stringInQuotsOrNull(machineName) +
				", \"code\":" + code +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';

		return "{" +
				"id:" + id +
				", name:" + Kit.stringInQuotsOrNull(name) +
				", machine_name:" + Kit.stringInQuotsOrNull(machineName) +
				", code:" + code +
				", created_at:" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}

	@Override
	public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		return "{" +
				"\"id\":" + id +
				", \"name\":" + Kit.stringInQuotsOrNull(name) +
				", \"machine_name\":" + Kit.stringInQuotsOrNull(machineName) +
				", \"code\":" + code +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
				'}';
	}
}
