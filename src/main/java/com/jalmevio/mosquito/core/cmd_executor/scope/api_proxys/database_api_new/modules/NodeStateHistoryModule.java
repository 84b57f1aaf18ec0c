/*
 * Creates NodeStateHistory rows from a string-keyed DynStr and edits existing ones from the same
 * kind of input. verifyEntry copies six keys into a VerifiedArguments, turning timestamp into a
 * long and both text fields into strings, then calls flushEntry. flushEntry resolves the node,
 * state and document references with CastOrNull.get and writes the whole row in one chain on the
 * getSessShort session. modifyErasableEntityByNativeObject skips VerifiedArguments and writes each
 * present key separately. Every chain starts with transactionalModify and ends with
 * operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeStateHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Database module for NodeStateHistory records, linking a node to a state with optional text and
 * document references.
 */
public final class NodeStateHistoryModule
 extends BaseModule<NodeStateHistory> {
    /**
     * Hands the command and NodeStateHistory.class to BaseModule. getSessShort, used by every
     * write here, is inherited.
     */
    public NodeStateHistoryModule(final TransactionalCommand transactionalCommand)
    { super(transactionalCommand, NodeStateHistory.class); }

    /**
     * flushEntry reads back the same six key strings. A key renamed in only one of the two methods
     * loses that field's input.
     */
    @Override
    protected Resource verifyEntry(
      final DynStr<String, Object> nativeObject)
      throws CommandRuntimeException {
        // All six keys are registered with true. description and person_description are converted
        // with Kit.toStringOrNull on creation.
        final VerifiedArguments args = new VerifiedArguments();
        // Kept raw here. flushEntry turns it into a Node with CastOrNull.get.
        args
        .put(
                "node",
                nativeObject
                .get("node"),
                true);
        // Read as a long and later interpreted by DateTime as milliseconds since the epoch.
        args
        .put(
                "timestamp",
                castLongFromNativeObject(
                        nativeObject,
                        "timestamp"),
                        true);
        // Kept raw and resolved to NodeState in flushEntry.
        args
        .put(
                "node_state",
                nativeObject
                .get("node_state"),
                true);
        // The conversion happens here, so the String cast in flushEntry is applied to the
        // Kit.toStringOrNull result, not to the raw input.
        args
        .put(
                "description",
                Kit.toStringOrNull(
                        nativeObject
                        .get("description")),
                        true);
        // Kept raw and resolved to Document in flushEntry.
        args
        .put(
                "document",
                nativeObject
                .get("document"),
                true);
        // Same conversion as description, so the String cast in flushEntry sees the
        // Kit.toStringOrNull result.
        args
        .put(
                "person_description",
                Kit.toStringOrNull(
                        nativeObject
                        .get("person_description")),
                        true);
        // Nothing runs between collecting and writing, so the record is created within this same
        // call.
        return flushEntry(args);
    }

    /**
     * Here the arguments come from verifyEntry above. The result is the new NodeStateHistory
     * itself, typed as Resource.
     */
    @Override
    protected Resource flushEntry(final VerifiedArguments arguments)
      throws Error {
        // A fresh instance whose fields are set only by the chain below.
        final NodeStateHistory nodeStateHistory =
                new NodeStateHistory();
        // Single transactionalModify and operativeCommit for the whole record. A null timestamp
        // yields the current instant. createdAt always comes from the clock, independent of
        // timestamp.
        nodeStateHistory
        .transactionalModify(this.getSessShort())
        .setNode(
                (CastOrNull.get(
                        arguments
                        .get(
                                "node"),
                        Node.class)))
        .setTimestamp(
                new DateTime(
                        arguments
                        .get(
                                "timestamp")))
        .setNodeState(
                (CastOrNull.get(
                        arguments
                        .get(
                                "node_state"),
                        NodeState.class)))
        .setDescription(
                (String)arguments
                .get("description"))
        .setDocument(
                (CastOrNull.get(
                        arguments
                        .get(
                                "document"),
                        Document.class)))
        .setPersonDescription(
                (String)arguments
                .get("person_description"))
        .setCreatedAt(
                new DateTime(
                        System.currentTimeMillis()))
        .operativeCommit();
        // Reached only if every cast and operativeCommit return normally.
        return nodeStateHistory;
    }

    /**
     * Partial update: only keys present in nativeObject are applied, each through its own
     * transactionalModify and operativeCommit.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(
      final ErasableEntity erasableEntity,
      final DynStr<String, Object> nativeObject)
      throws CommandRuntimeException {
        // The caller must pass a NodeStateHistory, or this cast throws before any write.
        final NodeStateHistory _nodeStateHistory =
                (NodeStateHistory)erasableEntity;
        // On update, references go through tryForNullOrReturnResource before CastOrNull.get.
        // Creation casts the raw value directly.
        if (nativeObject.contains("node"))
            _nodeStateHistory
            .transactionalModify(this.getSessShort())
            .setNode(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("node")),
                                    Node.class)))
                    .operativeCommit();
        // A null result here sets the timestamp to now rather than clearing it.
        if (nativeObject.contains("timestamp"))
            _nodeStateHistory
            .transactionalModify(this.getSessShort())
            .setTimestamp(
                    new DateTime(
                            tryForNull(
                                    castLongFromNativeObject(
                                            nativeObject,
                                            "timestamp"))))
                                            .operativeCommit();
        // Same two-step resolution as node, ending with NodeState.class.
        if (nativeObject.contains("node_state"))
            _nodeStateHistory
            .transactionalModify(this.getSessShort())
            .setNodeState(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("node_state")),
                                    NodeState.class)))
                                    .operativeCommit();
        // As on creation, description is passed through Kit.toStringOrNull, so a number is stored
        // as its text. The same holds for person_description below.
        if (nativeObject.contains("description"))
            _nodeStateHistory
            .transactionalModify(this.getSessShort())
            .setDescription(
                    Kit.toStringOrNull(tryForNull(
                            nativeObject
                            .get("description"))))
                            .operativeCommit();
        // Same two-step resolution, ending with Document.class.
        if (nativeObject.contains("document"))
            _nodeStateHistory
            .transactionalModify(this.getSessShort())
            .setDocument(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("document")),
                                    Document.class)))
                                    .operativeCommit();
        // This is the last of the separate commits. A failure here comes after the operativeCommit
        // calls for any earlier present keys have already run.
        if (nativeObject.contains("person_description"))
            _nodeStateHistory
            .transactionalModify(this.getSessShort())
            .setPersonDescription(
                    Kit.toStringOrNull(tryForNull(
                            nativeObject
                            .get("person_description"))))
                            .operativeCommit();
    }
}
