/*
 * Creates Command records holding a name and a class name, and updates either field on an existing
 * Command. verifyEntry converts both values with Kit.toStringOrNull and passes them to flushEntry.
 * flushEntry sets them plus createdAt in one transactionalModify chain. The update method applies
 * name, then class_name, each only when its key is in the map.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and partially updates Command records holding a name and a class name.
 */
public final class CommandModule extends BaseModule<Command> {

	/**
	 * Hands the owning transactional command and the Command class to BaseModule.
	 */
	public CommandModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, Command.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> data) throws CommandRuntimeException {
		VerifiedArguments verified = new VerifiedArguments();
		// Both fields are put with false as the third argument.
		verified.put(
			"name",
			Kit.toStringOrNull(data.get("name")),
			false
		);

		verified.put(
			"class_name",
			Kit.toStringOrNull(data.get("class_name")),
			false
		);

		return flushEntry(verified);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments verified) throws Error {
		Command newCommand = new Command();


		// The (String) casts rely on verifyEntry having run both values through
		// Kit.toStringOrNull; createdAt is set from the system clock.
		newCommand.transactionalModify(getSessShort())
                .setName((String)verified.get("name"))
                .setClassName((String)verified.get("class_name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

		return newCommand;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, DynStr<String, Object> data) throws CommandRuntimeException {
		// The cast requires a Command; another ErasableEntity fails with ClassCastException before
		// any field changes.
		Command _command = (Command)ee;


		// An absent key leaves its field untouched. For example, a map holding only class_name
		// skips this block and keeps the current name.
		if (data.contains("name")) {
			_command.transactionalModify(getSessShort())
				.setName(Kit.toStringOrNull(tryForNull(data.get("name"))))
				.operativeCommit();
		}

		if (data.contains("class_name")) {
			_command.transactionalModify(getSessShort())
				.setClassName(Kit.toStringOrNull(tryForNull(data.get("class_name"))))
				.operativeCommit();
		}


	}
}
