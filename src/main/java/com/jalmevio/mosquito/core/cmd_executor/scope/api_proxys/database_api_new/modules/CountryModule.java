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

/**
 * Database API module for Country. Creation takes a code, a name and a full name, and sets the
 * creation time at flush.
 */
public final class CountryModule extends BaseModule<Country> {
	
	public CountryModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, Country.class);
	}
	
	/**
	 * Checks the dynamic arguments and creates the entry.
	 *
	 * @param dymanic
	 * @return
	 * @throws CommandRuntimeException
	 */
	protected Resource verifyEntry(final DynStr<String, Object> dymanic) throws CommandRuntimeException {
		final VerifiedArguments args = new VerifiedArguments();
		/* Основные поля */
		// Код страны
		args.put("code", Kit.toStringOrNull(dymanic.get("code")), true);
		
		// Имя
		args.put("name", Kit.toStringOrNull(dymanic.get("name")), false);
		
		// Полное имя
		args.put("full_name", Kit.toStringOrNull(dymanic.get("full_name")), true);
		
		// Nothing is written while the arguments are gathered. The single write happens in
		// flushEntry.
		return flushEntry(args);
	}
	
	/**
	 * Flush to database.
	 */
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		final Country newCountry = new Country();
		
		// All three text fields and createdAt are written in one modify/commit pair. createdAt is
		// read from the system clock, not from the input.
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
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dymanic) throws CommandRuntimeException {
		// Fails with a ClassCastException if the entity is not a Country.
		final Country _country = (Country) ee;
		/* Основные поля */
		
		// Код страны
		if (dymanic.contains("code")) {
			_country.transactionalModify(getSessShort()).
					setCode((String) Kit.toStringOrNull(tryForNull(dymanic.get("code"))))
					.operativeCommit();
		}
		
		// Имя
		if (dymanic.contains("name")) {
			_country.transactionalModify(getSessShort()).
					setName((String) Kit.toStringOrNull(tryForNull(dymanic.get("name"))))
					.operativeCommit();
		}
		
		// Полное имя
		if (dymanic.contains("full_name")) {
			_country.transactionalModify(getSessShort()).
					setFullName((String) Kit.toStringOrNull(tryForNull(dymanic.get("full_name"))))
					.operativeCommit();
		}
		
	}
	
}
