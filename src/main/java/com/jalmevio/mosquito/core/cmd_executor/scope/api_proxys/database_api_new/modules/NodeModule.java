/*
 * Turns loosely typed maps of values into Node entities. verifyEntry reads each known key,
 * converts the numeric ones with the base class's cast helpers and records them in a
 * VerifiedArguments set. It then hands that set to flushEntry, which builds a new Node and commits
 * it. Updates go through modifyErasableEntityByNativeObject, which touches only the keys present
 * in the map. Every write runs through transactionalModify on the session from getSessShort and
 * ends with operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeModule
extends BaseModule<Node> {
    /**
     * Node.class tells the base which entity type this module serves.
     */
    public NodeModule (final TransactionalCommand transactionalCommand)
    { super(transactionalCommand, Node.class); }

    @Override
    protected Resource verifyEntry(final DynStr<String, Object> nativeObject)
       throws CommandRuntimeException {
        // Each put takes the key, the value already converted and a flag; the flag is true for
        // every key here except sort_order.
        final VerifiedArguments args = new VerifiedArguments();
        args
        .put(
                "node_level",
                nativeObject
                .get("node_level"),
                true);
        args
        .put(
                "sort_order",
                castIntegerFromNativeObject(
                        nativeObject,
                        "sort_order"),
                        false);
        // flushEntry casts this entry, sort_order and period_length straight to Integer, so what
        // is stored here must be an Integer or null, or that cast throws ClassCastException.
        args
        .put(
                "recipient_type",
                castIntegerFromNativeObject(
                        nativeObject,
                        "recipient_type"),
                true);
        // Reference keys (client, node_level, node_state, period_type) are stored as given, with
        // no conversion; flushEntry narrows them later with CastOrNull.get against the matching
        // entity class.
        args
        .put(
                "client",
                nativeObject
                .get("client"),
                true);
        // On creation, task is turned into text with Kit.toStringOrNull, so non-string values are
        // accepted. The update path does the same after tryForNull.
        args
        .put(
                "task",
                Kit.toStringOrNull(
                        nativeObject
                        .get("task")),
                true);
        args
        .put(
                "node_state",
                nativeObject
                .get("node_state"),
                true);
        args
        .put(
                "period_type",
                nativeObject
                .get("period_type"),
                true);
        // flushEntry wraps this value in a Joda DateTime, which reads a Long as milliseconds since
        // the epoch; for example 86400000 is one day past the epoch.
        args
        .put(
                "timestamp",
                castLongFromNativeObject(
                        nativeObject,
                        "timestamp"),
                true);
        args
        .put(
                "period_length",
                castIntegerFromNativeObject(
                        nativeObject,
                        "period_length"),
                true);
        // Creation runs verification and flushing in one call, and the Node built by flushEntry is
        // passed back unchanged.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(final VerifiedArguments arguments)
      throws Error {
        // A fresh Node is built on every call and no existing row is looked up, so two calls give
        // two separate Node objects.
        final Node node = new Node();
        // All fields are set in one transactionalModify/operativeCommit round. A null timestamp
        // entry becomes the current time, because Joda's DateTime(Object) constructor treats null
        // as now. createdAt always comes from the clock at flush time, never from the input.
        node
        .transactionalModify(this.getSessShort())
        .setNodeLevel(
                (CastOrNull.get(
                        arguments
                        .get(
                                "node_level"),
                        NodeLevel.class)))
        .setSortOrder((Integer)arguments.get("sort_order"))
        .setRecipientType((Integer)arguments.get("recipient_type"))
        .setClient(
                (CastOrNull.get(
                        arguments
                        .get(
                                "client"),
                        Client.class)))
        .setTask((String)arguments.get("task"))
        .setNodeState(
                (CastOrNull.get(
                        arguments
                        .get(
                                "node_state"),
                        NodeState.class)))
        .setPeriodType(
                (CastOrNull.get(
                        arguments
                        .get(
                                "period_type"),
                        PeriodType.class)))
        .setTimestamp(
                new DateTime(
                        arguments
                        .get(
                                "timestamp")))
        .setPeriodLength((Integer)arguments.get("period_length"))
        .setCreatedAt(
                new DateTime(
                        System.currentTimeMillis()))
        .operativeCommit();
        return node;
    }

    /**
     * Applies a partial update: a key absent from the map leaves its field as it is, while a
     * present key rewrites the field. Each present key opens its own
     * transactionalModify/operativeCommit round. An update naming three keys therefore runs three
     * rounds, in the fixed order of the checks below.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(
      final ErasableEntity erasableEntity,
      final DynStr<String, Object> nativeObject)
       throws CommandRuntimeException {
        // The cast throws ClassCastException if the entity handed in is not a Node.
        final Node _node = (Node)erasableEntity;
        // Entity references go through tryForNullOrReturnResource before CastOrNull.get, while the
        // scalar fields below use tryForNull instead.
        if (nativeObject.contains("node_level"))
            _node
            .transactionalModify(this.getSessShort())
            .setNodeLevel(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("node_level")),
                                    NodeLevel.class))).operativeCommit();
        // The (Integer) cast needs tryForNull to return an Integer or null; any other type throws
        // ClassCastException.
        if (nativeObject.contains("sort_order"))
            _node
            .transactionalModify(this.getSessShort())
            .setSortOrder(
                    (Integer)tryForNull(
                            castIntegerFromNativeObject(
                                    nativeObject,
                                    "sort_order"))).operativeCommit();
        if (nativeObject.contains("recipient_type"))
            _node
            .transactionalModify(this.getSessShort())
            .setRecipientType(
                    (Integer)tryForNull(
                            castIntegerFromNativeObject(
                                    nativeObject,
                                    "recipient_type"))).operativeCommit();
        if (nativeObject.contains("client"))
            _node
            .transactionalModify(this.getSessShort())
            .setClient(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("client")),
                                    Client.class))).operativeCommit();
        // As on creation, task is passed through Kit.toStringOrNull, so a number is stored as its
        // text.
        if (nativeObject.contains("task"))
            _node
            .transactionalModify(this.getSessShort())
            .setTask(
                    Kit.toStringOrNull(tryForNull(
                            nativeObject
                            .get("task")))).operativeCommit();
        if (nativeObject.contains("node_state"))
            _node
            .transactionalModify(this.getSessShort())
            .setNodeState(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("node_state")),
                                    NodeState.class))).operativeCommit();
        if (nativeObject.contains("period_type"))
            _node
            .transactionalModify(this.getSessShort())
            .setPeriodType(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("period_type")),
                                    PeriodType.class))).operativeCommit();
        // Here the timestamp comes from tryForNull. If that yields null, Joda's DateTime(Object)
        // gives the current time, so the stored field is set to now rather than cleared.
        if (nativeObject.contains("timestamp"))
            _node
            .transactionalModify(this.getSessShort())
            .setTimestamp(
                    new DateTime(
                            tryForNull(
                                    castLongFromNativeObject(
                                            nativeObject,
                                            "timestamp")))).operativeCommit();
        // period_length is checked last, so when an update names every key it is written in the
        // final round.
        if (nativeObject.contains("period_length"))
            _node
            .transactionalModify(this.getSessShort())
            .setPeriodLength(
                    (Integer)tryForNull(
                            castIntegerFromNativeObject(
                                    nativeObject,
                                    "period_length"))).operativeCommit();
    }
}
