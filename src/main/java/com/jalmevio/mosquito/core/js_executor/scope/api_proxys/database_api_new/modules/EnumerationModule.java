/*
 * Creates and edits Enumeration entities from script objects. verifyEntry collects the unit and
 * enum_type references plus current_index and last_drop into VerifiedArguments and passes them
 * straight to flushEntry. flushEntry builds the entity and commits it in one transaction on the
 * getSessShort session. modifyErasableEntityByNativeObject updates only the keys present in the
 * object, each in its own commit.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class EnumerationModule extends BaseModule<Enumeration> {
    public EnumerationModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, Enumeration.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        args.put("unit",
                 castORMResourceFromNativeObject(entry, "unit"));
        args.put("enum_type",
                 castORMResourceFromNativeObject(entry, "enum_type"));
        args.put("current_index", castIntegerFromNativeObject(entry, "current_index"));
        // last_drop is read as a Long so that flushEntry can hand it to the Date constructor as
        // epoch milliseconds; for example, 1000 yields a Date one second after the epoch.
        args.put("last_drop", castLongFromNativeObject(entry, "last_drop"));

        return this.flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Enumeration _enum = new Enumeration();
        // Both references are taken out of their ORMResourceWrapper and passed through CastOrNull
        // typed to Unit and EnumerationType before their setters. createdAt is set to the current
        // time only here.
        _enum.transactionalModify(getSessShort())
             .setUnit(new CastOrNull<Unit>().get(((ORMResourceWrapper) v_arguments.get("unit")).getOrmResource()))
             .setEnumType(new CastOrNull<EnumerationType>().get(((ORMResourceWrapper) v_arguments.get("enum_type")).getOrmResource()))
             .setCurrentIndex((Integer) v_arguments.get("current_index"))
             .setLastDrop(new Date((Long) v_arguments.get("last_drop")))
             .setCreatedAt(new Date(System.currentTimeMillis()))
             .operativeCommit();
        return _enum;
    }

    /**
     * Edits field by field, and absent keys are left alone. Each present key commits separately in
     * the order unit, enum_type, current_index, last_drop, so a failure on a later key leaves the
     * earlier ones already saved.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        Enumeration _enum = (Enumeration) ee;
        if (entry.containsKey( "unit")) _enum.transactionalModify(getSessShort()).setUnit(new CastOrNull<Unit>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "unit")))).operativeCommit();
        if (entry.containsKey( "enum_type")) _enum.transactionalModify(getSessShort()).setEnumType(new CastOrNull<EnumerationType>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "enum_type")))).operativeCommit();
        if (entry.containsKey( "current_index")) _enum.transactionalModify(getSessShort()).setCurrentIndex((Integer) tryForNull(castIntegerFromNativeObject(entry, "current_index"))).operativeCommit();
        // Applies the same millisecond-to-Date conversion as flushEntry, this time to the value
        // returned by tryForNull.
        if (entry.containsKey( "last_drop")) _enum.transactionalModify(getSessShort()).setLastDrop(new Date(((Long) tryForNull(castLongFromNativeObject(entry, "last_drop"))))).operativeCommit();
    }
}
