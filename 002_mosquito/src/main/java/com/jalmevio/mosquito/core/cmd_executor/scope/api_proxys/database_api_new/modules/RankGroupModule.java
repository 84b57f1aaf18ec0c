/*
 * Creates and edits RankGroup records, which carry a name, a description and an optional parent
 * RankGroup. verifyEntry converts the text entries to strings, keeps parent as given in a
 * VerifiedArguments holder, and hands it to flushEntry. flushEntry builds a new RankGroup, narrows
 * parent with CastOrNull.get, writes everything plus a creation timestamp in one
 * transactionalModify/operativeCommit cycle, and returns it. modifyErasableEntityByNativeObject
 * edits only the keys present in the map, each committed separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RankGroupModule
        extends BaseModule<RankGroup> {
    /**
     * RankGroup.class passed up tells BaseModule which entity type this module manages.
     */
    public RankGroupModule(TransactionalCommand PARENT_COMMAND) {
        super(PARENT_COMMAND, RankGroup.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> _1st_args
    ) throws CommandRuntimeException {
        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // Name is the only entry put with false as its third argument; VerifiedArguments.put
        // decides what that flag enforces. The later String cast in flushEntry requires
        // Kit.toStringOrNull to yield a String or null.
        _verified_args
                .put(
                        "name",
                        Kit.toStringOrNull(_1st_args.get("name")),
                        false
                );
        _verified_args
                .put(
                        "description",
                        Kit.toStringOrNull(_1st_args.get("description")),
                        true
                );
        // Parent is kept in its raw form; CastOrNull.get narrows it to RankGroup only when the
        // entity is built.
        _verified_args
                .put(
                        "parent",
                        _1st_args.get("parent"),
                        true
                );

        // Returns the entity that flushEntry has already committed.
        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args
    ) throws Error {
        // Each call makes a new RankGroup, so repeated calls with the same name create separate
        // records.
        RankGroup _obj = new RankGroup();

        // Name, description, parent and createdAt are set in one modify/commit cycle; createdAt
        // comes from the system clock and the edit path never changes it.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setName(
                        (String) _verified_args.get("name")
                )
                .setDescription(
                        (String) _verified_args.get("description")
                )
                .setParent(
                        (RankGroup)
                                CastOrNull
                                        .get(
                                                _verified_args
                                                        .get("parent"),
                                                RankGroup.class
                                        )
                )
                .setCreatedAt(
                        new DateTime(
                                System.currentTimeMillis()
                        )
                )
                .operativeCommit();

        return _obj;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity _ent,
            DynStr<String, Object> _args
    ) throws CommandRuntimeException {
        // Throws ClassCastException if the entity handed in is not a RankGroup.
        RankGroup _obj = (RankGroup) _ent;

        // Each present key triggers its own modify/commit cycle; absent keys keep their current
        // values, and a present key is written after its value passes through tryForNull.
        if (_args.contains("name")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setName(
                            (String)tryForNull(
                                    _args.get("name")
                            )
                    )
                    .operativeCommit();
        }
        if (_args.contains("description")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setDescription(
                            (String)tryForNull(
                                    _args.get("description")
                            )
                    )
                    .operativeCommit();
        }
        // Parent is resolved in two steps, tryForNullOrReturnResource on the raw value and then
        // CastOrNull.get against RankGroup, before setParent.
        if (_args.contains("parent")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setParent(
                            (RankGroup)CastOrNull
                                    .get(
                                            tryForNullOrReturnResource(
                                                    _args.get("parent")
                                            ),
                                            RankGroup.class
                                    )
                    )
                    .operativeCommit();
        }
    }
}
