/*
 * Creates and partially updates AttributeTypeCompositeStructure records from JSON entries for the
 * base module. verifyEntry looks up the composite and primitive AttributeType references by their
 * numeric JSON ids and reads min_count and max_count. It then passes everything to flushEntry,
 * which builds a new record in one transactionalModify … operativeCommit chain on the short
 * session. modifyErasableEntityByNativeObject edits an existing record and touches only the fields
 * whose keys appear in the entry.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeCompositeStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import org.joda.time.DateTime;

public final class AttributeTypeCompositeStructureModule extends BaseModule<AttributeTypeCompositeStructure>
{
	/**
	 * Binds this module to the command's transaction and to the entity class that the base module
	 * works with.
	 */
	public AttributeTypeCompositeStructureModule(TransactionalCommand transactionalCommand)
    {
        super(transactionalCommand, AttributeTypeCompositeStructure.class);
    }


	/**
	 * The two lookups and both integer casts finish before flushEntry runs, so if any of them
	 * throws, no record is built.
	 */
	@Override
	protected Resource verifyEntry(final JsonObject entry) throws CommandRuntimeException
	{
		VerifiedArguments args = new VerifiedArguments();

		args.put("composite",    (this.getORMResourceByJsonLongID(entry, "composite")));
		args.put("primitive",    (this.getORMResourceByJsonLongID(entry, "primitive")));
		args.put("min_count", (this.castIntegerFromNativeObject(entry, "min_count")));
		args.put("max_count", (this.castIntegerFromNativeObject(entry, "max_count")));

		return this.flushEntry(args);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
	{
		AttributeTypeCompositeStructure newAttributeTypeCompositeStructure = new AttributeTypeCompositeStructure();

		// createdAt is taken from the JVM clock here in the default time zone, and the update path
		// below never changes it.
		newAttributeTypeCompositeStructure
			.transactionalModify(this.getSessShort())
			.setComposite( (AttributeType) CastOrNull.get(v_arguments.get("composite")) )
			.setPrimitive( (AttributeType) CastOrNull.get(v_arguments.get("primitive")) )
			.setMinCount( (Integer) v_arguments.get("min_count") )
			.setMaxCount( (Integer) v_arguments.get("max_count") )
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();

		return newAttributeTypeCompositeStructure;
	}

    /**
     * A key missing from the entry leaves its field unchanged. Each key that is present gets its
     * own modify/commit cycle. For example, {"composite": 7, "min_count": 1} gives two cycles,
     * composite first, so a failure while reading min_count comes after the composite change has
     * already passed operativeCommit.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, JsonObject entry) throws CommandRuntimeException
    {
		// The cast throws ClassCastException if ee is some other entity type.
		AttributeTypeCompositeStructure _attributeTypeCompositeStructure = (AttributeTypeCompositeStructure)ee;

		if(this.jsonEntryContainsKey(entry, "composite"))
		{
			_attributeTypeCompositeStructure
				.transactionalModify(this.getSessShort())
				.setComposite(
					(AttributeType) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "composite")
						)
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "primitive"))
		{
			_attributeTypeCompositeStructure
				.transactionalModify(this.getSessShort())
				.setPrimitive(
					(AttributeType) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "primitive")
						)
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "min_count"))
		{
			_attributeTypeCompositeStructure
				.transactionalModify(this.getSessShort())
				.setMinCount(
					(Integer) tryForNull(
						this.castIntegerFromNativeObject(entry, "min_count")
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "max_count"))
		{
			_attributeTypeCompositeStructure
				.transactionalModify(this.getSessShort())
				.setMaxCount(
					(Integer) tryForNull(
						this.castIntegerFromNativeObject(entry, "max_count")
					)
				)
				.operativeCommit();
		}
    }
}
