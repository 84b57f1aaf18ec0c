/*
 * Creates and updates Rank rows from script objects, as a BaseModule bound to Rank. verifyEntry
 * reads an officer flag and three text fields into VerifiedArguments and passes them straight to
 * flushEntry. flushEntry sets them and a creation time on a new Rank in one
 * transactionalModify/operativeCommit round. modifyErasableEntityByNativeObject writes only the
 * keys present in an update entry, each in a separate round.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class RankModule extends BaseModule<Rank> {

    public RankModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, Rank.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // is_officer is converted with castBooleanFromNativeObject here, while the update path
        // casts the raw entry value instead.
        args.put("is_officer", castBooleanFromNativeObject(entry, "is_officer"));
        // The text fields pass through Kit.toStringOrNull and are cast to String in flushEntry.
        args.put("name", Kit.toStringOrNull(entry.get("name")));
        args.put("short_name", Kit.toStringOrNull(entry.get("short_name")));
        args.put("description", Kit.toStringOrNull(entry.get("description")));

        return flushEntry(args);
    }

    /**
     * All four fields plus createdAt are chained between one transactionalModify and
     * operativeCommit, so the new Rank is written in a single round. createdAt is never changed by
     * updates.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Rank _new_rank = new Rank();
        _new_rank
                .transactionalModify(getSessShort())
                .setIsOfficer((Boolean) v_arguments.get("is_officer"))
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setDescription((String) v_arguments.get("description"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        return _new_rank;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        // Assumes ee is a Rank; another entity type throws ClassCastException.
        Rank _rank = (Rank) ee;

        // The raw value goes through tryForNull and is then cast to Boolean, without
        // castBooleanFromNativeObject.
        if (entry.containsKey("is_officer")) {
            _rank
                    .transactionalModify(getSessShort())
                    .setIsOfficer((Boolean) tryForNull(entry.get("is_officer")))
                    .operativeCommit();
        }
        // Each present key runs its own round in this order. An entry with name and short_name
        // runs two rounds and leaves is_officer and description as stored.
        if (entry.containsKey("name")) {
            _rank
                    .transactionalModify(getSessShort())
                    .setName((String) tryForNull(entry.get("name")))
                    .operativeCommit();
        }

        if (entry.containsKey("short_name")) {
            _rank
                    .transactionalModify(getSessShort())
                    .setShortName((String) tryForNull(entry.get("short_name")))
                    .operativeCommit();
        }

        if (entry.containsKey("description")) {
            _rank
                    .transactionalModify(getSessShort())
                    .setDescription((String) tryForNull(entry.get("description")))
                    .operativeCommit();
        }

    }
}
