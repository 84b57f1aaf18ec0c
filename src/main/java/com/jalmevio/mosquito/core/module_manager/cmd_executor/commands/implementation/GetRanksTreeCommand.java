/*
 * Returns rank groups as JSON, either a single group picked by a positive from_id or a paged list
 * of groups. The constructor requires as_tree and inc_leafs, each exactly "true" or "false", and
 * accepts optional integer from and count that default to 0. Tree mode lists only groups with no
 * parent, flat mode lists them all. formRankGroup serializes a group and, if leafs are requested,
 * adds its ranks, then in tree mode walks the nested child groups to add theirs.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.List;
import java.util.Map;

public class GetRanksTreeCommand extends TransactionalCommand {

	/**
	 * Parsed only in run, so any non-numeric value ends with the generic invalid-arguments error.
	 */
	private String from_id = null;
	private boolean as_tree;
	private boolean inc_leafs;
	private int from;
	private int count;
	
	private boolean valid = true;
	
	public GetRanksTreeCommand(Map<String, String> arguments) {
		
		super(
				arguments,
				ModuleManager.lookupForCacheModule()
				.getReversedCommandsMappingCache().get(GetRanksTreeCommand.class));
		
		if(arguments.containsKey("from_id")) {
			from_id = arguments.get("from_id");
		}
		
		if(arguments.containsKey("as_tree")) {
			String sas_tree = arguments.get("as_tree");
			
			if((!sas_tree.equals("true"))&&(!sas_tree.equals("false"))) {
				valid = false;
			} else {
				as_tree = sas_tree.equals("true");
			}
		} else {
			valid = false;
		}
		
		if(arguments.containsKey("inc_leafs")) {
			String sinc_leafs = arguments.get("inc_leafs");
			
			if((!sinc_leafs.equals("true"))&&(!sinc_leafs.equals("false"))) {
				valid = false;
			} else {
				inc_leafs = sinc_leafs.equals("true");
			}
			
		} else {
			valid = false;
		}
		
		if(arguments.containsKey("from")) {
			try {
				this.from = Integer.parseInt(arguments.get("from"));
			} catch (NumberFormatException e) {
				valid = false;
				return;
			}
			
		}
		
		if(arguments.containsKey("count")) {
			try {
				this.count = Integer.parseInt(arguments.get("count"));
			} catch (NumberFormatException e) {
				valid = false;
				// An unparseable from or count marks the command invalid, and run then reports it
				// before any lookup.
				return;
			}
			
		}
		
	}

	@Override
	public void run() {
		
		if(!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		
		RankGroup rankGroup = null;
		
		if(this.from_id != null) {
			int from_id_i;
			
			try {
				from_id_i = Integer.parseInt(this.from_id);
			} catch (NumberFormatException e) {
				getRequest().endUpWithRuntimeError("Invalid arguments");
				return;
			}
			
			// Zero or a negative id falls through to the paged list rather than failing.
			if(from_id_i > 0) {
				rankGroup = CastOrNull.get(getOrStartTransaction()
						.lookup(RankGroup.class).byID(from_id_i).get());
				if(rankGroup == null) {
					getRequest().endUpWithRuntimeError("No such rank group with ID "+from_id);
					return;
				}
			}
			
		}
		
		if(rankGroup != null) {
			
			getRequest().setResponseData(formRankGroup(rankGroup));
			
		} else {
			
			// Tree mode filters on a null parent so only top-level groups are paged; flat mode
			// pages all groups with the same offset and limit.
			List<RankGroup> rankGroups = as_tree ? getOrStartTransaction()
					.lookup(RankGroup.class).byProperty("parent", "$null")
					.offset(from).limit(count).list() : 
						getOrStartTransaction()
					.lookup(RankGroup.class).offset(from).limit(count).list();
			
			JsonArray outArr = new JsonArray();
			
			for(RankGroup group : rankGroups) {
				outArr.add(formRankGroup(group));
			}
			
			getRequest().setResponseData(outArr);
			
		}
		
	}
	
	private JsonObject formRankGroup(RankGroup rankGroup) {
		
		// as_tree becomes the first serialization flag, which decides whether children_array holds
		// nested groups or ids.
		JsonObject out = Kit.gson.fromJson(rankGroup.toMachineString(as_tree,
				true, false), JsonObject.class);
		
		if(inc_leafs) {
			
			addLeafs(out, rankGroup);
			// The recursion reads "children_array" from the built JSON, so leafs must be added
			// after it exists. Only tree mode holds child groups there; flat mode holds their ids.
			if(as_tree) {
				formRankGroupRecursive(out);
			}
			
		}
		
		return out;
		
	}
	
	/**
	 * Joins the leafs into JSON text with a comma after each, then drops the last comma only if
	 * any rank was appended; ranks 2 and 5 give "[2,5]", an empty group "[]".
	 */
	private void addLeafs(JsonObject rankGroupJson, RankGroup rankGroup) {
		
		//leafs are full ranks in tree mode, rank ids otherwise
		StringBuilder sleafs = new StringBuilder().append("[");
		boolean hasLeafs = false;
		for(RankGroupContent rankGroupContent : rankGroup.getRgs()) {
			hasLeafs = true;
			if(as_tree) {
				sleafs.append(rankGroupContent.getRank().toMachineString(true, true, false)).append(',');
			} else {
				sleafs.append(rankGroupContent.getRank().getId()).append(',');
			}
		}
		if(hasLeafs) {
			sleafs.deleteCharAt(sleafs.length()-1);
		}
		sleafs.append(']');
		JsonArray leafsArr = Kit.gson.fromJson(sleafs.toString(), JsonArray.class);
		
		rankGroupJson.add("leafs", leafsArr);
		
	}

	private void formRankGroupRecursive(JsonObject next) {
		
		// Expects toMachineString to have written children_array as an array of objects, each
		// carrying an id.
		JsonArray jarr = (JsonArray) next.get("children_array");
		
		for(JsonElement element : jarr) {
			
			JsonObject obj = element.getAsJsonObject();
			
			// The serialized child does not include its ranks, so the group is reloaded by id to
			// read them before descending further.
			RankGroup rg = CastOrNull.get(getOrStartTransaction()
					.lookup(RankGroup.class).byID(obj.get("id").getAsLong()).get());
			
			addLeafs(obj, rg);
			formRankGroupRecursive(obj);
			
		}
		
	}

}
