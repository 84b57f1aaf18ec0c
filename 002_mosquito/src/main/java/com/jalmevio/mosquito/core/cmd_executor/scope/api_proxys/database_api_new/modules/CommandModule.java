/*
 * Maps loosely typed key-value input onto Command entities for the BaseModule machinery.
 * verifyEntry gathers name and class_name into a VerifiedArguments bag and hands it to flushEntry,
 * which builds and commits a new entity. modifyErasableEntityByNativeObject instead patches an
 * existing Command, touching only the keys the input carries.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class CommandModule extends BaseModule<Command>{
	
	
	public CommandModule(TransactionalCommand _cmd) {
		super(_cmd, Command.class);
	}
	
	
	@Override
	protected Resource verifyEntry(DynStr<String, Object> _object) throws CommandRuntimeException {
		// Both values pass through Kit.toStringOrNull before they are stored. Both are registered
		// with the flag false, and VerifiedArguments decides what that flag does.
		VerifiedArguments _v_arguments=new VerifiedArguments();
		 _v_arguments.put("name" 				, Kit.toStringOrNull(_object.get("name"))		 	, false);
		 _v_arguments.put("class_name" 			, Kit.toStringOrNull(_object.get("class_name"))		 	, false);
		 return flushEntry(_v_arguments);
	}
	@Override
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		Command new_command= new Command();
		 // Every setter runs inside one transactionalModify on the short session, and
		 // operativeCommit applies them together. createdAt comes from the clock and never from
		 // input.
		 new_command.transactionalModify(getSessShort())
				.setName((String)v_arguments.get("name"))
				.setClassName((String)v_arguments.get("class_name"))
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();
		return new_command;
	}
	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, final DynStr<String, Object> _object) throws CommandRuntimeException {
		Command _command=(Command)ee;
		// The code checks contains rather than get, so a key present with a null value still
		// reaches the setter through tryForNull, while an absent key leaves the field unchanged.
		// Each field gets its own modify-commit round.
		if(_object.contains("name"))
			_command.transactionalModify(getSessShort()).setName((String)tryForNull(_object.get("name"))).operativeCommit();
		if(_object.contains("class_name"))
			_command.transactionalModify(getSessShort()).setClassName((String)tryForNull(_object.get("class_name"))).operativeCommit();
	}

}
