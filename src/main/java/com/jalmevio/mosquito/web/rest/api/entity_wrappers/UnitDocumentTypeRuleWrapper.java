/*
 * Serves REST reads, single-field lookups, deletes and upserts for UnitDocumentTypeRule rows. Each
 * rule ties a DocumentType to a Unit and refers to an Enumeration, a draft Enumeration and a
 * Route, plus an editable-route flag. Each public method gets its own ORM session from
 * ModuleManager and commits it before returning. Reads go through getEntityDRY, which hides
 * soft-deleted rules. putEntity parses a JsonUnitDocumentTypeRule, finds or creates the rule, then
 * validates and applies five references in a fixed order before one final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitDocumentTypeRule;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUnitDocumentTypeRule;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UnitDocumentTypeRuleWrapper extends EntityWrapperBase {

	/**
	 * Sets the inherited catalog name and entity class for this wrapper.
	 */
	public UnitDocumentTypeRuleWrapper() {
		this.catalog = "unit_document_type_rules"; this.ofClass = UnitDocumentTypeRule.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		final UnitDocumentTypeRule out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		final UnitDocumentTypeRule out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Returns null for an unknown id and also for a rule with deletedAt set, so both getEntityByID
	 * overloads and getFieldValue treat soft-deleted rules as not found.
	 */
	private UnitDocumentTypeRule getEntityDRY(long entityID) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		UnitDocumentTypeRule _entity = CastOrNull.get(
			session.lookup(UnitDocumentTypeRule.class)
				.byID(entityID)
				.get()
		);

		// The session is committed before returning, so callers work with the entity after this
		// commit.
		session.commit();

		return _entity != null
			? _entity.getDeletedAt() != null
				? null
				: _entity
			: null
		;
	}

	@Override
	public String getFieldValue(
		long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt
	) {
		UnitDocumentTypeRule _entity = this.getEntityDRY(entityID);
		if (_entity == null) return null;

		SwitchFieldName s;
		// Names match the enum constants exactly and case-sensitively: "draft_enumeration_id"
		// works, and any other spelling throws, which returns null.
		try { s = SwitchFieldName.valueOf(fieldName); }
		catch(IllegalArgumentException e) { return null; }

		if (s == null) return null;

		switch(s) {
			case id: return Long.toString(_entity.getId() );
			case document_type: return Kit.stringifyResourceOrNull(_entity.getDocumentType(), true, true, true, printDeletedAt);
			// Every *_id case reports "0" for a null reference, the same value putEntity treats as
			// a request to clear it; for example, a rule with no route gives route_id "0".
			case document_type_id: return (_entity.getDocumentType() == null ? "0" : Long.toString(_entity.getDocumentType().getId()) );
			case unit: return Kit.stringifyResourceOrNull(_entity.getUnit(), true, true, true, printDeletedAt);
			case unit_id: return (_entity.getUnit() == null ? "0" : Long.toString(_entity.getUnit().getId()) );
			// enumeration and draft_enumeration are separate references to the same entity type,
			// so they can point to different Enumeration rows or to the same one.
			case enumeration: return Kit.stringifyResourceOrNull(_entity.getEnumeration(), true, true, true, printDeletedAt);
			case enumeration_id: return (_entity.getEnumeration() == null ? "0" : Long.toString(_entity.getEnumeration().getId()) );
			case draft_enumeration: return Kit.stringifyResourceOrNull(_entity.getDraftEnumeration(), true, true, true, printDeletedAt);
			case draft_enumeration_id: return (_entity.getDraftEnumeration() == null ? "0" : Long.toString(_entity.getDraftEnumeration().getId()) );
			case route: return Kit.stringifyResourceOrNull(_entity.getRoute(), true, true, true, printDeletedAt);
			case route_id: return (_entity.getRoute() == null ? "0" : Long.toString(_entity.getRoute().getId()) );
			// editable_route is printed with Boolean.toString, so the value is "true" or "false".
			case editable_route: return Boolean.toString(_entity.getEditableRoute() );
			case created_at: return Kit.timestampOrNull(_entity.getCreatedAt() );
			case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt() );
			default: return null;
		}
	}

	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		UnitDocumentTypeRule _entity = CastOrNull.get(
			session.lookup(UnitDocumentTypeRule.class)
				.byID(entityID)
				.get()
		);

		// Unknown ids fail in both modes. An already soft-deleted rule fails only for a soft
		// delete; physical true still removes it.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			// A commit failure here changes nothing, because the method returns false anyway.
			try { session.commit(); }
			catch(ORMSessionException e) {  }

			return false;
		}
		else {
			// A physical delete removes the row; otherwise deletedAt becomes now. An already
			// soft-deleted rule never gets here on a soft delete, which reports false.
			if (physical) {
				session.delete(_entity);
			}
			else {
				_entity.transactionalModify(session)
					.setDeletedAt(new DateTime(System.currentTimeMillis() ) )
					.operativeCommit();
			}

			try { session.commit(); }
			catch(ORMSessionException e) { return false; }

			return true;
		}
	}

	@Override
	public Long putEntity(String json, Long id) {
		JsonUnitDocumentTypeRule jsonEntity;
		try {
			// Unparseable JSON, or JSON that parses to null, returns null before a session is
			// opened.
			jsonEntity = Kit.gson.fromJson(json, JsonUnitDocumentTypeRule.class);
			if (jsonEntity == null) return null;
			// A non-null id argument replaces whatever id the body carried.
			if (id != null) jsonEntity.setId(id);

		} catch(JsonSyntaxException e) { return null; }

		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		UnitDocumentTypeRule newEntity = null;

		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(
				session.lookup(UnitDocumentTypeRule.class)
					.byID(jsonEntity.getId() )
					.get()
			);
		// A soft-deleted match is treated as absent, so a put for its id creates a new rule rather
		// than restoring it; the requested id is not copied onto the new object.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;

		if (newEntity == null) {
			newEntity = new UnitDocumentTypeRule();

			// createdAt is written only for a newly created rule, never on update.
			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis() ) )
				.operativeCommit()
			;
		}

		// Each reference follows one rule: a null id leaves the field alone, 0 or a negative id
		// sets it to null, and a positive id must match a row with null deletedAt. For example,
		// document_type_id 0 clears the document type, while 9 with no live DocumentType 9 refuses
		// the put.
		if (jsonEntity.getDocument_type_id() != null) {
			DocumentType _documentType = null;

			if (jsonEntity.getDocument_type_id() > 0) {
				_documentType = CastOrNull.get(
					session.lookup(DocumentType.class)
						.byProperty("id", "$eq", jsonEntity.getDocument_type_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				// refusePut is given the session in which earlier steps, such as createdAt on a
				// new rule, have already run.
				if (_documentType == null) return refusePut(session);
				if (_documentType.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setDocumentType(_documentType)
				.operativeCommit()
			;
		}

		if (jsonEntity.getUnit_id() != null) {
			Unit _unit = null;

			if (jsonEntity.getUnit_id() > 0) {
				_unit = CastOrNull.get(
					session.lookup(Unit.class)
						.byProperty("id", "$eq", jsonEntity.getUnit_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				if (_unit == null) return refusePut(session);
				if (_unit.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setUnit(_unit)
				.operativeCommit()
			;
		}

		// Both enumeration fields look up the Enumeration table with the same live-row filter but
		// set different properties: this block sets enumeration, the next sets draftEnumeration.
		if (jsonEntity.getEnumeration_id() != null) {
			Enumeration _enumeration = null;

			if (jsonEntity.getEnumeration_id() > 0) {
				_enumeration = CastOrNull.get(
					session.lookup(Enumeration.class)
						.byProperty("id", "$eq", jsonEntity.getEnumeration_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				if (_enumeration == null) return refusePut(session);
				if (_enumeration.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setEnumeration(_enumeration)
				.operativeCommit()
			;
		}

		if (jsonEntity.getDraft_enumeration_id() != null) {
			Enumeration _enumeration = null;

			if (jsonEntity.getDraft_enumeration_id() > 0) {
				_enumeration = CastOrNull.get(
					session.lookup(Enumeration.class)
						.byProperty("id", "$eq", jsonEntity.getDraft_enumeration_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				if (_enumeration == null) return refusePut(session);
				if (_enumeration.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setDraftEnumeration(_enumeration)
				.operativeCommit()
			;
		}

		// Route is checked last, so an invalid route_id is found only after the document type,
		// unit and both enumerations have already been set in this session.
		if (jsonEntity.getRoute_id() != null) {
			Route _route = null;

			if (jsonEntity.getRoute_id() > 0) {
				_route = CastOrNull.get(
					session.lookup(Route.class)
						.byProperty("id", "$eq", jsonEntity.getRoute_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				if (_route == null) return refusePut(session);
				if (_route.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setRoute(_route)
				.operativeCommit()
			;
		}

		// editable_route is applied only when present, so a body without it keeps the stored flag.
		if (jsonEntity.getEditable_route() != null)
			newEntity.transactionalModify(session)
				.setEditableRoute(jsonEntity.getEditable_route() )
				.operativeCommit()
			;

		// A failed commit returns null; otherwise the rule's id is returned.
		try { session.commit(); }
		catch(ORMSessionException e) { return null; }

		return newEntity.getId();
	}

	enum SwitchFieldName {
		id, document_type, document_type_id, unit, unit_id, enumeration, enumeration_id,
		draft_enumeration, draft_enumeration_id, route, route_id, editable_route,
		created_at, deleted_at
	}
}
