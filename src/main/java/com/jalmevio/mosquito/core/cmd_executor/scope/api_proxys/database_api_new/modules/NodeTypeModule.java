/*
 * Creates and renames NodeType entities from loosely typed maps. verifyEntry reads only name,
 * converts it to text and passes it through VerifiedArguments to flushEntry. flushEntry builds a
 * new NodeType, stamps createdAt with the current time and commits it in one transactional round.
 * Updates change the name only when the map holds that key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeTypeModule
extends BaseModule<NodeType> {
    public NodeTypeModule (final TransactionalCommand transactionalCommand)
    { super(transactionalCommand, NodeType.class); }

    @Override
    protected Resource verifyEntry(
      final DynStr<String, Object> nativeObject)
      throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // This is the only key read on creation and it is put with the flag false; verifyEntry
        // reads no other key from the map.
        args.put(
                "name",
                Kit.toStringOrNull(
                        nativeObject
                        .get("name")),
                        false);
        // The NodeType built by flushEntry is the result of creation and is returned unchanged.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(final VerifiedArguments arguments)
      throws Error {
        final NodeType nodeType = new NodeType();
        // Name and createdAt are set in a single transactionalModify/operativeCommit round on the
        // session from getSessShort; createdAt is the clock at flush time, never an input value.
        nodeType
        .transactionalModify(this.getSessShort())
        .setName((String)arguments.get("name"))
        .setCreatedAt(
                new DateTime(
                        System.currentTimeMillis()))
        .operativeCommit();
        return nodeType;
    }

    /**
     * Updates name only when the key is present. As on creation, the value is converted with
     * Kit.toStringOrNull, so a non-string value becomes text.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(
     final ErasableEntity erasableEntity,
     final DynStr<String, Object> nativeObject)
      throws CommandRuntimeException {
        // The cast throws ClassCastException for any entity that is not a NodeType.
        final NodeType _nodeType = (NodeType)erasableEntity;
        if (nativeObject.contains("name"))
            _nodeType
            .transactionalModify(this.getSessShort())
            .setName(
                    Kit.toStringOrNull(tryForNull(
                            nativeObject
                            .get("name")))).operativeCommit();
    }
}
