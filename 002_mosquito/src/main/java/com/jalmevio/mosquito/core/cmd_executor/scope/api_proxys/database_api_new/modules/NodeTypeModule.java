/*
 * Creates and renames NodeType records, whose only field besides the creation time is a name.
 * verifyEntry converts name with Kit.toStringOrNull and passes it to flushEntry, which builds the
 * NodeType and commits name and creation time in one transactionalModify/operativeCommit chain;
 * modifyErasableEntityByNativeObject changes the name only when the DynStr contains that key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeTypeModule extends BaseModule<NodeType> {

    public NodeTypeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, NodeType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        NodeType newNodeType = new NodeType();
        
        // createdAt is set once here from the system clock and is not touched by later updates.
        newNodeType.transactionalModify(this.getSessShort())
            .setName((String) v_arguments.get("name"))
            .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        return newNodeType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Any ErasableEntity that is not a NodeType raises ClassCastException at this cast.
        NodeType _nodeType = (NodeType) ee;
        
        //Verify for name
        if(dynamic.contains("name")) {
            // Without a name key nothing is committed; with one, the tryForNull result is cast to
            // String rather than converted by Kit.toStringOrNull as on creation.
            _nodeType.transactionalModify(this.getSessShort())
                .setName((String) tryForNull(dynamic.get("name")))
            .operativeCommit();
        }
    }
}
