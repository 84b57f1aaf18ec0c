/*
 * Creates and partially updates RankGroupStructure records, which put a Rank into a RankGroup with
 * an integer priority. verifyEntry reads "groupe", "rank" and "priority" from the entry and hands
 * them to flushEntry. flushEntry builds the record and its creation time in a single
 * transactionalModify … operativeCommit chain. modifyErasableEntityByNativeObject updates only the
 * keys present in the entry, one modify/commit cycle per key, in the order group, rank, priority.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import org.joda.time.DateTime;

public final class RankGroupStructureModule extends BaseModule<RankGroupStructure>
{
	public RankGroupStructureModule(TransactionalCommand transactionalCommand)
    {
        super(transactionalCommand, RankGroupStructure.class);
    }


	/**
	 * The group's key is "groupe", and flushEntry and the update path read the same spelling, so
	 * all three must change together.
	 */
	@Override
	protected Resource verifyEntry(final JsonObject entry) throws CommandRuntimeException
	{
		VerifiedArguments args = new VerifiedArguments();

		args.put("groupe",    (this.getORMResourceByJsonLongID(entry, "groupe")));
		args.put("rank",    (this.getORMResourceByJsonLongID(entry, "rank")));
		args.put("priority", (this.castIntegerFromNativeObject(entry, "priority")));

		return this.flushEntry(args);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
	{
		RankGroupStructure newRankGroupStructure = new RankGroupStructure();

		// createdAt is set only here, from the JVM clock. The Integer cast throws
		// ClassCastException if the stored priority is not an Integer.
		newRankGroupStructure
			.transactionalModify(this.getSessShort())
			.setGroup( (RankGroup) CastOrNull.get(v_arguments.get("groupe")) )
			.setRank( (Rank) CastOrNull.get(v_arguments.get("rank")) )
			.setPriority( (Integer) v_arguments.get("priority") )
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();

		return newRankGroupStructure;
	}

    /**
     * For example, {"rank": 4, "priority": 2} runs two separate cycles and leaves the group
     * untouched. The rank has already passed operativeCommit before the priority is read.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, JsonObject entry) throws CommandRuntimeException
    {
		// The cast throws ClassCastException if ee is not a RankGroupStructure.
		RankGroupStructure _rankGroupStructure = (RankGroupStructure)ee;

		if(this.jsonEntryContainsKey(entry, "groupe"))
		{
			_rankGroupStructure
				.transactionalModify(this.getSessShort())
				.setGroup(
					(RankGroup) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "groupe")
						)
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "rank"))
		{
			_rankGroupStructure
				.transactionalModify(this.getSessShort())
				.setRank(
					(Rank) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "rank")
						)
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "priority"))
		{
			_rankGroupStructure
				.transactionalModify(this.getSessShort())
				.setPriority(
					(Integer) tryForNull(
						this.castIntegerFromNativeObject(entry, "priority")
					)
				)
				.operativeCommit();
		}
    }
}
