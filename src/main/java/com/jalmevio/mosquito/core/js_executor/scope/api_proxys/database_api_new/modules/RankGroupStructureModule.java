/*
 * Links a Rank into a RankGroup with a priority, creating and updating RankGroupStructure rows
 * from script objects through the BaseModule contract. verifyEntry reads the group and rank
 * references and an integer priority into VerifiedArguments, then calls flushEntry. flushEntry
 * unwraps both references and sets every field and a creation time in one
 * transactionalModify/operativeCommit round. modifyErasableEntityByNativeObject updates only the
 * keys present, each in its own round, in the order group, rank, priority.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class RankGroupStructureModule extends BaseModule<RankGroupStructure> {

    public RankGroupStructureModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, RankGroupStructure.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // Both references are held as ORMResourceWrapper values until flushEntry unwraps them.
        args.put("group", castORMResourceFromNativeObject(entry, "group"));
        args.put("rank", castORMResourceFromNativeObject(entry, "rank"));
        // priority is read with castIntegerFromNativeObject and later cast to Integer in
        // flushEntry, so the stored value must be an Integer or null.
        args.put("priority", castIntegerFromNativeObject(entry, "priority"));

        return flushEntry(args);
    }

    /**
     * The group and rank wrappers must both be non-null, because getOrmResource is called on each.
     * The resources then pass through CastOrNull before the casts to RankGroup and Rank. createdAt
     * takes the current time and is set only on creation.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        RankGroupStructure _new_rank_g_struct = new RankGroupStructure();
        _new_rank_g_struct
                .transactionalModify(getSessShort())
                .setGroup((RankGroup) new CastOrNull<RankGroup>()
                        .get(((ORMResourceWrapper) v_arguments.get("group")).getOrmResource()))
                .setRank((Rank) new CastOrNull<Rank>()
                        .get(((ORMResourceWrapper) v_arguments.get("rank")).getOrmResource()))
                .setPriority((Integer) v_arguments.get("priority"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        // Returns the instance just passed through operativeCommit.
        return _new_rank_g_struct;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        // Assumes ee is a RankGroupStructure; any other entity throws ClassCastException.
        RankGroupStructure _rank_g_struct = (RankGroupStructure) ee;

        // An entry such as one holding only priority skips this block and the next, so group and
        // rank stay as stored.
        if (entry.containsKey("group")) {
            _rank_g_struct
                    .transactionalModify(getSessShort())
                    .setGroup((RankGroup) new CastOrNull<RankGroup>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "group"))))
                    .operativeCommit();
        }

        // The reference goes through tryForNullOrReturnResource and CastOrNull before the Rank
        // cast, unlike the direct getOrmResource call in flushEntry.
        if (entry.containsKey("rank")) {
            _rank_g_struct
                    .transactionalModify(getSessShort())
                    .setRank((Rank) new CastOrNull<Rank>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "rank"))))
                    .operativeCommit();
        }

        // Priority keeps the castIntegerFromNativeObject conversion used on creation, with
        // tryForNull applied to its result.
        if (entry.containsKey("priority")) {
            _rank_g_struct
                    .transactionalModify(getSessShort())
                    .setPriority((Integer) tryForNull(castIntegerFromNativeObject(entry, "priority")))
                    .operativeCommit();
        }
    }
}
