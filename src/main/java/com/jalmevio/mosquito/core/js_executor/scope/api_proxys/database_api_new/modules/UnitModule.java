/*
 * Creates and updates Unit rows from script objects, as a BaseModule bound to Unit. verifyEntry
 * reads three flags (own_numeration, is_legal, is_internal) and two text fields (full_name,
 * ident_number) into VerifiedArguments and passes them to flushEntry. flushEntry sets them with a
 * creation time on a new Unit in one transactionalModify/operativeCommit round.
 * modifyErasableEntityByNativeObject writes only the keys present in an update entry, one round
 * per key.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class UnitModule extends BaseModule<Unit> {

    public UnitModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, Unit.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // The three flags use castBooleanFromNativeObject on creation; on update each raw value is
        // cast to Boolean after tryForNull instead.
        args.put("own_numeration", castBooleanFromNativeObject(entry, "own_numeration"));
        args.put("is_legal", castBooleanFromNativeObject(entry, "is_legal"));
        // Text fields pass through Kit.toStringOrNull here and are cast to String in flushEntry.
        args.put("full_name", Kit.toStringOrNull(entry.get("full_name")));
        args.put("ident_number", Kit.toStringOrNull(entry.get("ident_number")));
        args.put("is_internal", castBooleanFromNativeObject(entry, "is_internal"));

        return flushEntry(args);
    }

    /**
     * All five fields plus createdAt are chained inside a single
     * transactionalModify/operativeCommit round. createdAt takes the current time and is set only
     * on creation.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Unit _new_unit = new Unit();
        _new_unit
                .transactionalModify(getSessShort())
                .setOwnNumeration((Boolean) v_arguments.get("own_numeration"))
                .setIsLegal((Boolean) v_arguments.get("is_legal"))
                .setFullName((String) v_arguments.get("full_name"))
                .setIdentNumber((String) v_arguments.get("ident_number"))
                .setIsInternal((Boolean) v_arguments.get("is_internal"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        // Returns the instance just passed through operativeCommit.
        return _new_unit;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError{
        // Assumes ee is a Unit; any other entity throws ClassCastException.
        Unit _unit = (Unit) ee;

        // Keys run in the order shown, each in its own round. An entry with is_legal and
        // ident_number runs two rounds and leaves the other three fields unchanged.
        if (entry.containsKey("own_numeration")) {
            _unit
                    .transactionalModify(getSessShort())
                    .setOwnNumeration((Boolean) tryForNull(entry.get("own_numeration")))
                    .operativeCommit();
        }

        if (entry.containsKey("is_legal")) {
            _unit
                    .transactionalModify(getSessShort())
                    .setIsLegal((Boolean) tryForNull(entry.get("is_legal")))
                    .operativeCommit();
        }

        // The raw value is cast to String after tryForNull, without the Kit.toStringOrNull
        // conversion used on creation.
        if (entry.containsKey("full_name")) {
            _unit
                    .transactionalModify(getSessShort())
                    .setFullName((String) tryForNull(entry.get("full_name")))
                    .operativeCommit();
        }

        if (entry.containsKey("ident_number")) {
            _unit
                    .transactionalModify(getSessShort())
                    .setIdentNumber((String) tryForNull(entry.get("ident_number")))
                    .operativeCommit();
        }

        if (entry.containsKey("is_internal")) {
            _unit
                    .transactionalModify(getSessShort())
                    .setIsInternal((Boolean) tryForNull(entry.get("is_internal")))
                    .operativeCommit();
        }
    }
}
