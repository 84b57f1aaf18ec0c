/*
 * Creates and updates EnumerationType entities, which hold a name, a mask, a start index, draft
 * and periodic flags, a period length and a start date. verifyEntry converts each key with the
 * matching cast helper and passes the collected arguments to flushEntry. flushEntry builds a new
 * entity and writes all fields plus a creation time in one modify-and-commit chain.
 * modifyErasableEntityByNativeObject applies only the keys present in the map, each in a separate
 * round, converting values the same way before tryForNull sees them.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class EnumerationTypeModule extends BaseModule<EnumerationType> {

    public EnumerationTypeModule(TransactionalCommand transactionalCommandRef) {
        super(transactionalCommandRef, EnumerationType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        VerifiedArguments _v_arguments = new VerifiedArguments();

        // Only name is registered with false as the third argument; every other field passes true.
        _v_arguments.put("name",                 Kit.toStringOrNull(nativeObject.get("name")),                false);
        _v_arguments.put("mask",                 Kit.toStringOrNull(nativeObject.get("mask")),                true);
        _v_arguments.put("start_index",          castIntegerFromNativeObject(nativeObject, "start_index"),    true);
        // Both flags go through castBooleanFromNativeObject instead of being taken raw, and
        // flushEntry casts the stored values to Boolean.
        _v_arguments.put("is_draft",             castBooleanFromNativeObject(nativeObject, "is_draft"),       true);
        _v_arguments.put("is_periodic",          castBooleanFromNativeObject(nativeObject, "is_periodic"),    true);
        _v_arguments.put("period_length",        castIntegerFromNativeObject(nativeObject, "period_length"),  true);
        // start_date comes from castCalendarFromNativeObject, and flushEntry casts it to Joda
        // LocalDate, so that helper's result must be a LocalDate or null for the cast to succeed.
        _v_arguments.put("start_date",           castCalendarFromNativeObject(nativeObject, "start_date"),    true);

        return flushEntry(_v_arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        EnumerationType _r =  new EnumerationType();
        // Every field is written in one chain; createdAt comes from the system clock and is set
        // only here.
        _r.transactionalModify(getSessShort())
            .setName((String)v_arguments.get("name"))
            .setMask((String)v_arguments.get("mask"))
            .setStartIndex((Integer)v_arguments.get("start_index"))
            .setIsDraft((Boolean)v_arguments.get("is_draft"))
            .setIsPeriodic((Boolean)v_arguments.get("is_periodic"))
            .setPeriodLength((Integer)v_arguments.get("period_length"))
            .setStartDate((LocalDate)v_arguments.get("start_date"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return _r;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        EnumerationType _r = (EnumerationType)erasableEntity;

        // Each block runs only if its key is present, so omitted keys keep their stored values;
        // name and mask reach tryForNull raw and are then cast to String.
        if (nativeObject.contains("name")){
            _r
            .transactionalModify(getSessShort())
                .setName((String)tryForNull(nativeObject.get("name")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("mask")){
            _r
            .transactionalModify(getSessShort())
                .setMask((String)tryForNull(nativeObject.get("mask")))
            .operativeCommit()
            ;
        }

        // Numeric and boolean fields are converted by their cast helper first, then passed to
        // tryForNull and cast to the setter's type.
        if (nativeObject.contains("start_index")){
            _r
            .transactionalModify(getSessShort())
                .setStartIndex((Integer)tryForNull(castIntegerFromNativeObject(nativeObject, "start_index")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("is_draft")){
            _r
            .transactionalModify(getSessShort())
                .setIsDraft((Boolean)tryForNull(castBooleanFromNativeObject(nativeObject, "is_draft")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("is_periodic")){
            _r
            .transactionalModify(getSessShort())
                .setIsPeriodic((Boolean)tryForNull(castBooleanFromNativeObject(nativeObject, "is_periodic")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("period_length")){
            _r
            .transactionalModify(getSessShort())
                .setPeriodLength((Integer)tryForNull(castIntegerFromNativeObject(nativeObject, "period_length")))
            .operativeCommit()
            ;
        }

        // As on creation, the converted start date is cast to LocalDate, so a non-LocalDate result
        // from the helper would throw ClassCastException.
        if (nativeObject.contains("start_date")){
            _r
            .transactionalModify(getSessShort())
                .setStartDate((LocalDate)tryForNull(castCalendarFromNativeObject(nativeObject, "start_date")))
            .operativeCommit()
            ;
        }
    }
}
