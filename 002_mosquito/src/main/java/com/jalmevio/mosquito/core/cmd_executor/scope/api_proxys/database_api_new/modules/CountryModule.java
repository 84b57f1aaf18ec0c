/*
 * Handles Country entities with three string fields: code, name and full_name. Input is either
 * collected into VerifiedArguments and flushed as a new committed entity, or applied field by
 * field to an existing Country.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Country;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class CountryModule extends BaseModule<Country> {

	public CountryModule(TransactionalCommand _cmd) {
		super(_cmd, Country.class);
	}

	
	
	@Override
	protected Resource verifyEntry(DynStr<String, Object> _object) throws CommandRuntimeException {
		 VerifiedArguments _v_arguments=new VerifiedArguments();
		 // All three values are turned into strings by Kit.toStringOrNull. name is the only one
		 // registered with the flag false; code and full_name get true.
		 _v_arguments.put("code" 				, Kit.toStringOrNull(_object.get("code"))		 	, true);
		 _v_arguments.put("name" 				, Kit.toStringOrNull(_object.get("name"))		 	, false);
		 _v_arguments.put("full_name" 			, Kit.toStringOrNull(_object.get("full_name"))		 , true);
		 return flushEntry(_v_arguments);
	}
	@Override
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		Country new_country= new Country();
		// One modify session sets code, name, full_name and a current-time createdAt, and
		// operativeCommit applies them. The String casts rely on the Kit.toStringOrNull values
		// that verifyEntry stored.
		new_country.transactionalModify(getSessShort())
			.setCode((String)v_arguments.get("code"))
			.setName((String)v_arguments.get("name"))
			.setFullName((String)v_arguments.get("full_name"))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		return new_country;
	}
	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, final DynStr<String, Object> _object) throws CommandRuntimeException {
		 // A wrong entity type fails at this cast with a ClassCastException before any field is
		 // touched.
		 Country _country=(Country)ee;
		 // Fields are updated in the fixed order code, name, full_name, each in its own
		 // modify-commit round. The result of tryForNull is cast to String, so a non-string value
		 // throws ClassCastException at that field.
		 if(_object.contains("code"))
		 	_country.transactionalModify(getSessShort()).setCode((String)tryForNull(_object.get("code"))).operativeCommit();
		 if(_object.contains("name"))
		 	_country.transactionalModify(getSessShort()).setName((String)tryForNull(_object.get("name"))).operativeCommit();
		 if(_object.contains("full_name"))
		 	_country.transactionalModify(getSessShort()).setFullName((String)tryForNull(_object.get("full_name"))).operativeCommit();
	}

}
