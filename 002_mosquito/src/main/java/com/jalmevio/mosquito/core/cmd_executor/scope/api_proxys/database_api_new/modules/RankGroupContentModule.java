/*
 * Creates and edits RankGroupContent records, which place a Rank inside a RankGroup with an
 * integer priority. verifyEntry gathers grp and rank as raw values and priority through the
 * inherited castIntegerFromNativeObject into a VerifiedArguments holder, then flushEntry narrows
 * the references with CastOrNull.get, writes all fields plus a creation timestamp in one
 * transactionalModify/operativeCommit cycle, and returns the new record.
 * modifyErasableEntityByNativeObject updates only the keys present, each in its own commit cycle.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RankGroupContentModule
        extends BaseModule<RankGroupContent> {
    /**
     * RankGroupContent.class passed to the base constructor fixes the entity type this module
     * serves.
     */
    public RankGroupContentModule(TransactionalCommand PARENT_COMMAND) {
        super(PARENT_COMMAND, RankGroupContent.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> _1st_args
    ) throws CommandRuntimeException {
        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // Grp and rank are stored unconverted with true as the third argument; their types are
        // only checked by CastOrNull.get in flushEntry.
        _verified_args
                .put(
                        "grp",
                        _1st_args.get("grp"),
                        true
                );
        _verified_args
                .put(
                        "rank",
                        _1st_args.get("rank"),
                        true
                );
        // Unlike the other entries, priority is read through castIntegerFromNativeObject, which
        // receives the whole map and the key rather than the value. flushEntry casts the stored
        // value to Integer, so this helper must return an Integer or null, or the cast throws
        // ClassCastException.
        _verified_args
                .put(
                        "priority",
                        castIntegerFromNativeObject(_1st_args, "priority"),
                        true
                );

        // The committed entity built by flushEntry is what the caller gets back.
        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args
    ) throws Error {
        // Every call creates a new record, so the same grp, rank and priority passed twice give
        // two entries.
        RankGroupContent _obj = new RankGroupContent();

        // Setters run in the order grp, rank, priority, createdAt inside one modify/commit cycle;
        // grp is narrowed to RankGroup and rank to Rank before being set.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setGrp(
                        (RankGroup) CastOrNull
                                .get(
                                        _verified_args.get("grp"),
                                        RankGroup.class
                                )
                )
                .setRank(
                        (Rank) CastOrNull
                                .get(
                                        _verified_args.get("rank"),
                                        Rank.class
                                )
                )
                .setPriority(
                        (Integer)
                                _verified_args.get("priority")
                )
                .setCreatedAt(
                        new DateTime(
                                System.currentTimeMillis()
                        )
                )
                .operativeCommit();

        // createdAt was taken from the system clock in milliseconds and is set only on this
        // creation path.
        return _obj;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity _ent,
            DynStr<String, Object> _args
    ) throws CommandRuntimeException {
        // Throws ClassCastException if the entity is not a RankGroupContent.
        RankGroupContent _obj = (RankGroupContent) _ent;

        // A map with only priority, for example, runs one commit cycle and leaves grp and rank as
        // they were; keys are tested with contains, so presence rather than value decides whether
        // a field is written.
        if (_args.contains("grp")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setGrp(
                            (RankGroup)
                                    CastOrNull
                                            .get(
                                                    tryForNullOrReturnResource(
                                                            _args.get("grp")
                                                    ),
                                                    RankGroup.class
                                            )
                    )
                    .operativeCommit();
        }
        // Same reference handling as grp, narrowed to Rank.
        if (_args.contains("rank")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setRank(
                            (Rank)
                                    CastOrNull
                                            .get(
                                                    tryForNullOrReturnResource(
                                                            _args.get("rank")
                                                    ),
                                                    Rank.class
                                            )
                    )
                    .operativeCommit();
        }
        // Here the conversion happens first and tryForNull second: castIntegerFromNativeObject
        // reads the key from the map, its result passes through tryForNull and is cast to Integer.
        // The string and reference fields in the sibling modules instead hand the raw map value to
        // tryForNull.
        if (_args.contains("priority")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setPriority(
                            (Integer)tryForNull(
                                    castIntegerFromNativeObject(_args, "priority")
                            )
                    )
                    .operativeCommit();
        }
    }
}
