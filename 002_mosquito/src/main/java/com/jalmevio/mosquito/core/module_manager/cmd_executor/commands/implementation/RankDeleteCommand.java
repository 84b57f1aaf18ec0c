/*
 * Removes a rank from rank groups by deleting its rank_group_content rows with a bulk query in the
 * shared transaction. The from argument is either the word all or a comma-separated list of group
 * IDs. all is stored as a null froms, which run treats as every group. Success needs at least one
 * deleted row, so a rank that exists but is linked nowhere still gets an error.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankDeleteCommand extends TransactionalCommand {
	
	private String ID;
	/**
	 * Null when from was "all"; otherwise the split group IDs, e.g. "3,7" gives {"3","7"}.
	 */
	private String[] froms;
	private boolean valid = true;
	
	public RankDeleteCommand(Map<String, String> arguments) {
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(RankDeleteCommand.class));
		if (arguments.containsKey("id")) {
			ID = arguments.get("id");
			if ((!Kit.simpleValidation.checkString2OnlyNums(ID))) valid = false;
		} else valid = false;
		if (arguments.containsKey("from")) {
			String from = arguments.get("from");
			if (from.equals("all"))
				froms = null;
			else {
				froms = from.split(",");
				if ((!Kit.simpleValidation.checkStringArray2OnlyNums(froms))) valid = false;
			}
		} else valid = false;
	}

	@Override
	public void run() {
		if (!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		long rankID = Long.parseLong(ID);
		// Only the rank is checked for existence; listed group IDs that don't exist match no rows
		// and add nothing to count.
		Rank rank = CastOrNull.get(getOrStartTransaction().lookup(Rank.class).byID(rankID).get());
		if (rank == null) {
			getRequest().endUpWithRuntimeError("No such rank with ID " + rankID);
			return;
		}
		int count	= 0;
		if (froms == null) {
			count = getOrStartTransaction().createQuery("delete from RankGroupContent where rank.id= :rankID")
					.setLong("rankID", rankID)
					.executeUpdate();
		} else {
			List<Long> ll = new ArrayList<>();
			for (String g : froms)
				ll.add(Long.parseLong(g));
			((ArrayList<Long>)ll).trimToSize();
			count = getOrStartTransaction().createQuery("delete from RankGroupContent where rank.id= :rankID and grp.id in :ll")
					.setLong("rankID", rankID)
					.setParameterList("ll", ll)
					.executeUpdate();
		}
		// count is the number of rows executeUpdate reports as deleted.
		if (count > 0) getRequest().setResponseData(JsonObjectChain.newj("answer", count > 0 ? "ok" : "Didn't update anything").gimme());
		else getRequest().endUpWithRuntimeError("Didn't update anything");
	}

}
