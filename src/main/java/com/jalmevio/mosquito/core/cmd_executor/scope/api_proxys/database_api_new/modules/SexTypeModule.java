/*
 * Creates and updates SexType entities from a loosely typed key-value structure. verifyEntry
 * converts code to an integer and name and short_name to strings, then passes them to flushEntry.
 * flushEntry writes the new entity in a single transactional chain and stamps createdAt. The
 * modify method updates only the keys present in the input, committing each one separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.SexType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class SexTypeModule extends BaseModule<SexType> {
	public SexTypeModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, SexType.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
		VerifiedArguments _arguments = new VerifiedArguments();

		// code uses the integer cast helper, which makes the (Integer) cast in flushEntry match
		// the stored value.
		_arguments.put("code", castIntegerFromNativeObject(dynamic, "code"), false);
		_arguments.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
		_arguments.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);

		return flushEntry(_arguments);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
		// All fields are set between one transactionalModify and one operativeCommit, and
		// createdAt comes from System.currentTimeMillis rather than from the arguments.
		SexType newSexType = new SexType();

		newSexType.transactionalModify(getSessShort())
				.setCode((Integer) v_arguments.get("code"))
				.setName((String) v_arguments.get("name"))
				.setShortName((String) v_arguments.get("short_name"))
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();

		return newSexType;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires a SexType; any other entity type throws before any field is touched.
		SexType _sexType = (SexType) ee;

		// contains tests for the key, not for a non-null value, so a key sent with null still
		// reaches its setter through tryForNull. Keys that are missing leave their fields as they
		// are.
		if (dynamic.contains("code")) {
			// The tryForNull result is cast to Integer, so it has to return the converted integer
			// or null.
			_sexType.transactionalModify(getSessShort()).setCode((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "code"))).operativeCommit();
		}
		if (dynamic.contains("name")) {
			_sexType.transactionalModify(getSessShort()).setName(Kit.toStringOrNull(tryForNull(dynamic.get("name")))).operativeCommit();
		}
		if (dynamic.contains("short_name")) {
			_sexType.transactionalModify(getSessShort()).setShortName(Kit.toStringOrNull(tryForNull(dynamic.get("short_name")))).operativeCommit();
		}
	}
}
