/*
 * Creates AttributeTypeViewType records holding an integer code and a name, and updates either
 * field on an existing record. verifyEntry converts code with castIntegerFromNativeObject and name
 * with Kit.toStringOrNull before flushEntry writes both plus createdAt in one transactionalModify
 * chain. The update method applies code and then name, each only when its key is present, in
 * separate operativeCommit rounds.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeViewType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and partially updates AttributeTypeViewType records with a numeric code and a name.
 */
public final class AttributeTypeViewTypeModule extends BaseModule<AttributeTypeViewType> {

	/**
	 * Hands the owning transactional command and the AttributeTypeViewType class to BaseModule.
	 */
	public AttributeTypeViewTypeModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, AttributeTypeViewType.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> data) throws CommandRuntimeException {
		VerifiedArguments verified = new VerifiedArguments();
		// Both fields of this entity are put with false as the third argument, whereas most fields
		// in the sibling modules use true.
		verified.put(
			"code",
			castIntegerFromNativeObject(data, "code"),
			false
		);

		verified.put(
			"name",
			Kit.toStringOrNull(data.get("name")),
			false
		);

		// A verifyEntry call that does not throw always goes on to create the record.
		return flushEntry(verified);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments verified) throws Error {
		AttributeTypeViewType newAttributeTypeViewType = new AttributeTypeViewType();


		// The (Integer) and (String) casts rely on verifyEntry having converted both values;
		// createdAt is taken from the system clock.
		newAttributeTypeViewType.transactionalModify(getSessShort())
                .setCode((Integer)verified.get("code"))
                .setName((String)verified.get("name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

		return newAttributeTypeViewType;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, DynStr<String, Object> data) throws CommandRuntimeException {
		// The cast requires an AttributeTypeViewType; another ErasableEntity fails with
		// ClassCastException before any change.
		AttributeTypeViewType _attributeTypeViewType = (AttributeTypeViewType)ee;


		if (data.contains("code")) {
			// code is converted with castIntegerFromNativeObject before tryForNull, so the
			// (Integer) cast sees the converted value.
			_attributeTypeViewType.transactionalModify(getSessShort())
				.setCode((Integer)tryForNull(castIntegerFromNativeObject(data, "code")))
				.operativeCommit();
		}

		// For name, tryForNull runs on the raw value before Kit.toStringOrNull, the opposite order
		// from code above.
		if (data.contains("name")) {
			_attributeTypeViewType.transactionalModify(getSessShort())
				.setName(Kit.toStringOrNull(tryForNull(data.get("name"))))
				.operativeCommit();
		}


	}
}
