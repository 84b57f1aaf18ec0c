/*
 * Creates and updates CommanderType entities, each with a name and an integer priority, from
 * key-value input. verifyEntry collects both fields into VerifiedArguments and delegates insertion
 * to flushEntry. modifyErasableEntityByNativeObject rewrites only the fields whose keys appear.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class CommanderTypeModule extends BaseModule<CommanderType>{

	
	public CommanderTypeModule(TransactionalCommand _cmd) {
		super(_cmd, CommanderType.class);
	}

	
	
	@Override
	protected Resource verifyEntry(DynStr<String, Object> _object) throws CommandRuntimeException {
		 VerifiedArguments _v_arguments=new VerifiedArguments();
		 _v_arguments.put("name" 			, Kit.toStringOrNull(_object.get("name"))		, false);
		 // priority is read by castIntegerFromNativeObject, which receives the whole object and
		 // the key, while name goes through Kit.toStringOrNull. The flags differ: false for name,
		 // true for priority.
		 _v_arguments.put("priority" 		, castIntegerFromNativeObject(_object,"priority"),true);
		 return flushEntry(_v_arguments);
	}
	@Override
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		 CommanderType new_ctype= new CommanderType();
		 // The priority value is cast to Integer, so whatever castIntegerFromNativeObject stored
		 // must be an Integer or null for the cast to succeed. createdAt is the current time.
		 new_ctype.transactionalModify(getSessShort())
			.setName((String)v_arguments.get("name"))
			.setPriority((Integer)v_arguments.get("priority"))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		 return new_ctype;
	}
	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, final DynStr<String, Object> _object) throws CommandRuntimeException {
	    CommanderType _commanderType=(CommanderType)ee;
	    if(_object.contains("name"))
	    	_commanderType.transactionalModify(getSessShort()).setName((String)tryForNull(_object.get("name"))).operativeCommit(); 
	    // Here the integer conversion runs first and tryForNull is applied to its result. In the
	    // name branch the order is the reverse, and tryForNull sees the raw value.
	    if(_object.contains("priority"))
	    	_commanderType.transactionalModify(getSessShort()).setPriority((Integer)tryForNull(castIntegerFromNativeObject(_object,"priority"))).operativeCommit();
	   
	}


	
}
