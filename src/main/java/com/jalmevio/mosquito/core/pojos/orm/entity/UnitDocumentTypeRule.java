/*
 * Holds a rule record that ties a DocumentType to a Unit and carries two Enumeration references
 * (regular and draft), a Route and an editableRoute flag, plus the inherited id and timestamps.
 * Edits flow through a TUnitDocumentTypeRule: transactionalModify obtains one from the session,
 * and _modifyFromTransactional copies back only the fields it marks as modified. fieldsAsMap,
 * toString, toMachineString and toMachineStringJson each serialise the same fields, building
 * strings with StringBuilder and rendering references through Kit.stringifyResourceOrNull.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TUnitDocumentTypeRule;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/*
 * <<КЛЮЧ-ТАБЛИЦА>>
 * Связь между Типом документа и Подразделением, в которой, в общем случае, указывается
 * корректировка порядков документооборота для Типа документа.
 */
public class UnitDocumentTypeRule extends ErasableEntity {
	private DocumentType documentType;
	
	private Unit unit;
	
	/**
	 * This and draftEnumeration share a type; the output keys and the recursion test in
	 * toMachineStringJson tell them apart only by the draft_ prefix.
	 */
	private Enumeration enumeration;

	private Enumeration draftEnumeration;
	
	private Route route;

	/**
	 * Primitive, so it defaults to false and is written as the literal true or false in every
	 * output form, never null.
	 */
	private boolean editableRoute;
	
	// ДЛЯ ТРАНЗАКТИВИРОВАНИЯ
	@Override
	public TErasableEntity _getTransactional() {
		// Creates a new TUnitDocumentTypeRule tied to this entity by setAppropriateResource and
		// returns it as the base TErasableEntity.
		TUnitDocumentTypeRule out = new TUnitDocumentTypeRule();
		out.setAppropriateResource(this);
		return out;
	}

	@Override
	public TUnitDocumentTypeRule transactionalModify(ISeamlessSession session) {
		// Delegates the setup to the session and casts its result, which throws ClassCastException
		// if the session returns a different transactional type.
		return (TUnitDocumentTypeRule) session.beginNewTransactionalModify(this);
	}
	
	@Override
	public void _modifyFromTransactional(TResource t) {
		// The cast rejects any other TResource with ClassCastException. Every field, including the
		// two inherited timestamps, is overwritten only when the twin reports it modified; id is
		// left untouched.
		TUnitDocumentTypeRule _tt = (TUnitDocumentTypeRule)t;
		if(_tt.getDocumentTypeModified()) this.documentType = _tt.getDocumentType();
		if(_tt.getUnitModified()) this.unit = _tt.getUnit();
		if(_tt.getEnumerationModified()) this.enumeration = _tt.getEnumeration();
		if(_tt.getDraftEnumerationModified()) this.draftEnumeration = _tt.getDraftEnumeration();
		if(_tt.getRouteModified()) this.route = _tt.getRoute();
		if(_tt.getEditableRouteModified()) this.editableRoute = _tt.getEditableRoute();
		if(_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
		if(_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
	}
	
	public DocumentType getDocumentType() {
		return this.documentType;
	}
	
	public Unit getUnit() {
		return this.unit;
	}
	
	public Enumeration getEnumeration() {
		return this.enumeration;
	}
	
	public Enumeration getDraftEnumeration() {
		return this.draftEnumeration;
	}
	
	public Route getRoute() {
		return this.route;
	}
	
	public boolean getEditableRoute() {
		return this.editableRoute;
	}
	
	//SETTER_S
	
	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}
	
	public void setUnit(final Unit unit) {
		this.unit = unit;
	}
	
	public void setEnumeration(final Enumeration enumeration) {
		this.enumeration = enumeration;
	}
	
	public void setDraftEnumeration(final Enumeration draftEnumeration) {
		this.draftEnumeration = draftEnumeration;
	}
	
	public void setRoute(final Route route) {
		this.route = route;
	}
	
	public void setEditableRoute(final boolean editableRoute) {
		this.editableRoute = editableRoute;
	}
	
	@Override
	public Map<String, Object> fieldsAsMap() {
		// Each of the five references is reduced to the string Kit gives with recursion off,
		// stored under an _id key; the flag and timestamps are stored as values.
		final Map<String, Object> out = new HashMap<String, Object>();
		out.put("document_type_id", Kit.stringifyResourceOrNull(documentType, true, false, false, false));
		out.put("unit_id", Kit.stringifyResourceOrNull(unit, true, false, false, false));
		out.put("enumeration_id", Kit.stringifyResourceOrNull(enumeration, true, false, false, false));
		out.put("draft_enumeration_id", Kit.stringifyResourceOrNull(draftEnumeration, true, false, false, false));
		out.put("route_id", Kit.stringifyResourceOrNull(route, true, false, false, false));
		// Autoboxed to Boolean, so the map holds false rather than null when the flag was never
		// set.
		out.put("editable_route", editableRoute);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);
		return out;
	}
	
	@Override
	public String toString() {
		// Human-readable form with camelCase keys; every reference is passed to Kit with recursion
		// and deleted-at output both on, so nested resources are printed in full.
		return new StringBuilder().append("{id:").append(id).append(", ")
				.append("documentType:").append(Kit.stringifyResourceOrNull(this.documentType, false, true, false, true)).append(", ")
				.append("unit:").append(Kit.stringifyResourceOrNull(this.unit, false, true, false, true)).append(", ")
				.append("enumeration:").append(Kit.stringifyResourceOrNull(this.enumeration, false, true, false, true)).append(", ")
				.append("draftEnumeration:").append(Kit.stringifyResourceOrNull(this.draftEnumeration, false, true, false, true)).append(", ")
				.append("route:").append(Kit.stringifyResourceOrNull(this.route, false, true, false, true)).append(", ")
				.append("editableRoute:").append(this.editableRoute).append(", ")
				.append("createdAt:").append(Kit.timestampOrNull(createdAt)).append(", ")
				.append("deletedAt:").append(Kit.timestampOrNull(deletedAt)).append("}")
				.toString();
	}
	
	@Override
	public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		// json picks quoted keys and true as Kit's fourth argument; recursive both renames each
		// reference key from the _id form to the bare name and is passed to Kit. The deleted_at
		// pair is appended only when printDeletedAt is true.
		if(json) {
			return new StringBuilder().append("{\"id\":").append(id).append(", ")
					.append((recursive ? "\"document_type\":" : "\"document_type_id\":")).append(Kit.stringifyResourceOrNull(this.documentType, true, recursive, true, printDeletedAt)).append(", ")
					.append((recursive ? "\"unit\":" : "\"unit_id\":")).append(Kit.stringifyResourceOrNull(this.unit, true, recursive, true, printDeletedAt)).append(", ")
					.append((recursive ? "\"enumeration\":" : "\"enumeration_id\":")).append(Kit.stringifyResourceOrNull(this.enumeration, true, recursive, true, printDeletedAt)).append(", ")
					.append((recursive ? "\"draft_enumeration\":" : "\"draft_enumeration_id\":")).append(Kit.stringifyResourceOrNull(this.draftEnumeration, true, recursive, true, printDeletedAt)).append(", ")
					.append((recursive ? "\"route\":" : "\"route_id\":")).append(Kit.stringifyResourceOrNull(this.route, true, recursive, true, printDeletedAt)).append(", ")
					.append("\"editable_route\":").append(this.editableRoute).append(", ")
					.append("\"created_at\":").append(Kit.timestampOrNull(createdAt)).append((printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "")).append('}')
					.toString();
		}
		else {
			// Mirrors the JSON branch with unquoted keys and false as Kit's fourth argument; the
			// field order is the same.
			return new StringBuilder().append("{id:").append(id).append(", ")
					.append((recursive ? "document_type:" : "document_type_id:")).append(Kit.stringifyResourceOrNull(this.documentType, true, recursive, false, printDeletedAt)).append(", ")
					.append((recursive ? "unit:" : "unit_id:")).append(Kit.stringifyResourceOrNull(this.unit, true, recursive, false, printDeletedAt)).append(", ")
					.append((recursive ? "enumeration:" : "enumeration_id:")).append(Kit.stringifyResourceOrNull(this.enumeration, true, recursive, false, printDeletedAt)).append(", ")
					.append((recursive ? "draft_enumeration:" : "draft_enumeration_id:")).append(Kit.stringifyResourceOrNull(this.draftEnumeration, true, recursive, false, printDeletedAt)).append(", ")
					.append((recursive ? "route:" : "route_id:")).append(Kit.stringifyResourceOrNull(this.route, true, recursive, false, printDeletedAt)).append(", ")
					.append("editable_route:").append(this.editableRoute).append(", ")
					.append("created_at:").append(Kit.timestampOrNull(createdAt)).append((printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "")).append('}')
					.toString();
		}
	}
	
	@Override
	public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) {
		// recursiveFields is matched with contains, a substring test. "draft_enumeration" contains
		// "enumeration", so it is removed before the enumeration test. A null recursiveFields
		// throws NullPointerException.
		final boolean document_type_rec = recursiveFields.contains("document_type");
		// Plain substring test with no stripping: none of the other names checked here contains
		// "unit", so none of them turns this flag on.
		final boolean unit_rec = recursiveFields.contains("unit");
		// For recursiveFields "draft_enumeration" the stripped string is empty, so this flag is
		// false while draft_enumeration_rec below is true; for "enumeration,draft_enumeration" the
		// stripped string is "enumeration," and both flags are true.
		final boolean enumeration_rec = recursiveFields.replace("draft_enumeration", "").contains("enumeration");
		final boolean draft_enumeration_rec = recursiveFields.contains("draft_enumeration");
		final boolean route_rec = recursiveFields.contains("route");
		// Keys keep the _id form whatever the flags; each flag only decides whether Kit expands
		// that one reference.
		return new StringBuilder().append("{\"id\":").append(id).append(", ")
				.append("\"document_type_id\":").append(Kit.stringifyResourceOrNull(this.documentType, true, document_type_rec, true, printDeletedAt)).append(", ")
				.append("\"unit_id\":").append(Kit.stringifyResourceOrNull(this.unit, true, unit_rec, true, printDeletedAt)).append(", ")
				.append("\"enumeration_id\":").append(Kit.stringifyResourceOrNull(this.enumeration, true, enumeration_rec, true, printDeletedAt)).append(", ")
				.append("\"draft_enumeration_id\":").append(Kit.stringifyResourceOrNull(this.draftEnumeration, true, draft_enumeration_rec, true, printDeletedAt)).append(", ")
				.append("\"route_id\":").append(Kit.stringifyResourceOrNull(this.route, true, route_rec, true, printDeletedAt)).append(", ")
				.append("\"editable_route\":").append(this.editableRoute).append(", ")
				.append("\"created_at\":").append(Kit.timestampOrNull(createdAt)).append((printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "")).append('}')
				.toString();
	}
}
