/*
 * Builds new AttributeType records from a DynStr map and applies partial updates to existing ones.
 * verifyEntry collects name, machine_name, description, base_attribute_type_code and
 * verification_command into a VerifiedArguments and passes it to flushEntry. flushEntry sets all
 * five fields plus createdAt in a single transactionalModify chain on getSessShort(). The update
 * path works key by key, opening a separate transactionalModify/operativeCommit round for each key
 * found in the map, in the fixed order name, machine_name, description, base_attribute_type_code,
 * verification_command.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and partially updates AttributeType records from a key/value map keyed by snake_case
 * field names.
 */
public final class AttributeTypeModule extends BaseModule<AttributeType> {

	/**
	 * Hands the owning transactional command and the AttributeType class to BaseModule.
	 */
	public AttributeTypeModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, AttributeType.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> data) throws CommandRuntimeException {
		VerifiedArguments verified = new VerifiedArguments();
		// Of the five fields, only name is put with false as the third argument.
		verified.put(
			"name",
			Kit.toStringOrNull(data.get("name")),
			false
		);

		verified.put(
			"machine_name",
			Kit.toStringOrNull(data.get("machine_name")),
			true
		);

		verified.put(
			"description",
			Kit.toStringOrNull(data.get("description")),
			true
		);

		// The code is run through castIntegerFromNativeObject here, so it reaches flushEntry
		// already converted for the (Integer) cast.
		verified.put(
			"base_attribute_type_code",
			castIntegerFromNativeObject(data, "base_attribute_type_code"),
			true
		);

		// verification_command is stored as received; flushEntry narrows it to a Command with
		// CastOrNull.
		verified.put(
			"verification_command",
			data.get("verification_command"),
			true
		);

		// No field check in this method returns early, so a verifyEntry call that does not throw
		// always ends by creating a record.
		return flushEntry(verified);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments verified) throws Error {
		// createdAt is set from the system clock when the record is built, so callers cannot
		// supply it through the map.
		AttributeType newAttributeType = new AttributeType();


		// The (String) and (Integer) casts throw ClassCastException if a verified value has
		// another type.
		newAttributeType.transactionalModify(getSessShort())
                .setName((String)verified.get("name"))
                .setMachineName((String)verified.get("machine_name"))
                .setDescription((String)verified.get("description"))
                .setBaseAttributeTypeCode((Integer)verified.get("base_attribute_type_code"))
                .setVerificationCommand(CastOrNull.get(verified.get("verification_command"), Command.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

		return newAttributeType;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, DynStr<String, Object> data) throws CommandRuntimeException {
		// The cast requires an AttributeType; any other ErasableEntity fails with
		// ClassCastException before any field is touched.
		AttributeType _attributeType = (AttributeType)ee;


		// Here strings are passed through Kit.toStringOrNull after tryForNull, as on creation, so a
		// number is stored as its text.
		if (data.contains("name")) {
			_attributeType.transactionalModify(getSessShort())
				.setName(Kit.toStringOrNull(tryForNull(data.get("name"))))
				.operativeCommit();
		}

		if (data.contains("machine_name")) {
			_attributeType.transactionalModify(getSessShort())
				.setMachineName(Kit.toStringOrNull(tryForNull(data.get("machine_name"))))
				.operativeCommit();
		}

		if (data.contains("description")) {
			_attributeType.transactionalModify(getSessShort())
				.setDescription(Kit.toStringOrNull(tryForNull(data.get("description"))))
				.operativeCommit();
		}

		// The integer update converts first and applies tryForNull to the converted value, the
		// reverse of the string fields above, where tryForNull runs on the raw value before
		// Kit.toStringOrNull.
		if (data.contains("base_attribute_type_code")) {
			_attributeType.transactionalModify(getSessShort())
				.setBaseAttributeTypeCode((Integer)tryForNull(castIntegerFromNativeObject(data, "base_attribute_type_code")))
				.operativeCommit();
		}

		// A reference field goes through tryForNullOrReturnResource rather than tryForNull, then
		// CastOrNull narrows it to Command.
		if (data.contains("verification_command")) {
			_attributeType.transactionalModify(getSessShort())
				.setVerificationCommand((Command)CastOrNull
					.get(tryForNullOrReturnResource(data.get("verification_command")), Command.class)
				).operativeCommit();
		}


	}
}
