/*
 * Creates and updates UnitPost records, which link a Unit to a Post over a start and stop date.
 * verifyEntry converts the raw map into VerifiedArguments and passes them to flushEntry.
 * flushEntry narrows the linked objects to their entity classes, stamps the creation time and
 * commits everything in one chain. modifyErasableEntityByNativeObject changes only the keys
 * present in the map, with a separate commit for each key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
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
    public UnitPostModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, UnitPost.class);
    }

    protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        
        // unit and post are stored exactly as given. flushEntry narrows them to Unit and Post with
        // CastOrNull.get.
        args.put("unit", dynamic.get("unit"), true);
        args.put("post", dynamic.get("post"), true);
        // Dates are parsed only from String values with Kit.fromString2Date, and any other type
        // becomes null here.
        args.put("start_date", castCalendarFromNativeObject(dynamic, "start_date"), true);
        args.put("stop_date", castCalendarFromNativeObject(dynamic, "stop_date"), true);

        return flushEntry(args);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final UnitPost newUnitPost = new UnitPost();
        
        // The new UnitPost gets the current system time as its creation time and is returned after
        // operativeCommit.
        newUnitPost.transactionalModify(this.getSessShort())
            .setUnit(CastOrNull.get(v_arguments.get("unit"), Unit.class))
            .setPost(CastOrNull.get(v_arguments.get("post"), Post.class))
            .setStartDate((LocalDate) v_arguments.get("start_date"))
            .setStopDate((LocalDate) v_arguments.get("stop_date"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newUnitPost;
    }

    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final UnitPost _unitPost = (UnitPost) ee;

        // A present key whose value is null makes tryForNullOrReturnResource throw code 668. Keys
        // earlier in this method have already been committed by then.
        if (dynamic.contains("unit")) {
            _unitPost.transactionalModify(this.getSessShort())
                .setUnit(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit")), Unit.class))
                .operativeCommit();
        }
        if (dynamic.contains("post")) {
            _unitPost.transactionalModify(this.getSessShort())
                .setPost(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("post")), Post.class))
                .operativeCommit();
        }
        // Giving a date as anything other than a String yields null, so tryForNull throws code 668
        // instead of clearing the date.
        if (dynamic.contains("start_date")) {
            _unitPost.transactionalModify(this.getSessShort())
                .setStartDate((LocalDate) tryForNull(castCalendarFromNativeObject(dynamic, "start_date")))
                .operativeCommit();
        }
        if (dynamic.contains("stop_date")) {
            _unitPost.transactionalModify(this.getSessShort())
                .setStopDate((LocalDate) tryForNull(castCalendarFromNativeObject(dynamic, "stop_date")))
                .operativeCommit();
        }
    }
}
