/*
 * Adds a rank to a rank group with a given priority by creating a rank_group_content row, without
 * touching the rank's other groups. The constructor only checks that id, to and priority are
 * present and pass checkString2OnlyNums, and records the outcome in valid. run then parses them
 * and looks up the rank, the group and any existing link in the shared transaction, stopping with
 * a runtime error at the first failure. On success the response is {"answer":"ok"}.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class RankCopyCommand extends TransactionalCommand {

	/**
	 * Raw argument strings: ID is the rank and to is the target group; all three are required.
	 */
	private String ID, to, priority;
	/**
	 * Cleared by the constructor when any argument is missing or fails the check; run reads it
	 * before any parsing.
	 */
	private boolean valid = true;
	
	public RankCopyCommand(Map<String, String> arguments) {
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(RankCopyCommand.class));
		if (arguments.containsKey("id")) {
			ID = arguments.get("id");
			if ((!Kit.simpleValidation.checkString2OnlyNums(ID))) valid = false;
		} else valid = false;
		if (arguments.containsKey("to")) {
			to = arguments.get("to");
			if ((!Kit.simpleValidation.checkString2OnlyNums(to))) valid = false;
		} else valid = false;
		if (arguments.containsKey("priority")) {
			priority = arguments.get("priority");
			if ((!Kit.simpleValidation.checkString2OnlyNums(priority))) valid = false;
		} else valid = false;
	}

	@Override
	public void run() {
		if (!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		long rankID;
		long groupID;
		int intPriority;
		// A digits-only string can still be out of range: a priority of 3000000000 passes the
		// constructor check, but Integer.parseInt throws here and the request ends with the same
		// error.
		try {
			rankID = Long.parseLong(ID);
			groupID = Long.parseLong(to);
			intPriority = Integer.parseInt(priority);
		} catch (NumberFormatException e) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		Rank rank = CastOrNull.get(getOrStartTransaction().lookup(Rank.class).byID(rankID).get());
		RankGroup rankGroup = CastOrNull.get(getOrStartTransaction().lookup(RankGroup.class).byID(groupID).get());
		if (rank == null) {
			getRequest().endUpWithRuntimeError("No such rank with ID " + rankID);
			return;
		}
		if (rankGroup == null) {
			getRequest().endUpWithRuntimeError("No such rank_group with ID " + groupID);
			return;
		}
		// Each (rank, group) pair may appear once, so an existing link is reported instead of
		// adding a second row.
		RankGroupContent rankGroupContent = CastOrNull.get(getOrStartTransaction().lookup(RankGroupContent.class).byProperty("rank.id", "$eq", rankID).byProperty("grp.id", "$eq", groupID).get());
		if (rankGroupContent != null) {
			getRequest().endUpWithRuntimeError("Already has such occurrence with rank ID - " + rankID + " and rank_group ID - " + groupID);
			return;
		}
		DynStr<String, Object> dynStr = new DynStr<>()
				.kv("grp", rankGroup)
				.kv("rank", rank)
				.kv("priority", intPriority);
		// The new row holds the loaded entities rather than bare IDs, under the keys grp, rank and
		// priority.
		getDatabase().rank_group_content.add(dynStr);
		getRequest().setResponseData(JsonObjectChain.newj("answer", "ok").gimme());
	}
}
