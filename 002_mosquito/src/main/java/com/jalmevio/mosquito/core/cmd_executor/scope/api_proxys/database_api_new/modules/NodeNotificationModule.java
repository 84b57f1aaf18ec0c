/*
 * Creates and edits NodeNotification records from a DynStr of named values. verifyEntry copies six
 * fields into VerifiedArguments, converting from_first_assignment with castBooleanFromNativeObject
 * and message with Kit.toStringOrNull, then passes them to flushEntry. flushEntry builds a new
 * NodeNotification, narrows the node, start time, periodicity and notification type links with
 * CastOrNull, and commits them with a creation time in one transactionalModify/operativeCommit
 * chain. modifyErasableEntityByNativeObject updates only the keys present, with one commit per
 * key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeNotificationModule extends BaseModule<NodeNotification> {

    public NodeNotificationModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, NodeNotification.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        
        // start_notification and periodicity are kept raw here and become TimeInfo and PeriodInfo
        // only in flushEntry; every field in this method is put with the flag true.
        args.put("node", dynamic.get("node"), true);
        args.put("start_notification", dynamic.get("start_notification"), true);
        args.put("from_first_assignment", castBooleanFromNativeObject(dynamic, "from_first_assignment"), true);
        args.put("periodicity", dynamic.get("periodicity"), true);
        args.put("notification_type", dynamic.get("notification_type"), true);
        args.put("message", Kit.toStringOrNull(dynamic.get("message")), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        NodeNotification newNodeNotification = new NodeNotification();
        
        // from_first_assignment is cast directly to Boolean and message to String; a different
        // type in VerifiedArguments throws ClassCastException while the chain is still being
        // built, so operativeCommit is not reached.
        newNodeNotification.transactionalModify(this.getSessShort())
            .setNode((Node) CastOrNull.get(v_arguments.get("node"), Node.class))
            .setStartNotification((TimeInfo) CastOrNull.get(v_arguments.get("start_notification"), TimeInfo.class))
            .setFromFirstAssignment((Boolean) v_arguments.get("from_first_assignment"))
            .setPeriodicity((PeriodInfo) CastOrNull.get(v_arguments.get("periodicity"), PeriodInfo.class))
            .setNotificationType((NotificationType) CastOrNull.get(v_arguments.get("notification_type"), NotificationType.class))
            .setMessage((String) v_arguments.get("message"))
            .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        return newNodeNotification;
    }
    
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Any ErasableEntity other than a NodeNotification raises ClassCastException at this cast.
        NodeNotification _nodeNotification = (NodeNotification) ee;
        
        if(dynamic.contains("node")) {
            // Keys are handled in a fixed order (node, start_notification, from_first_assignment,
            // periodicity, notification_type, message), each with its own commit; absent keys keep
            // their current value.
            _nodeNotification.transactionalModify(this.getSessShort())
                .setNode((Node) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("node")), Node.class))
            .operativeCommit();
        }
        
        if(dynamic.contains("start_notification")) {
            // start_notification is narrowed to TimeInfo, the same entity type NodeModule uses for
            // its time_info link.
            _nodeNotification.transactionalModify(this.getSessShort())
                .setStartNotification((TimeInfo) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("start_notification")), TimeInfo.class))
            .operativeCommit();
        }
        
        if(dynamic.contains("from_first_assignment")) {
            // The flag goes through castBooleanFromNativeObject first, matching the conversion
            // verifyEntry uses, and the tryForNull result is then cast to Boolean.
            _nodeNotification.transactionalModify(this.getSessShort())
                .setFromFirstAssignment((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "from_first_assignment")))
            .operativeCommit();
        }
        
        if(dynamic.contains("periodicity")) {
            _nodeNotification.transactionalModify(this.getSessShort())
                .setPeriodicity((PeriodInfo) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("periodicity")), PeriodInfo.class))
            .operativeCommit();
        }
        
        if(dynamic.contains("notification_type")) {
            _nodeNotification.transactionalModify(this.getSessShort())
                .setNotificationType((NotificationType) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("notification_type")), NotificationType.class))
            .operativeCommit();
        }

        if(dynamic.contains("message")) {
            // message is not run through Kit.toStringOrNull here as it is on creation; the
            // tryForNull result is cast to String directly.
            _nodeNotification.transactionalModify(this.getSessShort())
                .setMessage((String) tryForNull(dynamic.get("message")))
            .operativeCommit();
        }
    }
}
