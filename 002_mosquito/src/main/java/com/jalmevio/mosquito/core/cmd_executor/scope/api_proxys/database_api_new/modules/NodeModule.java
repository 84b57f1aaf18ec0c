/*
 * Creates and edits Node records from a DynStr of named values. verifyEntry gathers eight fields
 * into VerifiedArguments, converting level, position and state through castIntegerFromNativeObject
 * and task through Kit.toStringOrNull, then calls flushEntry. flushEntry builds a new Node,
 * narrows the route, node type, client and time info links with CastOrNull, and commits everything
 * plus a creation time in one transactionalModify/operativeCommit chain.
 * modifyErasableEntityByNativeObject applies a partial update with one commit per key present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeModule extends BaseModule<Node> {

    public NodeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, Node.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        
        // The reference fields (route, node_type, client, time_info) are stored raw; only the
        // scalar fields are converted at this stage, which is why flushEntry can cast those
        // directly.
        args.put("route", dynamic.get("route"), true);
        args.put("node_type", dynamic.get("node_type"), true);
        args.put("level", castIntegerFromNativeObject(dynamic, "level"), true);
        args.put("position", castIntegerFromNativeObject(dynamic, "position"), true);
        args.put("client", dynamic.get("client"), true);
        args.put("task", Kit.toStringOrNull(dynamic.get("task")), true);
        args.put("state", castIntegerFromNativeObject(dynamic, "state"), true);
        args.put("time_info", dynamic.get("time_info"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Node newNode = new Node();
        
        // level, position and state are cast straight to Integer and task to String; if
        // VerifiedArguments holds another type for any of them, ClassCastException is thrown while
        // the setter chain is evaluated, before operativeCommit is reached.
        newNode.transactionalModify(this.getSessShort())
            .setRoute((Route) CastOrNull.get(v_arguments.get("route"), Route.class))
            .setNodeType((NodeType) CastOrNull.get(v_arguments.get("node_type"), NodeType.class))
            .setLevel((Integer) v_arguments.get("level"))
            .setPosition((Integer) v_arguments.get("position"))
            .setClient((Client) CastOrNull.get(v_arguments.get("client"), Client.class))
            .setTask((String) v_arguments.get("task"))
            .setState((Integer) v_arguments.get("state"))
            .setTimeInfo((TimeInfo) CastOrNull.get(v_arguments.get("time_info"), TimeInfo.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        return newNode;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Any ErasableEntity that is not a Node raises ClassCastException at this cast.
        Node _node = (Node) ee;
        
        //Verify for route
        if(dynamic.contains("route")) {
            // Each present key is committed separately in the order written here (route,
            // node_type, level, position, client, task, state, time_info); absent keys leave their
            // fields unchanged, and keys outside this list are ignored.
            _node.transactionalModify(this.getSessShort())
                .setRoute((Route) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("route")), Route.class))
            .operativeCommit();
        }
        
        //Verify for node_type
        if(dynamic.contains("node_type")) {
            _node.transactionalModify(this.getSessShort())
                .setNodeType((NodeType) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("node_type")), NodeType.class))
            .operativeCommit();
        }
        
        //Verify for level
        if(dynamic.contains("level")) {
            // The value goes through castIntegerFromNativeObject before tryForNull, the same
            // conversion verifyEntry applies to level, so level is converted the same way on
            // create and on update.
            _node.transactionalModify(this.getSessShort())
                .setLevel((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "level")))
            .operativeCommit();
        }
        
        //Verify for position
        if(dynamic.contains("position")) {
            _node.transactionalModify(this.getSessShort())
                .setPosition((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "position")))
            .operativeCommit();
        }
        
        //Verify for client
        if(dynamic.contains("client")) {
            _node.transactionalModify(this.getSessShort())
                .setClient((Client) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("client")), Client.class))
            .operativeCommit();
        }

        //Verify for task
        if(dynamic.contains("task")) {
            // Unlike verifyEntry, the raw task value skips Kit.toStringOrNull; whatever tryForNull
            // returns is cast straight to String, so a non-string result raises
            // ClassCastException.
            _node.transactionalModify(this.getSessShort())
                .setTask((String) tryForNull(dynamic.get("task")))
            .operativeCommit();
        }
        
        //Verify for state
        if(dynamic.contains("state")) {
            _node.transactionalModify(this.getSessShort())
                .setState((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "state")))
            .operativeCommit();
        }
        
        //Verify for time_info
        if(dynamic.contains("time_info")) {
            // Like the other links, time_info passes through tryForNullOrReturnResource before
            // CastOrNull narrows it to TimeInfo.
            _node.transactionalModify(this.getSessShort())
                .setTimeInfo((TimeInfo) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("time_info")), TimeInfo.class))
            .operativeCommit();
        }
    }
}
