/*
 * Creates BaseAttributeType records with a name and an integer code, and updates either field of
 * an existing one. verifyEntry converts name to text and code to an integer, then passes them to
 * flushEntry. flushEntry sets both fields and createdAt in one transactionalModify chain on
 * getSessShort(). The update method only touches keys present in the map, committing each
 * separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.BaseAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and partially updates BaseAttributeType records with a name and an integer code.
 */
public final class BaseAttributeTypeModule extends BaseModule<BaseAttributeType> {

	/**
	 * Hands the owning transactional command and the BaseAttributeType class to BaseModule.
	 */
	public BaseAttributeTypeModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, BaseAttributeType.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> data) throws CommandRuntimeException {
		VerifiedArguments verified = new VerifiedArguments();
		// Both name and code are put with false as the third argument.
		verified.put(
			"name",
			Kit.toStringOrNull(data.get("name")),
			false
		);

		// code is converted here, so flushEntry's (Integer) cast receives the output of
		// castIntegerFromNativeObject.
		verified.put(
			"code",
			castIntegerFromNativeObject(data, "code"),
			false
		);

		return flushEntry(verified);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments verified) throws Error {
		BaseAttributeType newBaseAttributeType = new BaseAttributeType();


		// createdAt comes from the system clock at build time; the map has no key for it.
		newBaseAttributeType.transactionalModify(getSessShort())
                .setName((String)verified.get("name"))
                .setCode((Integer)verified.get("code"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

		return newBaseAttributeType;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, DynStr<String, Object> data) throws CommandRuntimeException {
		// The cast requires a BaseAttributeType; another ErasableEntity fails with
		// ClassCastException before any change.
		BaseAttributeType _baseAttributeType = (BaseAttributeType)ee;


		// Each present key gets its own transactionalModify/operativeCommit round. A map with only
		// code, for example, skips this block and leaves name as it was.
		if (data.contains("name")) {
			_baseAttributeType.transactionalModify(getSessShort())
				.setName(Kit.toStringOrNull(tryForNull(data.get("name"))))
				.operativeCommit();
		}

		if (data.contains("code")) {
			_baseAttributeType.transactionalModify(getSessShort())
				.setCode((Integer)tryForNull(castIntegerFromNativeObject(data, "code")))
				.operativeCommit();
		}


	}
}
