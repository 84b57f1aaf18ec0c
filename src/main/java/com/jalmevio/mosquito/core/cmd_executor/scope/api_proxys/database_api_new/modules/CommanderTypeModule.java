/*
 * Creates and edits CommanderType records from a dynamic key/value structure. verifyEntry reads
 * name and priority into VerifiedArguments and hands them straight to flushEntry, which fills a
 * new entity inside the command's short session and stamps its creation time.
 * modifyErasableEntityByNativeObject updates an existing record, rewriting only the keys the
 * structure contains.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class CommanderTypeModule extends BaseModule<CommanderType> {
	
	/**
	 * Binds this module to the running command and to the CommanderType entity class.
	 */
	public CommanderTypeModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, CommanderType.class);
	}
	
	/**
	 * Checks the dynamic arguments and creates the entry.
	 *
	 * @param dynamic
	 * @return
	 * @throws CommandRuntimeException
	 */
	protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// name is the only argument put with false as the third value. priority is read through
		// castIntegerFromNativeObject instead of being taken raw, which is what lets flushEntry
		// cast it to Integer.
		final VerifiedArguments args = new VerifiedArguments();
		/** Основные поля */
		// Наименование
		args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
		
		// Приоритет
		args.put("priority", castIntegerFromNativeObject(dynamic, "priority"), true);
		
		return flushEntry(args);
	}
	
	/**
	 * Flush to database.
	 */
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		// Every setter runs inside one transactionalModify/operativeCommit chain. createdAt comes
		// from the system clock, not from the arguments, so callers cannot supply it.
		final CommanderType newCommanderType = new CommanderType();
		
		newCommanderType
			.transactionalModify(getSessShort())
			.setName((String) v_arguments.get("name"))
			.setPriority((Integer) v_arguments.get("priority"))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		
		return newCommanderType;
	}
	
	/**
	 * Modifies the entity from the dynamic structure.
	 */
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, final DynStr<String, Object> dynamic) throws CommandRuntimeException {
	
		// The cast requires ee to be a CommanderType; any other ErasableEntity throws
		// ClassCastException. Each present key gets its own transactionalModify/operativeCommit
		// pair, so a structure holding only priority rewrites priority and leaves name as it was.
		final CommanderType _commanderType = (CommanderType) ee;
	
		/** Основные поля */
	
		// Наименование
		if (dynamic.contains("name")) {
			_commanderType.transactionalModify(getSessShort()).
				setName(Kit.toStringOrNull(tryForNull(dynamic.get("name"))))
				.operativeCommit();
		}
	
		// Приоритет
		if (dynamic.contains("priority")) {
			_commanderType.transactionalModify(getSessShort()).
				setPriority((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "priority")))
				.operativeCommit();
		}
		
	}
	
}
