/*
 * Adds or removes one node on a node level, choosing the branch by the act argument. The
 * constructor requires act and records node_client_id, node_id and node_level_id when present;
 * run() parses and loads the node level first, because both branches need it, and then dispatches
 * on act. The add branch loads the client, refuses it when a node on that level already holds the
 * same client object, inserts a node with fixed defaults and queues a runnable on the transaction
 * that puts the new node id into the response. The del branch deletes the node only when it
 * belongs to the loaded level. Every failure ends the request with a runtime error before any
 * write.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.List;
import java.util.Map;

public class EditDocumentRouteNodeCommand extends TransactionalCommand {


	/**
	 * Act.valueOf matches exactly and is case-sensitive, so "add" works but "Add" is rejected as
	 * invalid arguments.
	 */
	static enum Act {add, del};
	
	private String act = null;
	private String nodeClientID = null;
	private String nodeID = null;
	private String nodeLevelID = null;
	/**
	 * Only a missing act clears this flag; the id arguments are checked later, and only in the
	 * branch that uses them.
	 */
	private boolean valid = true;
	
	public EditDocumentRouteNodeCommand(Map<String, String> arguments) {
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(EditDocumentRouteNodeCommand.class));
	
		if(arguments.containsKey("act"))
			act = arguments.get("act");
		else
			valid = false;
		
		if(arguments.containsKey("node_client_id"))
			nodeClientID = arguments.get("node_client_id");
		
		if(arguments.containsKey("node_id"))
			nodeID = arguments.get("node_id");
		
		if(arguments.containsKey("node_level_id"))
			nodeLevelID = arguments.get("node_level_id");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if(!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		
		// check if node_level by id exists
		long _nodeLevelID;
		try {
			// The node level is parsed before act is checked, so a request with a bad act and no
			// node_level_id still fails here with the same message.
			_nodeLevelID = Long.parseLong(nodeLevelID);
		} catch(NumberFormatException e) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		NodeLevel nodeLevel = CastOrNull.get(getOrStartTransaction().lookup(NodeLevel.class)
				.byID(_nodeLevelID).get());
		if(nodeLevel == null) {
			getRequest().endUpWithRuntimeError("No such node level with ID " + nodeLevelID); return;
		}
		
		// check if act is correct
		Act action;
		try {
			action = Act.valueOf(act);
		} catch(IllegalArgumentException e) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		
		switch(action) {
		case add:
			// check and add new node
			
			// check if client by id exists
			long _clientID;
			try {
				// A missing node_client_id leaves nodeClientID null, and parseLong turns that into
				// a NumberFormatException caught below.
				_clientID = Long.parseLong(nodeClientID);
			} catch(NumberFormatException e) {
				getRequest().endUpWithRuntimeError("Invalid arguments"); return;
			}
			Client client = CastOrNull.get(getOrStartTransaction().lookup(Client.class)
					.byID(_clientID).get(), Client.class);
			if(client == null) {
				getRequest().endUpWithRuntimeError("No such client with ID " + nodeClientID); return;
			}
			
			// get current node_level's nodes and check if those nodes has no same client
			List<Node> nodes = getOrStartTransaction().lookup(Node.class)
					.byProperty("nodeLevel.id", "$eq", _nodeLevelID).list();
			for(Node node : nodes) {
				// The comparison is by reference, so it matches only when a node's client is the
				// very object the client lookup returned.
				if(node.getClient() == client) {
					getRequest().endUpWithRuntimeError("Already have node with client with ID " + nodeClientID); return;
				}
			}
			
			// add new node
			Node newNode = getDatabase().nodes.add(new DynStr<String, Object>().kv("node_level", nodeLevel)
					.kv("sort_order", /*default*/1)
					.kv("recipient_type", /*default*/1)
					.kv("client", client)
					.kv("task", null)
					.kv("node_state", null)
					.kv("period_type", null)
					.kv("timestamp", null)
					.kv("period_length", /*default*/1));
			
			// set response data once the commit has given the new node its id
			getOrStartTransaction().getRunnables().add(() -> getRequest().setResponseData(
					JsonObjectChain.newj("new_node_id", newNode.getId()).gimme()));
			
			break;
			
		case del:
			// check and del node
			
			// check if node by id exists
			long _nodeID;
			try {
				_nodeID = Long.parseLong(nodeID);
			} catch(NumberFormatException e) {
				getRequest().endUpWithRuntimeError("Invalid arguments"); return;
			}
			Node node = CastOrNull.get(getOrStartTransaction().lookup(Node.class)
					.byID(_nodeID).get());
			// the node must belong to the given node_level
			if(node == null || node.getNodeLevel() == null || node.getNodeLevel().getId() != nodeLevel.getId()) {
				// A missing node and a node on another level get the same message, so the caller
				// cannot tell the two cases apart.
				getRequest().endUpWithRuntimeError("No such node with ID " + nodeID); return;
			}
			
			// delete node
			getDatabase().nodes.delete(node, false);
			
			break;
			
		default:
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
	}
	
}
