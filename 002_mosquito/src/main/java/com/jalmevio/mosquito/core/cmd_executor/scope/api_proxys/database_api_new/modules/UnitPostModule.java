/*
 * Creates and updates UnitPost entities, which tie a Unit to a Post for a date range. verifyEntry
 * converts start_date and stop_date with castCalendarFromNativeObject and leaves the two
 * references raw. It then calls flushEntry, which builds the entity in a single
 * transactionalModify/operativeCommit on the getSessShort() session.
 * modifyErasableEntityByNativeObject applies partial updates, committing each present key
 * separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class UnitPostModule extends BaseModule<UnitPost> {

    public UnitPostModule(TransactionalCommand controller) {
        super(controller, UnitPost.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        args.put("unit", dynamic.get("unit"), true);
        args.put("post", dynamic.get("post"), true);
        // Both dates go through castCalendarFromNativeObject, and flushEntry casts the result to
        // Joda LocalDate, so that helper must yield a LocalDate for these keys.
        args.put("start_date", castCalendarFromNativeObject(dynamic, "start_date"), true);
        args.put("stop_date", castCalendarFromNativeObject(dynamic, "stop_date"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        UnitPost newUnitPost = new UnitPost();
        // The Unit and Post references are type-checked with CastOrNull.get before the cast. No
        // ordering between startDate and stopDate is checked here, so the range is stored exactly
        // as supplied.
        newUnitPost
                .transactionalModify(getSessShort())
                .setUnit((Unit) CastOrNull.get(v_arguments.get("unit"), Unit.class))
                .setPost((Post) CastOrNull.get(v_arguments.get("post"), Post.class))
                .setStartDate((LocalDate)v_arguments.get("start_date"))
                .setStopDate((LocalDate)v_arguments.get("stop_date"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newUnitPost;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // ee must be a UnitPost, or this cast throws ClassCastException.
        UnitPost _unitPost = (UnitPost) ee;

        if (dynamic.contains("unit"))
            _unitPost.transactionalModify(getSessShort())
                    .setUnit((Unit) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit")), Unit.class))
                    .operativeCommit();

        if (dynamic.contains("post"))
            _unitPost.transactionalModify(getSessShort())
                    .setPost((Post) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("post")), Post.class))
                    .operativeCommit();

        // The dates are converted the same way as on creation, then passed through tryForNull
        // before the LocalDate cast. Keys missing from the map leave the stored dates as they are.
        if (dynamic.contains("start_date"))
            _unitPost.transactionalModify(getSessShort())
                    .setStartDate((LocalDate) tryForNull(castCalendarFromNativeObject(dynamic,"start_date")))
                    .operativeCommit();

        if (dynamic.contains("stop_date"))
            _unitPost.transactionalModify(getSessShort())
                    .setStopDate((LocalDate) tryForNull(castCalendarFromNativeObject(dynamic,"stop_date")))
                    .operativeCommit();
    }
}
