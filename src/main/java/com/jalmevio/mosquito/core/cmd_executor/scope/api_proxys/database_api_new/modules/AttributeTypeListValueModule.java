/*
 * Turns a DynStr map keyed by snake_case names into a new AttributeTypeListValue, or applies some
 * of those keys to an existing one. verifyEntry reads attribute_type, value, name and description
 * into a VerifiedArguments and hands it straight to flushEntry. flushEntry builds the entity in
 * one transactionalModify chain on getSessShort() and stamps createdAt with the current time.
 * modifyErasableEntityByNativeObject touches only the keys present in the map, each in its own
 * transactionalModify/operativeCommit round.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeListValue;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and partially updates AttributeTypeListValue records from a key/value map whose keys are
 * the snake_case field names.
 */
public final class AttributeTypeListValueModule extends BaseModule<AttributeTypeListValue> {

	/**
	 * Hands the owning transactional command and the AttributeTypeListValue class to BaseModule.
	 */
	public AttributeTypeListValueModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, AttributeTypeListValue.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> data) throws CommandRuntimeException {
		VerifiedArguments verified = new VerifiedArguments();
		// The attribute_type value is stored as received; flushEntry turns it into an
		// AttributeType through CastOrNull.
		verified.put(
			"attribute_type",
			data.get("attribute_type"),
			true
		);

		// value is converted by castIntegerFromNativeObject before it is stored, so flushEntry's
		// (Integer) cast receives that result rather than the raw map value.
		verified.put(
			"value",
			castIntegerFromNativeObject(data, "value"),
			true
		);

		// name is the only field this method puts with false as the third argument; the other
		// three use true.
		verified.put(
			"name",
			Kit.toStringOrNull(data.get("name")),
			false
		);

		verified.put(
			"description",
			Kit.toStringOrNull(data.get("description")),
			true
		);

		// Creation always follows verification: the only way out of this method without a new
		// record is an exception from one of the calls above.
		return flushEntry(verified);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments verified) throws Error {
		// The entity is filled by a single setter chain and committed once; createdAt comes from
		// the system clock at that moment and cannot be supplied through the map.
		AttributeTypeListValue newAttributeTypeListValue = new AttributeTypeListValue();


		// The (Integer) and (String) casts throw ClassCastException if verifyEntry stored another
		// type under that key.
		newAttributeTypeListValue.transactionalModify(getSessShort())
                .setAttributeType(CastOrNull.get(verified.get("attribute_type"), AttributeType.class))
                .setValue((Integer)verified.get("value"))
                .setName((String)verified.get("name"))
                .setDescription((String)verified.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

		return newAttributeTypeListValue;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, DynStr<String, Object> data) throws CommandRuntimeException {
		// The cast requires an AttributeTypeListValue; any other ErasableEntity fails here with
		// ClassCastException before any field is changed.
		AttributeTypeListValue _attributeTypeListValue = (AttributeTypeListValue)ee;

		// Each key is tested with contains, so an absent key leaves its field untouched. For
		// example, a map holding only value runs just the value block below.
		if (data.contains("attribute_type")) {
			_attributeTypeListValue.transactionalModify(getSessShort())
				.setAttributeType((AttributeType)CastOrNull
					.get(tryForNullOrReturnResource(data.get("attribute_type")), AttributeType.class)
				).operativeCommit();
		}

		// Unlike attribute_type, the integer is converted first and the converted value is what
		// tryForNull receives; the (Integer) cast then applies to tryForNull's return.
		if (data.contains("value")) {
			_attributeTypeListValue.transactionalModify(getSessShort())
				.setValue((Integer)tryForNull(castIntegerFromNativeObject(data, "value")))
				.operativeCommit();
		}

		if (data.contains("name")) {
			_attributeTypeListValue.transactionalModify(getSessShort())
				.setName(Kit.toStringOrNull(tryForNull(data.get("name"))))
				.operativeCommit();
		}

		if (data.contains("description")) {
			_attributeTypeListValue.transactionalModify(getSessShort())
				.setDescription(Kit.toStringOrNull(tryForNull(data.get("description"))))
				.operativeCommit();
		}


	}
}
