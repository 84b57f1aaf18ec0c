package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelTypeRule;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EditDocumentRouteLevelCommand extends TransactionalCommand {

	static enum Act {add, del};
	
	private String act = null;
	private String routeID = null;
	private String nodeLevelTypeID = null;
	private String nodeLevelID = null;
	private String newNodeName = null;
	private boolean valid = true;
	
	public EditDocumentRouteLevelCommand(Map<String, String> arguments) {
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(EditDocumentRouteLevelCommand.class));
	
		if(arguments.containsKey("act"))
			act = arguments.get("act");
		else
			valid = false;
		
		if(arguments.containsKey("route_id"))
			routeID = arguments.get("route_id");
		
		if(arguments.containsKey("node_level_type_id"))
			nodeLevelTypeID = arguments.get("node_level_type_id");
		
		if(arguments.containsKey("node_level_id"))
			nodeLevelID = arguments.get("node_level_id");
		
		if(arguments.containsKey("new_node_name"))
			newNodeName = arguments.get("new_node_name");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if(!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		
		// check if route by id exists
		long _routeID;
		try {
			_routeID = Long.parseLong(routeID);
		} catch(NumberFormatException e) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		Route route = CastOrNull.get(getOrStartTransaction().lookup(Route.class)
				.byID(_routeID).get());
		if(route == null) {
			getRequest().endUpWithRuntimeError("No such route with ID " + routeID); return;
		}
		
		// check if act is correct
		Act action;
		try {
			action = Act.valueOf(act);
		} catch(IllegalArgumentException e) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		
		List<NodeLevel> nodeLevelList = null;
		List<NodeLevelTypeRule> nodeLevelTypeRuleList;
		
		switch(action) {
		case add:
			// check and add new node level
			
			// checking new_node value
			if(newNodeName == null) {
				getRequest().endUpWithRuntimeError("Need new_node_name"); return;
			}
			if( (newNodeName.length() == 0) || (newNodeName.length() > 50) ) {
				getRequest().endUpWithRuntimeError("Invalid argument new_node_name"); return;
			}
			
			// check if node_level_type by id exists
			long _nodeLevelTypeID;
			try {
				_nodeLevelTypeID = Long.parseLong(nodeLevelTypeID);
			} catch(NumberFormatException e) {
				getRequest().endUpWithRuntimeError("Invalid arguments"); return;
			}
			NodeLevelType nodeLevelType = CastOrNull.get(getOrStartTransaction().lookup(NodeLevelType.class)
					.byID(_nodeLevelTypeID).get());
			if(nodeLevelType == null) {
				getRequest().endUpWithRuntimeError("No such Node level type with ID " + nodeLevelTypeID); return;
			}
			
			// check if fit to rules
			nodeLevelTypeRuleList = getOrStartTransaction().lookup(NodeLevelTypeRule.class)
							.byProperty("nodeLevelType.id", "$eq", _nodeLevelTypeID).list();
			if(nodeLevelTypeRuleList.size() > 0)
				// if there are rules, only then it is worth to scan for node_levels
				nodeLevelList = getOrStartTransaction().lookup(NodeLevel.class)
						.byProperty("route.id", "$eq", route.getId()).list();
			for(NodeLevelTypeRule nodeLevelTypeRule : nodeLevelTypeRuleList) {
				
				boolean have = false;
				for(NodeLevel nodeLevel : nodeLevelList) {
					if(nodeLevel.getNodeLevelType() == nodeLevelTypeRule.getExistingLevelType()) {
						have = true; break;
					}
				}
				
				if(have) {
					if(nodeLevelTypeRule.getIsExists()) {
						// contract respect, continue to next
						continue;
					} else {
						// contract violates
						getRequest().endUpWithRuntimeError("Does not comply with the rules"); return;
					}
				} else if(nodeLevelTypeRule.getIsExists()) {
					// required level type is missing, contract violates
					getRequest().endUpWithRuntimeError("Does not comply with the rules"); return;
				}
			}
			
			// looking for highest level in route's node levels
			int newNodeLevelInChain = -1;
			if(nodeLevelList != null) {
				for(NodeLevel nodeLevel : nodeLevelList) {
					if(nodeLevel.getLevel() > newNodeLevelInChain)
						newNodeLevelInChain = nodeLevel.getLevel();
				}
				// if empty list, then new level is zero, else set it up to next after max
				if(newNodeLevelInChain == -1) newNodeLevelInChain = 0; else newNodeLevelInChain++;
			} else {
				// if there are no rules, thereafter there is no need scan for node_levels, just look at maximum
				List<NodeLevel> nodeLevelsLimit1 = getOrStartTransaction().lookup(NodeLevel.class)
						.byProperty("route.id", "$eq", route.getId())
						.limit(1).order(false, "level").list();
				if(nodeLevelsLimit1.size() == 1) {
					NodeLevel lastNodeLevel = nodeLevelsLimit1.get(0);
					newNodeLevelInChain = lastNodeLevel.getLevel() + 1;
				} else
					newNodeLevelInChain = 0;
			}
			
			// finally add new node level
			NodeLevel newNodeLevel = getDatabase().node_levels.add(new DynStr<String, Object>().kv("route", route)
					.kv("level", newNodeLevelInChain)
					.kv("node_level_type", nodeLevelType)
					.kv("name", newNodeName));
			
			// set response data once the commit has given the new node level its id
			getOrStartTransaction().getRunnables().add(() -> getRequest().setResponseData(
					JsonObjectChain.newj("new_node_level_id", newNodeLevel.getId()).gimme()));
			
			break;
			
		case del:
			// check and delete node level
			
			// check if node_level by id exists
			long _nodeLevelID;
			try {
				_nodeLevelID = Long.parseLong(nodeLevelID);
			} catch(NumberFormatException e) {
				getRequest().endUpWithRuntimeError("Invalid arguments"); return;
			}
			NodeLevel nodeLevel = CastOrNull.get(getOrStartTransaction().lookup(NodeLevel.class)
					.byID(_nodeLevelID).get());
			if(nodeLevel == null) {
				getRequest().endUpWithRuntimeError("No such node_level with ID " + nodeLevelID); return;
			}
			
			// check if node_level belongs to the given route
			boolean inRoute = false;
			for(NodeLevel routeNodeLevel : (List<NodeLevel>) getOrStartTransaction().lookup(NodeLevel.class)
					.byProperty("route.id", "$eq", route.getId()).list()) {
				if(Objects.equals(routeNodeLevel.getId(), nodeLevel.getId())) {
					inRoute = true; break;
				}
			}
			if(!inRoute) {
				getRequest().endUpWithRuntimeError("No such node_level with ID " + nodeLevelID); return;
			}
			
			// check if fit to rules
			nodeLevelTypeRuleList = getOrStartTransaction().lookup(NodeLevelTypeRule.class)
							.byProperty("nodeLevelType.id", "$eq", nodeLevel.getNodeLevelType().getId()).list();
			if(nodeLevelTypeRuleList.size() > 0)
				// if there are rules, only then it is worth to scan for node_levels
				nodeLevelList = getOrStartTransaction().lookup(NodeLevel.class)
						.byProperty("route.id", "$eq", route.getId()).list();
			for(NodeLevelTypeRule nodeLevelTypeRule : nodeLevelTypeRuleList) {
				
				boolean have = false;
				for(NodeLevel node_level : nodeLevelList) {
					if(node_level.getNodeLevelType() == nodeLevelTypeRule.getExistingLevelType()) {
						have = true; break;
					}
				}
				
				if(have) {
					if(nodeLevelTypeRule.getIsExists()) {
						// contract respect, continue to next
						continue;
					} else {
						// contract violates
						getRequest().endUpWithRuntimeError("Does not comply with the rules"); return;
					}
				}
			}
			
			// get all dependant nodes
			List<Node> nodes = getOrStartTransaction().lookup(Node.class)
					.byProperty("nodeLevel.id", "$eq", nodeLevel.getId()).list();
			
			// finally delete specified node level and dependant nodes
			getDatabase().node_levels.delete(nodeLevel, false);
			for(Node node : nodes)
				getDatabase().nodes.delete(node, false);
			
			break;
			
		default:
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
	}
	
}
