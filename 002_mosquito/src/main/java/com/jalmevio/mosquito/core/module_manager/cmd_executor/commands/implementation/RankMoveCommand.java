/*
 * Moves a rank from one group to another by changing the group of its existing rank_group_content
 * row instead of deleting and recreating it. run checks that the rank and both groups exist, that
 * the rank is not already in the target group and that it is in the source group, in that order.
 * It ends with a runtime error at the first failure. On success only grp is set on the row, and
 * the response is {"answer":"ok"}.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class RankMoveCommand extends TransactionalCommand {

	/**
	 * All three are IDs: the rank, the group it is in now, and the target group.
	 */
	private String ID, from, to;
	private boolean valid = true;
	
	public RankMoveCommand(Map<String, String> arguments) {
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(RankMoveCommand.class));
		if (arguments.containsKey("id")) {
			ID = arguments.get("id");
			if ((!Kit.simpleValidation.checkString2OnlyNums(ID))) valid = false;
		} else valid = false;
		if (arguments.containsKey("from")) {
			from = arguments.get("from");
			if ((!Kit.simpleValidation.checkString2OnlyNums(from))) valid = false;
		} else valid = false;
		if (arguments.containsKey("to")) {
			to = arguments.get("to");
			if ((!Kit.simpleValidation.checkString2OnlyNums(to))) valid = false;
		} else valid = false;
	}

	@Override
	public void run() {
		if (!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		long rankID = Long.parseLong(ID);
		long groupFromID = Long.parseLong(from);
		long groupToID = Long.parseLong(to);
		// All three lookups run before any null check, so errors are reported in rank, source,
		// target order.
		Rank rank = CastOrNull.get(getOrStartTransaction().lookup(Rank.class).byID(rankID).get());
		RankGroup rankGroupFrom = CastOrNull.get(getOrStartTransaction().lookup(RankGroup.class).byID(groupFromID).get());
		RankGroup rankGroupTo = CastOrNull.get(getOrStartTransaction().lookup(RankGroup.class).byID(groupToID).get());
		if (rank == null) { getRequest().endUpWithRuntimeError("No such rank with ID " + rankID); return; }
		if (rankGroupFrom == null) { getRequest().endUpWithRuntimeError("No such rank_group with ID " + groupFromID); return; }
		if (rankGroupTo == null) { getRequest().endUpWithRuntimeError("No such rank_group with ID " + groupToID); return; }
		// The target is checked first, which also rejects a move to the same group: with from=to=4
		// the rank is found in group 4 and this error fires before the source lookup.
		RankGroupContent rankGroupContent = CastOrNull.get(getOrStartTransaction().lookup(RankGroupContent.class).byProperty("rank.id", "$eq", rankID).byProperty("grp.id", "$eq", groupToID).get());
		if (rankGroupContent != null) { getRequest().endUpWithRuntimeError("Already has occurrence of rank with ID - " + rankID + " in group with ID - " + groupToID); return; }
		rankGroupContent = CastOrNull.get(getOrStartTransaction().lookup(RankGroupContent.class).byProperty("rank.id", "$eq", rankID).byProperty("grp.id", "$eq", groupFromID).get());
		if (rankGroupContent == null)
			getRequest().endUpWithRuntimeError("There is no occurrence of rank with ID - " + rankID + " in group with ID - " + groupFromID);
		else {
			// The change is bound to the shared transaction and committed by operativeCommit.
			rankGroupContent.transactionalModify(getOrStartTransaction()).setGrp(rankGroupTo).operativeCommit();
			getRequest().setResponseData(JsonObjectChain.newj("answer", "ok").gimme());
		}
	}

}
