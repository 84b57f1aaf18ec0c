/*
 * Creates and updates UnitCommander entities, which link a Unit, a CommanderType and a UnitPost
 * and carry an integer message priority. verifyEntry gathers the map values into VerifiedArguments
 * and calls flushEntry. flushEntry builds the new entity and sets all four fields plus createdAt
 * inside a single transactionalModify/operativeCommit on the getSessShort() session.
 * modifyErasableEntityByNativeObject applies partial updates, with one commit per key present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitCommander;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UnitCommanderModule extends BaseModule<UnitCommander> {

    public UnitCommanderModule(TransactionalCommand controller) {
        // The entity class passed here tells BaseModule which entity type this module handles.
        super(controller, UnitCommander.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        // The three reference keys are stored as given and only matched against their entity
        // classes later, in flushEntry. message_priority is converted here by
        // castIntegerFromNativeObject, so that the Integer cast in flushEntry holds.
        args.put("unit", dynamic.get("unit"), true);
        args.put("commander_type", dynamic.get("commander_type"), true);
        args.put("unit_post", dynamic.get("unit_post"), true);
        args.put("message_priority", castIntegerFromNativeObject(dynamic, "message_priority"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        UnitCommander newUnitCommander = new UnitCommander();
        // Each reference value goes through CastOrNull.get with its target class before the
        // explicit cast, so the type check depends on that helper rather than on the raw cast
        // alone. createdAt takes the clock at this call.
        newUnitCommander
                .transactionalModify(getSessShort())
                .setUnit((Unit) CastOrNull.get(v_arguments.get("unit"), Unit.class))
                .setCommanderType((CommanderType) CastOrNull.get(v_arguments.get("commander_type"), CommanderType.class))
                .setUnitPost((UnitPost) CastOrNull.get(v_arguments.get("unit_post"), UnitPost.class))
                .setMessagePriority((Integer) v_arguments.get("message_priority"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newUnitCommander;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // ee must be a UnitCommander, or this cast throws ClassCastException.
        UnitCommander _unitCommander = (UnitCommander) ee;

        // For reference keys, the raw value is routed through tryForNullOrReturnResource and then
        // CastOrNull.get. message_priority instead uses castIntegerFromNativeObject and
        // tryForNull. Keys not in the map are left untouched, and the checks run in this fixed
        // order.
        if (dynamic.contains("unit"))
            _unitCommander.transactionalModify(getSessShort())
                    .setUnit((Unit) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit")), Unit.class))
                    .operativeCommit();

        if (dynamic.contains("commander_type"))
            _unitCommander.transactionalModify(getSessShort())
                    .setCommanderType((CommanderType) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("commander_type")), CommanderType.class))
                    .operativeCommit();

        if (dynamic.contains("unit_post"))
            _unitCommander.transactionalModify(getSessShort())
                    .setUnitPost((UnitPost) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit_post")), UnitPost.class))
                    .operativeCommit();

        if (dynamic.contains("message_priority"))
            _unitCommander.transactionalModify(getSessShort())
                    .setMessagePriority((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "message_priority")))
                    .operativeCommit();
    }
}
