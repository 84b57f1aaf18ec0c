/*
 * Creates and partially updates Rolee records, which hold a name and four Boolean flags, from JSON
 * entries. verifyEntry converts the name with Kit.toStringOrNull and each flag with
 * castBooleanFromNativeObject. flushEntry then writes all five values, plus the creation time, in
 * one transactionalModify … operativeCommit chain. modifyErasableEntityByNativeObject updates only
 * the keys present in the entry, one modify/commit cycle per key, in the order name, doc_create,
 * doc_edit_own, doc_edit_total, referencess.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rolee;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import org.joda.time.DateTime;

public final class RoleeModule extends BaseModule<Rolee>
{
	public RoleeModule(TransactionalCommand transactionalCommand)
    {
        super(transactionalCommand, Rolee.class);
    }


	/**
	 * All five values are read before flushEntry runs, so if any conversion throws, no record is
	 * built.
	 */
	@Override
	protected Resource verifyEntry(final JsonObject entry) throws CommandRuntimeException
	{
		VerifiedArguments args = new VerifiedArguments();

		// The flag keys, including the spelling "referencess", must match the ones read in
		// modifyErasableEntityByNativeObject.
		args.put("name",    (Kit.toStringOrNull(entry.get("name"))));
		args.put("doc_create",    (this.castBooleanFromNativeObject(entry, "doc_create")));
		args.put("doc_edit_own",    (this.castBooleanFromNativeObject(entry, "doc_edit_own")));
		args.put("doc_edit_total",    (this.castBooleanFromNativeObject(entry, "doc_edit_total")));
		args.put("referencess",    (this.castBooleanFromNativeObject(entry, "referencess")));

		return this.flushEntry(args);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
	{
		Rolee newRolee = new Rolee();

		// A single cycle sets the name, all four flags and createdAt. The String and Boolean casts
		// throw ClassCastException if a stored value has a different type.
		newRolee
			.transactionalModify(this.getSessShort())
			.setName( (String) v_arguments.get("name") )
			.setDocCreate( (Boolean) v_arguments.get("doc_create") )
			.setDocEditOwn( (Boolean) v_arguments.get("doc_edit_own") )
			.setDocEditTotal( (Boolean) v_arguments.get("doc_edit_total") )
			.setReferencess( (Boolean) v_arguments.get("referencess") )
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();

		return newRolee;
	}

    /**
     * A key missing from the entry leaves that field as it is, and createdAt is never changed
     * here.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, JsonObject entry) throws CommandRuntimeException
    {
		// The cast throws ClassCastException if ee is not a Rolee.
		Rolee _rolee = (Rolee)ee;

		if(this.jsonEntryContainsKey(entry, "name"))
		{
			_rolee
				.transactionalModify(this.getSessShort())
				.setName(
					(String) tryForNull(
						entry.get("name")
					)
				)
				.operativeCommit();
		}

		// For example, {"doc_create": true, "referencess": false} runs two cycles, doc_create
		// first, and leaves the name, doc_edit_own and doc_edit_total unchanged.
		if(this.jsonEntryContainsKey(entry, "doc_create"))
		{
			_rolee
				.transactionalModify(this.getSessShort())
				.setDocCreate(
					(Boolean) tryForNull(
						this.castBooleanFromNativeObject(entry, "doc_create")
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "doc_edit_own"))
		{
			_rolee
				.transactionalModify(this.getSessShort())
				.setDocEditOwn(
					(Boolean) tryForNull(
						this.castBooleanFromNativeObject(entry, "doc_edit_own")
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "doc_edit_total"))
		{
			_rolee
				.transactionalModify(this.getSessShort())
				.setDocEditTotal(
					(Boolean) tryForNull(
						this.castBooleanFromNativeObject(entry, "doc_edit_total")
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "referencess"))
		{
			_rolee
				.transactionalModify(this.getSessShort())
				.setReferencess(
					(Boolean) tryForNull(
						this.castBooleanFromNativeObject(entry, "referencess")
					)
				)
				.operativeCommit();
		}
    }
}
