/*
 * Creates and updates UnitCommander entities, which link a Unit, a CommanderType and a UnitPost
 * and carry an integer message priority. verifyEntry stores the three references unconverted and
 * the priority as an integer, then calls flushEntry. flushEntry narrows each reference with
 * CastOrNull.get and writes all fields plus createdAt in one transactional chain.
 * modifyErasableEntityByNativeObject updates only the keys present in the input, with a separate
 * commit for each key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitCommander;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UnitCommanderModule extends BaseModule<UnitCommander> {
	public UnitCommanderModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, UnitCommander.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
		VerifiedArguments _arguments = new VerifiedArguments();

		// The reference values go in exactly as they came from the input; only message_priority is
		// converted at this stage.
		_arguments.put("unit", dynamic.get("unit"), true);
		_arguments.put("commander_type", dynamic.get("commander_type"), true);
		_arguments.put("unit_post", dynamic.get("unit_post"), true);
		_arguments.put("message_priority", castIntegerFromNativeObject(dynamic, "message_priority"), true);

		return flushEntry(_arguments);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
		UnitCommander newUnitCommander = new UnitCommander();

		// Each reference is passed through CastOrNull.get with its entity class before it reaches
		// the setter. createdAt comes from the system clock and never from the input.
		newUnitCommander.transactionalModify(getSessShort())
				.setUnit(CastOrNull.get(v_arguments.get("unit"), Unit.class))
				.setCommanderType(CastOrNull.get(v_arguments.get("commander_type"), CommanderType.class))
				.setUnitPost(CastOrNull.get(v_arguments.get("unit_post"), UnitPost.class))
				.setMessagePriority((Integer) v_arguments.get("message_priority"))
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();

		return newUnitCommander;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// Passing anything other than a UnitCommander makes this cast throw before any change is
		// made.
		UnitCommander _unitCommander = (UnitCommander) ee;

		// Each present key runs its own transactionalModify/operativeCommit pair, so an input with
		// all four keys makes four commits. A key present with null still runs its setter, and
		// absent keys leave their fields unchanged.
		if (dynamic.contains("unit")) {
			// References use tryForNullOrReturnResource before CastOrNull.get, while the integer
			// priority below uses tryForNull.
			_unitCommander.transactionalModify(getSessShort()).setUnit(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit")), Unit.class)).operativeCommit();
		}
		if (dynamic.contains("commander_type")) {
			_unitCommander.transactionalModify(getSessShort()).setCommanderType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("commander_type")), CommanderType.class)).operativeCommit();
		}
		if (dynamic.contains("unit_post")) {
			_unitCommander.transactionalModify(getSessShort()).setUnitPost(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit_post")), UnitPost.class)).operativeCommit();
		}
		if (dynamic.contains("message_priority")) {
			// The tryForNull result is cast to Integer, so it must return the converted priority
			// or null.
			_unitCommander.transactionalModify(getSessShort()).setMessagePriority((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "message_priority"))).operativeCommit();
		}
	}
}
