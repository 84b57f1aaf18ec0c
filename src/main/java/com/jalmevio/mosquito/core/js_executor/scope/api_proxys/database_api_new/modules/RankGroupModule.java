/*
 * Creates and updates RankGroup rows from script objects, as a BaseModule bound to RankGroup.
 * verifyEntry collects name, description and a parent reference into VerifiedArguments and calls
 * flushEntry at once. flushEntry writes those values plus a creation time onto a new RankGroup in
 * one transactionalModify/operativeCommit round. modifyErasableEntityByNativeObject applies only
 * the keys an update entry carries, each in a round of its own.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class RankGroupModule extends BaseModule<RankGroup> {

    public RankGroupModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, RankGroup.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // Both text fields go through Kit.toStringOrNull on creation, while the update path casts
        // the tryForNull result straight to String.
        args.put("name", Kit.toStringOrNull(entry.get("name")));
        args.put("description", Kit.toStringOrNull(entry.get("description")));
        // parent points to another RankGroup, so groups can nest; it is kept as an
        // ORMResourceWrapper until flushEntry unwraps it.
        args.put("parent", castORMResourceFromNativeObject(entry, "parent"));

        return flushEntry(args);
    }

    /**
     * The parent wrapper must be non-null, since getOrmResource is called on it directly. The
     * resource then passes through CastOrNull before being set. createdAt is stamped with the
     * current time only here; updates never touch it.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        RankGroup _new_rank_g = new RankGroup();
        _new_rank_g
                .transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setDescription((String) v_arguments.get("description"))
                .setParent((RankGroup) new CastOrNull<RankGroup>()
                        .get(((ORMResourceWrapper) v_arguments.get("parent")).getOrmResource()))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        return _new_rank_g;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        // Assumes ee is a RankGroup; anything else throws ClassCastException.
        RankGroup _rank_g = (RankGroup) ee;

        // Only present keys are written. For example, an entry holding just description runs a
        // single round and leaves name and parent as stored.
        if (entry.containsKey("name")) {
            _rank_g
                    .transactionalModify(getSessShort())
                    .setName((String) tryForNull(entry.get("name")))
                    .operativeCommit();
        }

        if (entry.containsKey("description")) {
            _rank_g
                    .transactionalModify(getSessShort())
                    .setDescription((String) tryForNull(entry.get("description")))
                    .operativeCommit();
        }

        // tryForNullOrReturnResource sits between the wrapper and CastOrNull here, whereas
        // flushEntry calls getOrmResource directly.
        if (entry.containsKey("parent")) {
            _rank_g
                    .transactionalModify(getSessShort())
                    .setParent((RankGroup) new CastOrNull<RankGroup>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "parent"))))
                    .operativeCommit();
        }
    }
}
