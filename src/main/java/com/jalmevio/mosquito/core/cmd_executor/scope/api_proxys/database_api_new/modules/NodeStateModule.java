/*
 * Creates and updates NodeState entities from loosely typed maps. verifyEntry converts code to an
 * integer and name to text and collects both in VerifiedArguments. flushEntry then builds a new
 * NodeState, stamps createdAt with the current time and commits it.
 * modifyErasableEntityByNativeObject changes only the keys present in the map, each in its own
 * transactional round.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeStateModule
extends BaseModule<NodeState> {
    public NodeStateModule (
      final TransactionalCommand transactionalCommand)
    { super(transactionalCommand, NodeState.class); }

    @Override
    protected Resource verifyEntry(
      final DynStr<String, Object> nativeObject)
       throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // Both entries are put with the flag false. flushEntry casts code back to Integer, so only
        // an Integer or null may be stored here.
        args.put(
                "code",
                castIntegerFromNativeObject(
                        nativeObject,
                        "code"),
                false);
        args.put(
                "name",
                Kit.toStringOrNull(
                        nativeObject
                        .get("name")),
                false);
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(final VerifiedArguments arguments)
       throws Error {
        final NodeState nodeState = new NodeState();
        // One transactionalModify/operativeCommit round on the session from getSessShort sets
        // code, name and createdAt; createdAt comes from the clock at flush time, not from the
        // input.
        nodeState
        .transactionalModify(this.getSessShort())
        .setCode((Integer)arguments.get("code"))
        .setName((String)arguments.get("name"))
        .setCreatedAt(
                new DateTime(
                        System.currentTimeMillis()))
        .operativeCommit();
        return nodeState;
    }

    /**
     * A key absent from the map keeps its stored value. For a present code, tryForNull must return
     * an Integer or null, or the cast throws ClassCastException.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(
      final ErasableEntity erasableEntity,
      final DynStr<String, Object> nativeObject)
       throws CommandRuntimeException {
        // Throws ClassCastException if the entity is not a NodeState.
        final NodeState _nodeState = (NodeState)erasableEntity;
        if (nativeObject.contains("code"))
            _nodeState
            .transactionalModify(this.getSessShort())
            .setCode(
                    (Integer)tryForNull(
                            castIntegerFromNativeObject(
                                    nativeObject,
                                    "code"))).operativeCommit();
        // As on creation, name is passed through Kit.toStringOrNull, so a number is stored as its
        // text.
        if (nativeObject.contains("name"))
            _nodeState
            .transactionalModify(this.getSessShort())
            .setName(
                    Kit.toStringOrNull(tryForNull(
                            nativeObject
                            .get("name")))).operativeCommit();
    }
}
