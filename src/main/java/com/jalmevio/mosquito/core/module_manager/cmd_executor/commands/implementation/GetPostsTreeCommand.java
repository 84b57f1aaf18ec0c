/*
 * Returns post groups as JSON, either one group chosen by a positive from_id or a paged list. The
 * constructor checks the arguments: as_tree and inc_leafs are required and must be exactly "true"
 * or "false", while from and count are optional integers that stay 0 when absent. In tree mode the
 * list holds only groups without a parent; otherwise it holds every group. formPostGroup
 * serializes each group and, when leafs are asked for, attaches the group's posts and walks down
 * through nested child groups.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.List;
import java.util.Map;

public class GetPostsTreeCommand extends TransactionalCommand {

	/**
	 * Kept as a string and parsed in run, so a bad value fails there with the same generic error.
	 */
	private String from_id = null;
	private boolean as_tree;
	private boolean inc_leafs;
	private int from;
	private int count;
	
	private boolean valid = true;
	
	public GetPostsTreeCommand(Map<String, String> arguments) {
		
		super(
				arguments,
				ModuleManager.lookupForCacheModule()
				.getReversedCommandsMappingCache().get(GetPostsTreeCommand.class));
		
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
				// The return skips parsing count, which does not matter since the command is
				// already invalid.
				return;
			}
			
		}
		
		if(arguments.containsKey("count")) {
			try {
				this.count = Integer.parseInt(arguments.get("count"));
			} catch (NumberFormatException e) {
				valid = false;
			}
			
		}
		
	}

	@Override
	public void run() {
		
		if(!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		
		PostGroup postGroup = null;
		
		if(this.from_id != null) {
			int from_id_i;
			
			try {
				from_id_i = Integer.parseInt(this.from_id);
			} catch (NumberFormatException e) {
				getRequest().endUpWithRuntimeError("Invalid arguments");
				return;
			}
			
			// A from_id of zero or less is not an error; postGroup stays null and the paged list
			// is returned instead.
			if(from_id_i > 0) {
				postGroup = CastOrNull.get(getOrStartTransaction()
						.lookup(PostGroup.class).byID(from_id_i).get());
				if(postGroup == null) {
					getRequest().endUpWithRuntimeError("No such post group with ID "+from_id);
					return;
				}
			}
			
		}
		
		if(postGroup != null) {
			
			getRequest().setResponseData(formPostGroup(postGroup));
			
		} else {
			
			// The same from and count page the list in both modes; only the parent filter differs.
			List<PostGroup> postGroups = as_tree ? getOrStartTransaction()
					.lookup(PostGroup.class).byProperty("parent", "$null")
					.offset(from).limit(count).list() : 
						getOrStartTransaction()
					.lookup(PostGroup.class).offset(from).limit(count).list();
			
			JsonArray outArr = new JsonArray();
			
			for(PostGroup group : postGroups) {
				outArr.add(formPostGroup(group));
			}
			
			getRequest().setResponseData(outArr);
			
		}
		
	}
	
	private JsonObject formPostGroup(PostGroup postGroup) {
		
		// as_tree is passed on as the first serialization flag, which decides what children_array
		// holds for the recursion below.
		JsonObject out = Kit.gson.fromJson(postGroup.toMachineString(as_tree,
				true, false), JsonObject.class);
		
		if(inc_leafs) {
			
			addLeafs(out, postGroup);
			// Leafs are attached after the group JSON is built, because the recursion walks that
			// JSON's "children_array", which holds child groups only in tree mode (ids otherwise).
			if(as_tree) {
				formPostGroupRecursive(out);
			}
			
		}
		
		return out;
		
	}
	
	/**
	 * Builds the array as JSON text and parses it: ids 4 and 9 give "[4,9," and the trailing comma
	 * is cut to "[4,9]"; a group with no posts gives "[]".
	 */
	private void addLeafs(JsonObject postGroupJson, PostGroup postGroup) {
		
		//leafs are full posts in tree mode, post ids otherwise
		StringBuilder sleafs = new StringBuilder().append("[");
		boolean hasLeafs = false;
		for(PostGroupContent postGroupContent : postGroup.getPgs()) {
			hasLeafs = true;
			if(as_tree) {
				sleafs.append(postGroupContent.getPost().toMachineString(true, true, false)).append(',');
			} else {
				sleafs.append(postGroupContent.getPost().getId()).append(',');
			}
		}
		if(hasLeafs) {
			sleafs.deleteCharAt(sleafs.length()-1);
		}
		sleafs.append(']');
		JsonArray leafsArr = Kit.gson.fromJson(sleafs.toString(), JsonArray.class);
		
		postGroupJson.add("leafs", leafsArr);
		
	}

	private void formPostGroupRecursive(JsonObject next) {
		
		// Reads the children_array written by toMachineString; each element is expected to be an
		// object with an id.
		JsonArray jarr = (JsonArray) next.get("children_array");
		
		for(JsonElement element : jarr) {
			
			JsonObject obj = element.getAsJsonObject();
			
			// The JSON lacks the group's posts, so the group is fetched again by id to read them;
			// the recursion goes as deep as the groups are nested.
			PostGroup pg = CastOrNull.get(getOrStartTransaction()
					.lookup(PostGroup.class).byID(obj.get("id").getAsLong()).get());
			
			addLeafs(obj, pg);
			formPostGroupRecursive(obj);
			
		}
		
	}

}
