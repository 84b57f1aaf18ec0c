/*
 * Creates and updates Account entities from loosely typed entry maps. verifyEntry converts each
 * known key to its expected Java type, collects the results in VerifiedArguments and passes them
 * to flushEntry, which builds a new Account in one transactional modify chain and stamps its
 * creation time. modifyErasableEntityByNativeObject updates an existing Account one field at a
 * time, touching only the keys present in the entry.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Account;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Basic CRUD operations over Account
 *
 */
public final class AccountModule extends BaseModule<Account>  {


	public AccountModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, Account.class);
	}

	/**
	 * Structure
	 * 	login 			String
	 * 	password 		String
	 * 	salt 			String
	 * 	email 			String
	 *  phone_number 	String
	 * 	person 			Person resource
	 * 	is_admin 		Boolean
	 */
	@Override
	protected Resource verifyEntry(DynStr<String, Object> entry) throws CommandRuntimeException {
		
		// Strings go through Kit.toStringOrNull and is_admin through castBooleanFromNativeObject;
		// person is stored unconverted and is the only entry put with true as the third argument.
		VerifiedArguments v_arguments = new VerifiedArguments();
		
		// Prepare new entry
		v_arguments.put("login", Kit.toStringOrNull(entry.get("login")), false);
		v_arguments.put("password", Kit.toStringOrNull(entry.get("password")), false);
		v_arguments.put("salt", Kit.toStringOrNull(entry.get("salt")), false);
		v_arguments.put("email", Kit.toStringOrNull(entry.get("email")), false);
		v_arguments.put("phone_number", Kit.toStringOrNull(entry.get("phone_number")), false);
        v_arguments.put("person", entry.get("person"), true);                   // NOTE! Point to resource through proxy
        v_arguments.put("is_admin", castBooleanFromNativeObject(entry, "is_admin"), false);
		
		return flushEntry(v_arguments);
		
	}
	
	
	/**
	 * Each stored value is cast to the type its setter takes, so a value of the wrong type fails
	 * here with ClassCastException, while person goes through CastOrNull.get with Person.class
	 * instead. createdAt is read from the system clock at this moment and is set only on creation,
	 * never on update.
	 */
	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) 
			throws Error 
	{
		
		// Flush details
		Account newAccount = new Account();
		newAccount.transactionalModify(getSessShort())
			.setLogin(			(String) 	v_arguments.get("login"))
			.setPassword(		(String) 	v_arguments.get("password"))
			.setSalt(			(String)	v_arguments.get("salt"))
			.setEmail(			(String)	v_arguments.get("email"))
			.setPhoneNumber(	(String)	v_arguments.get("phone_number"))
			.setPerson(			CastOrNull.get(v_arguments.get("person"), Person.class))
			.setIsAdmin(		(Boolean)	v_arguments.get("is_admin"))
			.setCreatedAt(		new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		
		return newAccount;
	}
	
	
	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> entry) throws CommandRuntimeException 
	{
		
		// The cast requires ee to be an Account; any other ErasableEntity type throws
		// ClassCastException before any field changes.
		Account _account = (Account) ee;
		
		// Each present key gets its own transactionalModify and operativeCommit round, so an entry
		// holding only email and is_admin makes two rounds and leaves the other five fields as
		// they were; if a later block throws, the earlier rounds have already called
		// operativeCommit.
		if (entry.contains("login")) {
            _account.transactionalModify(getSessShort())
                    .setLogin(Kit.toStringOrNull(tryForNull(entry.get("login"))))
                    .operativeCommit();
        }

        if (entry.contains("password")) {
            _account.transactionalModify(getSessShort())
                    .setPassword(Kit.toStringOrNull(tryForNull(entry.get("password"))))
                    .operativeCommit();
        }

        if (entry.contains("salt")) {
            _account.transactionalModify(getSessShort())
                    .setSalt(Kit.toStringOrNull(tryForNull(entry.get("salt"))))
                    .operativeCommit();
        }

        if (entry.contains("email")) {
            _account.transactionalModify(getSessShort())
                    .setEmail(Kit.toStringOrNull(tryForNull(entry.get("email"))))
                    .operativeCommit();
        }

        if (entry.contains("phone_number")) {
            _account.transactionalModify(getSessShort())
                    .setPhoneNumber(Kit.toStringOrNull(tryForNull(entry.get("phone_number"))))
                    .operativeCommit();
        }

        if (entry.contains("person")) {                        // NOTE! This field comes as a resource through proxy, cast it to Person
            _account.transactionalModify(getSessShort())
                    .setPerson(CastOrNull.get(tryForNullOrReturnResource(entry.get("person")), Person.class))
                    .operativeCommit();
        }

        if (entry.contains("is_admin")) {
            _account.transactionalModify(getSessShort())
                    .setIsAdmin((Boolean) tryForNull(castBooleanFromNativeObject(entry, "is_admin")))
                    .operativeCommit();
        }
		
	}



}
