/*
 * Builds NodeNotification rows from a string-keyed DynStr and edits existing rows from the same
 * kind of input. On creation, verifyEntry copies each input key into a VerifiedArguments under the
 * same name, converting some values on the way, and passes it to flushEntry. flushEntry resolves
 * the references with CastOrNull.get and writes every field in one transactionalModify chain on
 * the session from getSessShort. On update, modifyErasableEntityByNativeObject reads the input
 * directly, without VerifiedArguments. Every write chain starts with transactionalModify, ends
 * with operativeCommit, and has the setters between them.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Database module for NodeNotification records. It follows the same pattern: verify and create in
 * one call, or update present fields in place.
 */
public final class NodeNotificationModule
extends BaseModule<NodeNotification> {
    /**
     * Hands the command and NodeNotification.class to BaseModule. getSessShort, used by every
     * write below, is inherited rather than defined here.
     */
    public NodeNotificationModule (final TransactionalCommand transactionalCommand)
    { super(transactionalCommand, NodeNotification.class); }

    /**
     * flushEntry reads back the same key strings put here. A key renamed in one method but not the
     * other cuts that input off from its field.
     */
    @Override
    protected Resource verifyEntry(
      final DynStr<String, Object> nativeObject)
      throws CommandRuntimeException {
        // Every key in this entry is registered with true. from_first_assignment is read as a
        // boolean, timestamp as a long, and period, repeate_amount and repeate_count as integers.
        final VerifiedArguments args = new VerifiedArguments();
        // The node reference is kept exactly as received. It becomes a Node only in flushEntry,
        // through CastOrNull.get.
        args
        .put(
                "node",
                nativeObject
                .get("node"),
                true);
        // Like node, this is kept raw here and resolved to TimeInfo in flushEntry.
        args
        .put(
                "start_notification",
                nativeObject
                .get("start_notification"),
                true);
        // The boolean conversion happens here, and flushEntry then casts the stored result
        // directly to Boolean.
        args
        .put(
                "from_first_assignment",
                castBooleanFromNativeObject(
                        nativeObject,
                        "from_first_assignment"),
                        true);
        // Kept raw and resolved to Command in flushEntry.
        args
        .put(
                "notification_command",
                nativeObject
                .get("notification_command"),
                true);
        // message is converted with Kit.toStringOrNull, on creation and on update alike.
        args
        .put(
                "message",
                Kit.toStringOrNull(
                        nativeObject
                        .get("message")),
                        true);
        // Kept raw and resolved to PeriodType in flushEntry.
        args
        .put(
                "period_type",
                nativeObject
                .get("period_type"),
                true);
        // DateTime later reads this long as milliseconds since the epoch, so 3600000 stands for
        // one hour after it.
        args
        .put(
                "timestamp",
                castLongFromNativeObject(
                        nativeObject,
                        "timestamp"),
                        true);
        // This method sets no range limit, so zero or a negative integer is passed on as given.
        args
        .put(
                "period",
                castIntegerFromNativeObject(
                        nativeObject,
                        "period"),
                        true);
        // Passed to flushEntry as an integer, with no range check and no comparison to any other
        // field.
        args
        .put(
                "repeate_amount",
                castIntegerFromNativeObject(
                        nativeObject,
                        "repeate_amount"),
                        true);
        // Read on its own, with no comparison to repeate_amount at creation either.
        args
        .put(
                "repeate_count",
                castIntegerFromNativeObject(
                        nativeObject,
                        "repeate_count"),
                        true);
        // The row is created as soon as the arguments are collected.
        return flushEntry(args);
    }

    /**
     * Here the arguments come from verifyEntry above. The result is the new NodeNotification
     * itself, typed as Resource.
     */
    @Override
    protected Resource flushEntry(final VerifiedArguments arguments)
       throws Error {
        // A fresh instance, not loaded from storage. Its fields stay unset until the setter chain
        // below fills them.
        final NodeNotification nodeNotification =
                new NodeNotification();
        // One transactionalModify covers every setter and is closed by a single operativeCommit.
        // The Boolean and Integer casts throw ClassCastException on a mismatched type. A null
        // timestamp becomes the current instant through Joda's DateTime. createdAt always comes
        // from the clock.
        nodeNotification
        .transactionalModify(this.getSessShort())
        .setNode(
                (CastOrNull.get(
                        arguments
                        .get(
                                "node"),
                        Node.class)))
        .setStartNotification(
                (CastOrNull.get(
                        arguments
                        .get(
                                "start_notification"),
                        TimeInfo.class)))
        .setFromFirstAssignment(
                (Boolean)arguments
                .get("from_first_assignment"))
        .setNotificationCommand(
                (CastOrNull.get(
                        arguments
                        .get(
                                "notification_command"),
                        Command.class)))
        .setMessage(
                (String)arguments
                .get("message"))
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
        .setPeriod(
                (Integer)arguments
                .get("period"))
        .setRepeateAmount(
                (Integer)arguments
                .get("repeate_amount"))
        .setRepeateCount(
                (Integer)arguments
                .get("repeate_count"))
        .setCreatedAt(
                new DateTime(
                        System.currentTimeMillis()))
        .operativeCommit();
        // Reached only after every cast and operativeCommit return normally. If any of them
        // throws, no entity is returned.
        return nodeNotification;
    }

    /**
     * Partial update: a key missing from nativeObject leaves its field as stored. Each present key
     * is written by its own transactionalModify and operativeCommit.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(
      final ErasableEntity erasableEntity,
      final DynStr<String, Object> nativeObject)
      throws CommandRuntimeException {
        // The caller must pass a NodeNotification, or this cast throws before any field changes.
        final NodeNotification _nodeNotification =
                (NodeNotification)erasableEntity;
        // On update, a reference first goes through tryForNullOrReturnResource and only then
        // through CastOrNull.get with Node.class. Creation instead applies CastOrNull.get to the
        // raw value.
        if (nativeObject.contains("node"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setNode(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("node")),
                                    Node.class)))
                    .operativeCommit();
        // Same two-step resolution as node, ending with TimeInfo.class.
        if (nativeObject.contains("start_notification"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setStartNotification(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("start_notification")),
                                    TimeInfo.class)))
                    .operativeCommit();
        // The result of tryForNull must be a Boolean or null, or the cast throws.
        if (nativeObject.contains("from_first_assignment"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setFromFirstAssignment(
                    (Boolean)tryForNull(castBooleanFromNativeObject(
                            nativeObject,
                            "from_first_assignment")))
                            .operativeCommit();
        // Same two-step resolution, ending with Command.class.
        if (nativeObject.contains("notification_command"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setNotificationCommand(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("notification_command")),
                                    Command.class)))
                    .operativeCommit();
        // As on creation, the value is passed through Kit.toStringOrNull, so a number is stored as
        // its text.
        if (nativeObject.contains("message"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setMessage(
                    Kit.toStringOrNull(tryForNull(
                            nativeObject
                            .get("message"))))
                            .operativeCommit();
        // Same two-step resolution, ending with PeriodType.class.
        if (nativeObject.contains("period_type"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setPeriodType(
                    (CastOrNull.get(
                            tryForNullOrReturnResource(
                                    nativeObject
                                    .get("period_type")),
                                    PeriodType.class)))
                                    .operativeCommit();
        // A null result from tryForNull makes DateTime take the current instant, so this cannot
        // clear the timestamp.
        if (nativeObject.contains("timestamp"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setTimestamp(
                    new DateTime(
                            tryForNull(
                                    castLongFromNativeObject(
                                            nativeObject,
                                            "timestamp"))))
                                            .operativeCommit();
        // Plain values use tryForNull instead. Its result is cast to Integer, so anything other
        // than an Integer or null throws ClassCastException.
        if (nativeObject.contains("period"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setPeriod(
                    (Integer)tryForNull(
                            castIntegerFromNativeObject(
                                    nativeObject,
                                    "period"))).operativeCommit();
        // Each key ends in its own operativeCommit. An exception at this key or at repeate_count
        // below therefore comes after the earlier keys' commits have already run.
        if (nativeObject.contains("repeate_amount"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setRepeateAmount(
                    (Integer)tryForNull(
                            castIntegerFromNativeObject(
                                    nativeObject,
                                    "repeate_amount")))
                                    .operativeCommit();
        // repeate_count is written independently of repeate_amount. Nothing here keeps the two
        // consistent with each other.
        if (nativeObject.contains("repeate_count"))
            _nodeNotification
            .transactionalModify(this.getSessShort())
            .setRepeateCount(
                    (Integer)tryForNull(
                            castIntegerFromNativeObject(
                                    nativeObject,
                                    "repeate_count")))
                                    .operativeCommit();
    }
}
