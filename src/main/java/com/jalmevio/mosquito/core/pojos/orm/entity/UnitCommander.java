/*
 * Holds one commander record linking a Unit, a CommanderType and a UnitPost with an int message
 * priority, plus the id and created/deleted timestamps inherited from ErasableEntity. Changes can
 * go through a transactional twin: transactionalModify asks the session for a TUnitCommander, and
 * _modifyFromTransactional later copies back only the fields that the twin flags as modified.
 * fieldsAsMap and the three string methods all render the three references through
 * Kit.stringifyResourceOrNull, differing in key names and in the flags they pass.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TUnitCommander;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class UnitCommander extends ErasableEntity {
	private Unit unit;

	private CommanderType commanderType;

	private UnitPost unitPost;

	private int messagePriority;
	
	/*
	 * **************************
	 * НАЧАЛО РАБОТЫ С ТРАНЗАКТИВИРУЕМОСТЬЮ
	 * **************************
	 */
	// ДЛЯ ТРАНЗАКТИВИРОВАНИЯ
	@Override
	public TErasableEntity _getTransactional() {
		// Builds a fresh TUnitCommander and binds it to this entity through
		// setAppropriateResource; it is returned typed as the base TErasableEntity.
		TUnitCommander out = new TUnitCommander();
		out.setAppropriateResource(this);
		return out;
	}

	@Override
	public TUnitCommander transactionalModify(ISeamlessSession session) {
		// The session does the setup and the result is cast, so a session that hands back anything
		// other than a TUnitCommander for this entity throws ClassCastException here.
		return (TUnitCommander) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// Only a TUnitCommander is accepted; any other TResource fails this cast with
		// ClassCastException. Each field is copied only when its modified flag is true, so
		// untouched fields keep their current values, and id is never copied.
		TUnitCommander _tt = (TUnitCommander)t;
		if(_tt.getUnitModified()) this.unit = _tt.getUnit();
		if(_tt.getCommanderTypeModified()) this.commanderType = _tt.getCommanderType();
		if(_tt.getUnitPostModified()) this.unitPost = _tt.getUnitPost();
		if(_tt.getMessagePriorityModified()) this.messagePriority = _tt.getMessagePriority();
		if(_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
		if(_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
	}
	/*
	 * **************************
	 * ОКОНЧАНИЕ РАБОТЫ С ТРАНЗАКТИВИРУЕМОСТЬЮ
	 * **************************
	 */

	public Unit getUnit() {
		return this.unit;
	}

	public CommanderType getCommanderType() {
		return this.commanderType;
	}

	public UnitPost getUnitPost() {
		return this.unitPost;
	}

	public int getMessagePriority() {
		return this.messagePriority;
	}

	public void setUnit(final Unit unit) {
		this.unit = unit;
	}

	public void setCommanderType(final CommanderType commanderType) {
		this.commanderType = commanderType;
	}

	public void setUnitPost(final UnitPost unitPost) {
		this.unitPost = unitPost;
	}

	public void setMessagePriority(final int messagePriority) {
		this.messagePriority = messagePriority;
	}

	@Override
	public Map<String, Object> fieldsAsMap() {
		// Keys are column-style names; each reference is stored as the string Kit returns with
		// recursion off rather than as the object, while the timestamps go in as raw values.
		final Map<String, Object> out = new HashMap<String, Object>();
		out.put("unit_id", Kit.stringifyResourceOrNull(unit, true, false, false, false));
		out.put("commander_type_id", Kit.stringifyResourceOrNull(commanderType, true, false, false, false));
		out.put("unit_post_id", Kit.stringifyResourceOrNull(unitPost, true, false, false, false));
		// Boxed to Integer; since the field is a primitive, a priority that was never set is
		// stored as 0, not null.
		out.put("message_priority", messagePriority);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);
		return out;
	}

	@Override
	public String toString() {
		// Debug form with camelCase keys; Kit is called with the recursive and deleted-at
		// arguments both true, unlike fieldsAsMap.
		return "{id:" + id + ", unit:" + Kit.stringifyResourceOrNull(this.unit, false, true, false, true) + ", "
			+ "commanderType:" + Kit.stringifyResourceOrNull(this.commanderType, false, true, false, true) + ", "
			+ "unitPost:" + Kit.stringifyResourceOrNull(this.unitPost, false, true, false, true) + ", "
			+ "messagePriority:" + this.messagePriority + ", "
			+ "createdAt:" + Kit.timestampOrNull(createdAt) + ", "
			+ "deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
	}
	
	@Override
	public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		// json selects quoted keys and passes true as Kit's fourth argument; recursive switches
		// each reference key from the _id form to the bare name and is also handed to Kit.
		// deleted_at is appended only when printDeletedAt is true, so recursive=false with
		// printDeletedAt=false yields keys id, unit_id, commander_type_id, unit_post_id,
		// message_priority, created_at.
		if(json) {
			return "{\"id\":" + id + ", " 
					+ (recursive ? "\"unit\":" : "\"unit_id\":") + Kit.stringifyResourceOrNull(this.unit, true, recursive, true, printDeletedAt) + ", "
					+ (recursive ? "\"commander_type\":" : "\"commander_type_id\":") + Kit.stringifyResourceOrNull(this.commanderType, true, recursive, true, printDeletedAt) + ", "
					+ (recursive ? "\"unit_post\":" : "\"unit_post_id\":") + Kit.stringifyResourceOrNull(this.unitPost, true, recursive, true, printDeletedAt) + ", "
					+ "\"message_priority\":" + this.messagePriority + ", "
					+ "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") 
					+ '}';
		}
		else {
			// Same layout as the JSON branch, but keys are unquoted and false goes to Kit as the
			// fourth argument.
			return "{id:" + id + ", " 
					+ (recursive ? "unit:" : "unit_id:") + Kit.stringifyResourceOrNull(this.unit, true, recursive, false, printDeletedAt) + ", "
					+ (recursive ? "commander_type:" : "commander_type_id:") + Kit.stringifyResourceOrNull(this.commanderType, true, recursive, false, printDeletedAt) + ", "
					+ (recursive ? "unit_post:" : "unit_post_id:") + Kit.stringifyResourceOrNull(this.unitPost, true, recursive, false, printDeletedAt) + ", "
					+ "message_priority:" + this.messagePriority + ", "
					+ "created_at:" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") 
					+ '}';
		}
	}
	
	@Override
	public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) { 
		// recursiveFields is matched with contains, a substring test. "unit_post" contains "unit",
		// so it is removed before the unit test. A null recursiveFields throws NullPointerException.
		final boolean unit_rec = recursiveFields.replace("unit_post", "").contains("unit");
		final boolean commander_type_rec = recursiveFields.contains("commander_type");
		final boolean unit_post_rec = recursiveFields.contains("unit_post");
		// Unlike toMachineString, keys stay in the _id form even when a reference is expanded;
		// only the per-field recursion flag changes. For recursiveFields "unit_post", unit_rec is
		// false and unit_post_rec is true, so only the post is expanded.
		return "{" + "\"id\":" + id + ", " 
				+ "\"unit_id\":" + Kit.stringifyResourceOrNull(this.unit, true, unit_rec, true, printDeletedAt) + ", "
				+ "\"commander_type_id\":" + Kit.stringifyResourceOrNull(this.commanderType, true, commander_type_rec, true, printDeletedAt) + ", "
				+ "\"unit_post_id\":" + Kit.stringifyResourceOrNull(this.unitPost, true, unit_post_rec, true, printDeletedAt) + ", "
				+ "\"message_priority\":" + this.messagePriority + ", "
				+ "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") 
				+ '}';
	}
}
