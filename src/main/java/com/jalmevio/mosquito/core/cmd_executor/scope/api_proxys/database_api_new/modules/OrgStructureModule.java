/*
 * Creates and partially updates OrgStructure records, each linking a parent Unit to a child Unit,
 * from JSON entries. verifyEntry looks up both units by numeric JSON id and passes them to
 * flushEntry. flushEntry builds the record in a single transactionalModify … operativeCommit chain
 * and stamps its creation time. modifyErasableEntityByNativeObject changes only the links whose
 * keys appear in the entry.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.OrgStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import org.joda.time.DateTime;

public final class OrgStructureModule extends BaseModule<OrgStructure>
{
	public OrgStructureModule(TransactionalCommand transactionalCommand)
    {
        super(transactionalCommand, OrgStructure.class);
    }


	/**
	 * Both lookups finish before flushEntry is called, so if either one throws, no record is
	 * built.
	 */
	@Override
	protected Resource verifyEntry(final JsonObject entry) throws CommandRuntimeException
	{
		VerifiedArguments args = new VerifiedArguments();

		args.put("parent_unit",    (this.getORMResourceByJsonLongID(entry, "parent_unit")));
		args.put("child_unit",    (this.getORMResourceByJsonLongID(entry, "child_unit")));

		return this.flushEntry(args);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
	{
		OrgStructure newOrgStructure = new OrgStructure();

		// One modify/commit cycle sets both links and createdAt, which comes from the current JVM
		// time.
		newOrgStructure
			.transactionalModify(this.getSessShort())
			.setParentUnit( (Unit) CastOrNull.get(v_arguments.get("parent_unit")) )
			.setChildUnit( (Unit) CastOrNull.get(v_arguments.get("child_unit")) )
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();

		return newOrgStructure;
	}

    /**
     * Each key that is present runs its own modify/commit cycle. For example, {"child_unit": 12}
     * reassigns only the child and keeps the parent and createdAt as they were.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, JsonObject entry) throws CommandRuntimeException
    {
		// The cast throws ClassCastException if ee is not an OrgStructure.
		OrgStructure _orgStructure = (OrgStructure)ee;

		if(this.jsonEntryContainsKey(entry, "parent_unit"))
		{
			_orgStructure
				.transactionalModify(this.getSessShort())
				.setParentUnit(
					(Unit) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "parent_unit")
						)
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "child_unit"))
		{
			_orgStructure
				.transactionalModify(this.getSessShort())
				.setChildUnit(
					(Unit) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "child_unit")
						)
					)
				)
				.operativeCommit();
		}
    }
}
