/*
 * Answers a lookup of one attribute type by its numeric id with its id, name and the structure
 * rows linking it to other types. The constructor only copies raw argument strings. The run method
 * parses the id, loads the type, then loads the structure rows where it is the primitive (its
 * parents, read from their composite side) and where it is the composite (its children, read from
 * their primitive side). When all_parents is set, recursiveAllParentsAdd climbs composite links up
 * to a fixed depth. In every output loop names_only is checked first, so it overrides both
 * recursive and tree.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeStructure;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GetAttributeTypeCommand extends TransactionalCommand {

	/**
	 * Depth cap for recursiveAllParentsAdd: the first call gets depth 0 and a call recurses only
	 * while its incremented depth is at most 10, so at most 11 nested lookups run above the direct
	 * parents, which also stops a cycle of composites.
	 */
	static final int RECURSION_PROTECTION = 10;
	
	private String ID;
	/**
	 * Flags stay raw strings and each is on only when it equals "1" exactly, so "true" or "yes"
	 * count as off.
	 */
	private String recursive = "0";
	private String tree = "0";
	private String all_parents = "0";
	private String names_only = "0";
	
	/**
	 * Only a missing id clears this; a present but non-numeric id is caught later in run.
	 */
	private boolean valid = true;
	
	public GetAttributeTypeCommand(Map<String, String> arguments) {
		
		super(
				arguments,
				ModuleManager.lookupForCacheModule()
					.getReversedCommandsMappingCache().get(GetAttributeTypeCommand.class));
		
		if(arguments.containsKey("id")) {
			ID = arguments.get("id");
		} else {
			valid = false;
		}
		
		if(arguments.containsKey("recursive")) {
			recursive = arguments.get("recursive");
		}
		
		if(arguments.containsKey("tree")) {
			tree = arguments.get("tree");
		}
		
		if(arguments.containsKey("all_parents")) {
			all_parents = arguments.get("all_parents");
		}
		
		if(arguments.containsKey("names_only")) {
			names_only = arguments.get("names_only");
		}
		
	}

	@Override
	public void run() {
		
		if(!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		
		// A non-numeric id ends with the same generic error as a missing one.
		long attributeTypeID;
		
		try {
			attributeTypeID = Long.parseLong(this.ID);
		} catch (NumberFormatException e) {
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
		
		//base type
		AttributeType attributeType = CastOrNull.get(getOrStartTransaction()
				.lookup(AttributeType.class).byID(attributeTypeID).get());
		
		if(attributeType == null) {
			getRequest().endUpWithRuntimeError("No such attribute type with ID "+attributeTypeID);
			return;
		}
		
		//one-level simples
		List<AttributeTypeStructure> parents = getOrStartTransaction().
				lookup(AttributeTypeStructure.class).
				byProperty("primitive.id", "$eq", attributeTypeID).list();
		// Rows where this type is the composite; their primitive side gives the children, while
		// the query above uses the primitive side to find parents.
		List<AttributeTypeStructure> children = getOrStartTransaction().
				lookup(AttributeTypeStructure.class).
				byProperty("composite.id", "$eq", attributeTypeID).list();
		
		LinkedList<AttributeTypeStructure> allParents = null;
		
		// Each direct parent row is followed by all its ancestor rows, depth first, so a type
		// reachable by two paths is listed twice; with A inside B and B inside C, all_parents for
		// A becomes [B, C].
		if(all_parents.equals("1")) {
			allParents = new LinkedList<>();
			for(AttributeTypeStructure parent : parents) {
				allParents.add(parent);
				
				// The recursion reads the composite's id, so rows without a composite are kept in
				// the list but never climbed from, and are skipped when output is built.
				if(parent.getComposite() != null) {
					allParents.addAll(recursiveAllParentsAdd(parent, 0));
				}
			}
		}
		
		
		//form output
		JsonObject out = JsonObjectChain.newj("id", attributeType.getId())
				.kv("name", attributeType.getName()).gimme();
		JsonArray jparents = new JsonArray();
		for(AttributeTypeStructure parent : parents) {
			if(parent.getComposite() != null) {
				if(names_only.equals("1")) {
					jparents.add(attributeTypeNamesOnly(parent.getComposite()));
				} else {
					// With recursive "1" the parent is embedded as the JSON object its
					// toMachineString returns; otherwise only its id is written.
					jparents.add(recursive.equals("1") ? Kit.gson.fromJson(parent.
							getComposite().toMachineString(true, true, false), JsonObject.class) : 
								new JsonPrimitive(parent.getComposite().getId()));
				}
			}
		}
		out.add("parents", jparents);
		
		// The all_parents key appears only when that flag was "1"; parents and children are always
		// present, possibly empty.
		if(allParents != null) {
			JsonArray jallParents = new JsonArray();
			for(AttributeTypeStructure parent : allParents) {
				if(parent.getComposite() != null) {
					if(names_only.equals("1")) {
						jallParents.add(attributeTypeNamesOnly(parent.getComposite()));
					} else {
						jallParents.add(recursive.equals("1") ? Kit.gson.fromJson(parent.
								getComposite().toMachineString(true, true, false), JsonObject.class) : 
									new JsonPrimitive(parent.getComposite().getId()));
					}
				}
			}
			out.add("all_parents", jallParents);
		}
		
		JsonArray jchildren = new JsonArray();
		for(AttributeTypeStructure child : children) {
			if(child.getPrimitive() != null) {
				if(names_only.equals("1")) {
					jchildren.add(attributeTypeNamesOnly(child.getPrimitive()));
				} else {
					// Children use the tree flag, not recursive, to choose between a full object
					// and a bare id.
					jchildren.add(tree.equals("1") ? Kit.gson.fromJson(child.
							getPrimitive().toMachineString(true, true, false), JsonObject.class) : 
								new JsonPrimitive(child.getPrimitive().getId()));
				}
			}
		}
		out.add("children", jchildren);
		
		//done
		getRequest().setResponseData(out);
		
	}

	//todo not that bad, but filtration should'd check this in future
	private List<AttributeTypeStructure> recursiveAllParentsAdd(
			AttributeTypeStructure parent, int depth) {
		// Finds rows whose primitive is this row's composite, that is the composite's own parents,
		// within the same transaction as run.
		List<AttributeTypeStructure> parents = getOrStartTransaction().
				lookup(AttributeTypeStructure.class).
				byProperty("primitive.id", "$eq", parent.getComposite().getId()).list();
		// The result lists this level's rows first, then each row's ancestors in turn, so nearer
		// ancestors of one branch can follow farther ones of an earlier branch.
		List<AttributeTypeStructure> result = new LinkedList<>(parents);
		depth++;
		if(depth <= RECURSION_PROTECTION) {
			for(AttributeTypeStructure tmp : parents) {
				if(tmp.getComposite() != null) {
					result.addAll(recursiveAllParentsAdd(tmp, depth));
				}
			}
		}
		return result;
	}
	
	/**
	 * Same id and name shape as the top of the response, used for every entry when names_only is
	 * "1".
	 */
	private JsonObject attributeTypeNamesOnly(AttributeType attributeType) {
		return JsonObjectChain.newj("id", attributeType.getId())
				.kv("name", attributeType.getName()).gimme();
	}

}
