/*
 * Creates AttributeTypeStructure records and updates them one field at a time. verifyEntry copies
 * composite and primitive as received, converts min_count and max_count with
 * castIntegerFromNativeObject, then calls flushEntry. flushEntry resolves the two references with
 * CastOrNull, sets the counts and createdAt, and commits in one chain.
 * modifyErasableEntityByNativeObject changes only the keys present in the map, each with its own
 * operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and partially updates AttributeTypeStructure records, which link a composite
 * AttributeType to a primitive one with min and max counts.
 */
public final class AttributeTypeStructureModule extends BaseModule<AttributeTypeStructure> {

	/**
	 * Hands the owning transactional command and the AttributeTypeStructure class to BaseModule.
	 */
	public AttributeTypeStructureModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, AttributeTypeStructure.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> data) throws CommandRuntimeException {
		VerifiedArguments verified = new VerifiedArguments();
		// composite and primitive are both put as raw map values with true; they are only narrowed
		// to AttributeType when flushEntry passes them to CastOrNull.
		verified.put(
			"composite",
			data.get("composite"),
			true
		);

		verified.put(
			"primitive",
			data.get("primitive"),
			true
		);

		// Both counts go through castIntegerFromNativeObject, so flushEntry's (Integer) casts
		// receive converted values rather than whatever the map held.
		verified.put(
			"min_count",
			castIntegerFromNativeObject(data, "min_count"),
			true
		);

		verified.put(
			"max_count",
			castIntegerFromNativeObject(data, "max_count"),
			true
		);

		return flushEntry(verified);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments verified) throws Error {
		// The two (Integer) casts in the chain below throw ClassCastException if verifyEntry
		// stored a non-Integer; createdAt is taken from the system clock.
		AttributeTypeStructure newAttributeTypeStructure = new AttributeTypeStructure();


		newAttributeTypeStructure.transactionalModify(getSessShort())
                .setComposite(CastOrNull.get(verified.get("composite"), AttributeType.class))
                .setPrimitive(CastOrNull.get(verified.get("primitive"), AttributeType.class))
                .setMinCount((Integer)verified.get("min_count"))
                .setMaxCount((Integer)verified.get("max_count"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

		return newAttributeTypeStructure;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, DynStr<String, Object> data) throws CommandRuntimeException {
		// The cast requires an AttributeTypeStructure; any other ErasableEntity fails with
		// ClassCastException before any change.
		AttributeTypeStructure _attributeTypeStructure = (AttributeTypeStructure)ee;

		// Absent keys leave their fields as they were. For example, a map holding only max_count
		// runs just the last block and leaves composite, primitive and min_count unchanged.
		if (data.contains("composite")) {
			// Reference fields use tryForNullOrReturnResource, while the integer fields below use
			// tryForNull.
			_attributeTypeStructure.transactionalModify(getSessShort())
				.setComposite((AttributeType)CastOrNull
					.get(tryForNullOrReturnResource(data.get("composite")), AttributeType.class)
				).operativeCommit();
		}

		if (data.contains("primitive")) {
			_attributeTypeStructure.transactionalModify(getSessShort())
				.setPrimitive((AttributeType)CastOrNull
					.get(tryForNullOrReturnResource(data.get("primitive")), AttributeType.class)
				).operativeCommit();
		}

		// Conversion happens before tryForNull, so the value checked and then cast to Integer is
		// the output of castIntegerFromNativeObject.
		if (data.contains("min_count")) {
			_attributeTypeStructure.transactionalModify(getSessShort())
				.setMinCount((Integer)tryForNull(castIntegerFromNativeObject(data, "min_count")))
				.operativeCommit();
		}

		if (data.contains("max_count")) {
			_attributeTypeStructure.transactionalModify(getSessShort())
				.setMaxCount((Integer)tryForNull(castIntegerFromNativeObject(data, "max_count")))
				.operativeCommit();
		}


	}
}
