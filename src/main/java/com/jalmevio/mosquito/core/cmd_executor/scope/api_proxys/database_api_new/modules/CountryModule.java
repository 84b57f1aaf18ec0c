/*
 * Creates and edits Country records from a dynamic key/value structure. verifyEntry turns code,
 * name and full_name into text, collects them in VerifiedArguments and passes them on to
 * flushEntry. flushEntry fills a new Country in the command's short session and sets its creation
 * time. modifyErasableEntityByNativeObject changes an existing Country one present key at a time.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Country;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class CountryModule extends BaseModule<Country> {
	
	public CountryModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, Country.class);
	}
	
	/**
	 * Checks the dynamic arguments and creates the entry.
	 *
	 * @param dynamic
	 * @return
	 * @throws CommandRuntimeException
	 */
	protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// name is the only argument put with false; code and full_name are put with true. All
		// three values pass through Kit.toStringOrNull before storage, which is what allows the
		// plain String casts in flushEntry.
		final VerifiedArguments args = new VerifiedArguments();
		/* Основные поля */
		// Код страны
		args.put("code", Kit.toStringOrNull(dynamic.get("code")), true);
		
		// Имя
		args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
		
		// Полное имя
		args.put("full_name", Kit.toStringOrNull(dynamic.get("full_name")), true);
		
		return flushEntry(args);
	}
	
	/**
	 * Flush to database.
	 */
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		// Built as one chained transactional modification ending in operativeCommit. createdAt is
		// taken from the current time and is never read from the arguments.
		final Country newCountry = new Country();
		
		newCountry
			.transactionalModify(getSessShort())
			.setCode((String) v_arguments.get("code"))
			.setName((String) v_arguments.get("name"))
			.setFullName((String) v_arguments.get("full_name"))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		
		return newCountry;
	}
	
	/**
	 * Modifies the entity from the dynamic structure.
	 */
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires ee to be a Country. The three blocks are independent: a structure with
		// only full_name leaves code and name untouched. A present key is still applied after
		// tryForNull, so the stored value is whatever tryForNull passes through.
		final Country _country = (Country) ee;
		/* Основные поля */
		
		// Код страны
		if (dynamic.contains("code")) {
			_country.transactionalModify(getSessShort()).
					setCode(Kit.toStringOrNull(tryForNull(dynamic.get("code"))))
					.operativeCommit();
		}
		
		// Имя
		if (dynamic.contains("name")) {
			_country.transactionalModify(getSessShort()).
					setName(Kit.toStringOrNull(tryForNull(dynamic.get("name"))))
					.operativeCommit();
		}
		
		// Полное имя
		if (dynamic.contains("full_name")) {
			_country.transactionalModify(getSessShort()).
					setFullName(Kit.toStringOrNull(tryForNull(dynamic.get("full_name"))))
					.operativeCommit();
		}
		
	}
	
}
