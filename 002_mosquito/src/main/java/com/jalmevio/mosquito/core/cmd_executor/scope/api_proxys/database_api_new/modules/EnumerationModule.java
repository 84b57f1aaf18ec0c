/*
 * Creates and updates Enumeration entities, which link a unit and an enumeration type to a current
 * index and two drop times. verifyEntry reads the map, turning the index into an integer and both
 * drop times into longs, and passes the collected arguments to flushEntry, which writes them with
 * a creation time in one modify-and-commit chain. modifyErasableEntityByNativeObject rewrites only
 * the keys present in the map, each in its own round.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class EnumerationModule extends BaseModule<Enumeration> {

    public EnumerationModule(TransactionalCommand transactionalCommandRef) {
        super(transactionalCommandRef, Enumeration.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        VerifiedArguments _v_arguments = new VerifiedArguments();

        // Every field here passes true as the third argument; the unit and enumeration_type
        // references are stored raw and resolved by CastOrNull.get only when written.
        _v_arguments.put("unit",                 nativeObject.get("unit"),                                    true);
        _v_arguments.put("enumeration_type",     nativeObject.get("enumeration_type"),                        true);
        _v_arguments.put("current_index",        castIntegerFromNativeObject(nativeObject, "current_index"),  true);
        // The drop times are read as longs and later wrapped in Joda DateTime, which reads a Long
        // as milliseconds from the epoch, so 60000 becomes one minute after it.
        _v_arguments.put("last_drop",            castLongFromNativeObject(nativeObject, "last_drop"),         true);
        _v_arguments.put("next_drop",            castLongFromNativeObject(nativeObject, "next_drop"),         true);

        // Creation always finishes by writing the collected arguments through flushEntry.
        return flushEntry(_v_arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Enumeration _r =  new Enumeration();
        // Joda's DateTime(Object) treats a null argument as the current instant. A missing
        // last_drop is kept as null, while a missing next_drop starts the first period at the time
        // of creation.
        _r.transactionalModify(getSessShort())
            .setUnit(CastOrNull.get(v_arguments.get("unit"), Unit.class))
            .setEnumerationType(CastOrNull.get(v_arguments.get("enumeration_type"), EnumerationType.class))
            .setCurrentIndex((Integer)v_arguments.get("current_index"))
            .setLastDrop(v_arguments.get("last_drop") == null ? null : new DateTime(v_arguments.get("last_drop")))
            .setNextDrop(new DateTime(v_arguments.get("next_drop")))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return _r;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        Enumeration _r = (Enumeration)erasableEntity;

        // An absent key leaves its field unchanged; a present key is applied in its own modify and
        // commit round, references through tryForNullOrReturnResource and CastOrNull.get.
        if (nativeObject.contains("unit")){
            _r
            .transactionalModify(getSessShort())
                .setUnit((Unit)CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("unit")), Unit.class))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("enumeration_type")){
            _r
            .transactionalModify(getSessShort())
                .setEnumerationType((EnumerationType)CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("enumeration_type")), EnumerationType.class))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("current_index")){
            _r
            .transactionalModify(getSessShort())
                .setCurrentIndex((Integer)tryForNull(castIntegerFromNativeObject(nativeObject, "current_index")))
            .operativeCommit()
            ;
        }

        // There is no null branch here, unlike creation: whatever tryForNull returns is wrapped in
        // DateTime directly, so a null result becomes the current instant under Joda's rule.
        if (nativeObject.contains("last_drop")){
            _r
            .transactionalModify(getSessShort())
                .setLastDrop(new DateTime(tryForNull(castLongFromNativeObject(nativeObject, "last_drop"))))
            .operativeCommit()
            ;
        }

        // next_drop is wrapped exactly as on creation, so a null result again yields the current
        // instant.
        if (nativeObject.contains("next_drop")){
            _r
            .transactionalModify(getSessShort())
                .setNextDrop(new DateTime(tryForNull(castLongFromNativeObject(nativeObject, "next_drop"))))
            .operativeCommit()
            ;
        }
    }
}
