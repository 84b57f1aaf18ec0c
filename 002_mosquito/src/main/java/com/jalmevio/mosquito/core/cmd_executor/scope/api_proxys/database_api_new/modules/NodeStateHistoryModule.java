/*
 * Creates and edits NodeStateHistory records from a DynStr of named values. verifyEntry converts
 * timestamp with castLongFromNativeObject, state with castIntegerFromNativeObject and description
 * with Kit.toStringOrNull, keeps node and document raw, and passes them all to flushEntry.
 * flushEntry builds a new record and commits every field plus a creation time in one
 * transactionalModify/operativeCommit chain. modifyErasableEntityByNativeObject applies a partial
 * update with a separate commit for each key present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeStateHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeStateHistoryModule extends BaseModule<NodeStateHistory> {

    public NodeStateHistoryModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, NodeStateHistory.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        
        args.put("node", dynamic.get("node"), true);
        // timestamp is carried as a Long of epoch milliseconds; flushEntry turns it into a Joda
        // DateTime.
        args.put("timestamp", castLongFromNativeObject(dynamic, "timestamp"), true);
        args.put("state", castIntegerFromNativeObject(dynamic, "state"), true);
        args.put("description", Kit.toStringOrNull(dynamic.get("description")), true);
        args.put("document", dynamic.get("document"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        NodeStateHistory newNodeStateHistory = new NodeStateHistory();
        
        // Joda's DateTime(Object) constructor reads a Long as milliseconds since the epoch, so
        // 60000 becomes one minute after it, and a null argument yields the current time;
        // createdAt, by contrast, always comes from the system clock.
        newNodeStateHistory.transactionalModify(this.getSessShort())
            .setNode((Node) CastOrNull.get(v_arguments.get("node"), Node.class))
            .setTimestamp(new DateTime(v_arguments.get("timestamp")))
            .setState((Integer) v_arguments.get("state"))
            .setDescription((String) v_arguments.get("description"))
            .setDocument((Document) CastOrNull.get(v_arguments.get("document"), Document.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        return newNodeStateHistory;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Any ErasableEntity that is not a NodeStateHistory raises ClassCastException at this
        // cast.
        NodeStateHistory _nodeStateHistory = (NodeStateHistory) ee;
        
        //Verify for node
        if(dynamic.contains("node")) {
            // Present keys are committed one by one in the order node, timestamp, state,
            // description, document; absent keys keep their stored value.
            _nodeStateHistory.transactionalModify(this.getSessShort())
                .setNode((Node) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("node")), Node.class))
            .operativeCommit();
        }
        
        //Verify for timestamp
        if(dynamic.contains("timestamp")) {
            // The same DateTime(Object) rule applies here: a Long is read as epoch milliseconds,
            // and a null from tryForNull yields the current time rather than clearing the field.
            _nodeStateHistory.transactionalModify(this.getSessShort())
                .setTimestamp(new DateTime(tryForNull(castLongFromNativeObject(dynamic, "timestamp"))))
            .operativeCommit();
        }
        
        //Verify for state
        if(dynamic.contains("state")) {
            _nodeStateHistory.transactionalModify(this.getSessShort())
                .setState((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "state")))
            .operativeCommit();
        }
        
        //Verify for description
        if(dynamic.contains("description")) {
            // description is cast straight from the tryForNull result to String, without the
            // Kit.toStringOrNull conversion used on creation.
            _nodeStateHistory.transactionalModify(this.getSessShort())
                .setDescription((String) tryForNull(dynamic.get("description")))
            .operativeCommit();
        }
        
        //Verify for document
        if(dynamic.contains("document")) {
            _nodeStateHistory.transactionalModify(this.getSessShort())
                .setDocument((Document) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document")), Document.class))
            .operativeCommit();
        }
    }
}
