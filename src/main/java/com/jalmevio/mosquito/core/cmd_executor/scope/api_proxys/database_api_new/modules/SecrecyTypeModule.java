/*
 * Creates and updates SecrecyType entities from a loosely typed key-value structure. verifyEntry
 * converts the raw name, short_name, single_numeration and level values into a VerifiedArguments
 * and passes it to flushEntry. flushEntry builds a new entity and writes every field in one
 * transactionalModify/operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject edits an existing entity instead, changing only the fields
 * whose keys appear in the input.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class SecrecyTypeModule extends BaseModule<SecrecyType> {
	public SecrecyTypeModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, SecrecyType.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
		VerifiedArguments _arguments = new VerifiedArguments();

		_arguments.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
		_arguments.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);
		// Booleans and integers go through the base class's cast helpers and strings through
		// Kit.toStringOrNull, so the values stored here match the String, Boolean and Integer
		// casts that flushEntry applies to the same keys.
		_arguments.put("single_numeration", castBooleanFromNativeObject(dynamic, "single_numeration"), true);
		_arguments.put("level", castIntegerFromNativeObject(dynamic, "level"), true);

		return flushEntry(_arguments);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
		SecrecyType newSecrecyType = new SecrecyType();

		// createdAt is taken from the system clock at this point and never from the input.
		newSecrecyType.transactionalModify(getSessShort())
				.setName((String) v_arguments.get("name"))
				.setShortName((String) v_arguments.get("short_name"))
				.setSingleNumeration((Boolean) v_arguments.get("single_numeration"))
				.setLevel((Integer) v_arguments.get("level"))
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();

		return newSecrecyType;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast assumes the caller passes a SecrecyType; any other ErasableEntity throws
		// ClassCastException before any field changes.
		SecrecyType _secrecyType = (SecrecyType) ee;

		// Each present key gets its own transactionalModify/operativeCommit pair, so an input with
		// all four keys makes four commits. Absent keys leave their fields untouched, and
		// createdAt is never changed here.
		if (dynamic.contains("name")) {
			_secrecyType.transactionalModify(getSessShort()).setName(Kit.toStringOrNull(tryForNull(dynamic.get("name")))).operativeCommit();
		}
		if (dynamic.contains("short_name")) {
			_secrecyType.transactionalModify(getSessShort()).setShortName(Kit.toStringOrNull(tryForNull(dynamic.get("short_name")))).operativeCommit();
		}
		if (dynamic.contains("single_numeration")) {
			// The result of tryForNull is cast straight to Boolean, so this line relies on it
			// returning the converted value or null.
			_secrecyType.transactionalModify(getSessShort()).setSingleNumeration((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "single_numeration"))).operativeCommit();
		}
		if (dynamic.contains("level")) {
			_secrecyType.transactionalModify(getSessShort()).setLevel((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "level"))).operativeCommit();
		}
	}
}
