/*
 * Creates and updates StreetType entities, which have only a name and a short name, from a loosely
 * typed key-value structure. verifyEntry converts both values with Kit.toStringOrNull and hands
 * them to flushEntry. flushEntry writes them in one transactional chain with a fresh createdAt.
 * The modify method changes only the keys present, one commit per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.StreetType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class StreetTypeModule extends BaseModule<StreetType> {
	public StreetTypeModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, StreetType.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
		VerifiedArguments _arguments = new VerifiedArguments();

		_arguments.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);
		// Order of puts does not matter, since flushEntry reads each value by key.
		_arguments.put("name", Kit.toStringOrNull(dynamic.get("name")), false);

		return flushEntry(_arguments);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
		StreetType newStreetType = new StreetType();

		// One modify/commit pair writes both names and createdAt, which is taken from the current
		// system time.
		newStreetType.transactionalModify(getSessShort())
				.setShortName((String) v_arguments.get("short_name"))
				.setName((String) v_arguments.get("name"))
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();

		return newStreetType;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// A non-StreetType entity makes this cast throw before anything is modified.
		StreetType _streetType = (StreetType) ee;

		// Each key in the input triggers its own commit, so sending both keys produces two
		// commits. A key that is present but null still runs its setter.
		if (dynamic.contains("short_name")) {
			_streetType.transactionalModify(getSessShort()).setShortName(Kit.toStringOrNull(tryForNull(dynamic.get("short_name")))).operativeCommit();
		}
		if (dynamic.contains("name")) {
			_streetType.transactionalModify(getSessShort()).setName(Kit.toStringOrNull(tryForNull(dynamic.get("name")))).operativeCommit();
		}
	}
}
