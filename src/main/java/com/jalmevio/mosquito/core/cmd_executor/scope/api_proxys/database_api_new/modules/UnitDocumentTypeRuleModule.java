/*
 * Creates and updates UnitDocumentTypeRule entities. Each one ties a DocumentType to a Unit and
 * holds two Enumeration references, a Route and an editable-route flag. verifyEntry stores the
 * five references unconverted and the flag as a boolean, then hands them to flushEntry. flushEntry
 * narrows each reference with CastOrNull.get and writes every field plus createdAt in one
 * transactional chain. The modify method updates only the keys present in the input, committing
 * each one separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitDocumentTypeRule;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UnitDocumentTypeRuleModule extends BaseModule<UnitDocumentTypeRule> {
	public UnitDocumentTypeRuleModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, UnitDocumentTypeRule.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
		VerifiedArguments _arguments = new VerifiedArguments();

		_arguments.put("document_type", dynamic.get("document_type"), true);
		_arguments.put("unit", dynamic.get("unit"), true);
		// enumeration and draft_enumeration are separate keys that both hold Enumeration values,
		// and they are set independently.
		_arguments.put("enumeration", dynamic.get("enumeration"), true);
		_arguments.put("draft_enumeration", dynamic.get("draft_enumeration"), true);
		_arguments.put("route", dynamic.get("route"), true);
		// editable_route is the only value converted here, so it matches the (Boolean) cast in
		// flushEntry.
		_arguments.put("editable_route", castBooleanFromNativeObject(dynamic, "editable_route"), true);

		return flushEntry(_arguments);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
		UnitDocumentTypeRule newUnitDocumentTypeRule = new UnitDocumentTypeRule();

		// All six fields and createdAt are written between one transactionalModify and one
		// operativeCommit. The five references are narrowed to their entity classes by
		// CastOrNull.get. createdAt comes from the current system time.
		newUnitDocumentTypeRule.transactionalModify(getSessShort())
				.setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
				.setUnit(CastOrNull.get(v_arguments.get("unit"), Unit.class))
				.setEnumeration(CastOrNull.get(v_arguments.get("enumeration"), Enumeration.class))
				.setDraftEnumeration(CastOrNull.get(v_arguments.get("draft_enumeration"), Enumeration.class))
				.setRoute(CastOrNull.get(v_arguments.get("route"), Route.class))
				.setEditableRoute((Boolean) v_arguments.get("editable_route"))
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();

		return newUnitDocumentTypeRule;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires a UnitDocumentTypeRule; any other entity throws before any field is
		// modified.
		UnitDocumentTypeRule _unitDocumentTypeRule = (UnitDocumentTypeRule) ee;

		// Each present key gets its own modify/commit pair, so sending all six keys produces six
		// commits. Missing keys leave their fields as they were, and createdAt is never touched
		// here.
		if (dynamic.contains("document_type")) {
			_unitDocumentTypeRule.transactionalModify(getSessShort()).setDocumentType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type")), DocumentType.class)).operativeCommit();
		}
		if (dynamic.contains("unit")) {
			_unitDocumentTypeRule.transactionalModify(getSessShort()).setUnit(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit")), Unit.class)).operativeCommit();
		}
		if (dynamic.contains("enumeration")) {
			// Both enumeration fields go through tryForNullOrReturnResource and CastOrNull.get
			// with Enumeration.class, so either can be changed without affecting the other.
			_unitDocumentTypeRule.transactionalModify(getSessShort()).setEnumeration(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("enumeration")), Enumeration.class)).operativeCommit();
		}
		if (dynamic.contains("draft_enumeration")) {
			_unitDocumentTypeRule.transactionalModify(getSessShort()).setDraftEnumeration(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("draft_enumeration")), Enumeration.class)).operativeCommit();
		}
		if (dynamic.contains("route")) {
			_unitDocumentTypeRule.transactionalModify(getSessShort()).setRoute(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("route")), Route.class)).operativeCommit();
		}
		if (dynamic.contains("editable_route")) {
			// The boolean flag goes through tryForNull instead of the resource variant, and its
			// result is cast to Boolean, so it must return the converted value or null.
			_unitDocumentTypeRule.transactionalModify(getSessShort()).setEditableRoute((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "editable_route"))).operativeCommit();
		}
	}

}
