/*
 * Creates and updates Unit entities: three boolean flags, a parent Unit, an identification number
 * and a full name. verifyEntry normalises input types, running booleans through
 * castBooleanFromNativeObject and text through Kit.toStringOrNull, and passes the arguments to
 * flushEntry. flushEntry fills a new Unit in one transactionalModify/operativeCommit block, with
 * createdAt set to now. modifyErasableEntityByNativeObject updates only the keys present, with one
 * commit per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UnitModule extends BaseModule<Unit> {

    public UnitModule(TransactionalCommand controller) {
        // Unit.class tells BaseModule which entity type this module creates and modifies.
        super(controller, Unit.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        args.put("own_numeration", castBooleanFromNativeObject(dynamic, "own_numeration"), true);
        args.put("is_legal", castBooleanFromNativeObject(dynamic, "is_legal"), true);
        // parent is kept as the raw map value; flushEntry checks it against Unit with
        // CastOrNull.get. This lets a Unit reference another Unit as its parent.
        args.put("parent", dynamic.get("parent"), true);
        args.put("is_internal", castBooleanFromNativeObject(dynamic, "is_internal"), true);
        args.put("ident_number", Kit.toStringOrNull(dynamic.get("ident_number")), true);
        // full_name is the only argument registered with false as the third flag; every other key
        // here passes true.
        args.put("full_name", Kit.toStringOrNull(dynamic.get("full_name")), false);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Unit newUnit = new Unit();
        // The Boolean and String casts rely on verifyEntry having already converted these keys. A
        // value of another type in VerifiedArguments would raise ClassCastException here.
        newUnit
                .transactionalModify(getSessShort())
                .setOwnNumeration((Boolean) v_arguments.get("own_numeration"))
                .setIsLegal((Boolean) v_arguments.get("is_legal"))
                .setParent((Unit) CastOrNull.get(v_arguments.get("parent"), Unit.class))
                .setIsInternal((Boolean) v_arguments.get("is_internal"))
                .setIdentNumber((String) v_arguments.get("ident_number"))
                .setFullName((String) v_arguments.get("full_name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newUnit;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // ee must be a Unit; any other ErasableEntity fails this cast.
        Unit _unit = (Unit) ee;

        if (dynamic.contains("own_numeration"))
            _unit.transactionalModify(getSessShort())
                    .setOwnNumeration((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "own_numeration")))
                    .operativeCommit();

        if (dynamic.contains("is_legal"))
            _unit.transactionalModify(getSessShort())
                    .setIsLegal((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_legal")))
                    .operativeCommit();

        if (dynamic.contains("parent"))
            _unit.transactionalModify(getSessShort())
                    .setParent((Unit) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("parent")), Unit.class))
                    .operativeCommit();

        if (dynamic.contains("is_internal"))
            _unit.transactionalModify(getSessShort())
                    .setIsInternal((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_internal")))
                    .operativeCommit();

        // Unlike verifyEntry, the update path does not run ident_number and full_name through
        // Kit.toStringOrNull. The value from tryForNull is cast straight to String, so callers
        // must supply text for these keys.
        if (dynamic.contains("ident_number"))
            _unit.transactionalModify(getSessShort())
                    .setIdentNumber((String) tryForNull(dynamic.get("ident_number")))
                    .operativeCommit();

        if (dynamic.contains("full_name"))
            _unit.transactionalModify(getSessShort())
                    .setFullName((String) tryForNull(dynamic.get("full_name")))
                    .operativeCommit();
    }
}
