/*
 * Creates and edits PostGroup records from loosely typed argument maps for the command that owns
 * this module. verifyEntry copies the name, description and parent entries into a
 * VerifiedArguments holder and passes it straight to flushEntry. flushEntry builds a new
 * PostGroup, writes every field plus a creation timestamp in one
 * transactionalModify/operativeCommit cycle on the inherited short session, and returns it.
 * modifyErasableEntityByNativeObject edits an existing PostGroup and touches only the keys present
 * in the map, committing each key on its own.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PostGroupModule
        extends BaseModule<PostGroup> {
    /**
     * The PostGroup class literal tells BaseModule which entity type this module serves; no state
     * is kept in this subclass itself.
     */
    public PostGroupModule(TransactionalCommand PARENT_COMMAND) {
        super(PARENT_COMMAND, PostGroup.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> _1st_args)
            throws CommandRuntimeException {
        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // Name is the only entry put with false as the third argument, while description and
        // parent get true; what that flag enforces is decided inside VerifiedArguments.put.
        // flushEntry later casts this value to String, so Kit.toStringOrNull must yield a String
        // or null, or the cast throws ClassCastException.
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
        // Parent is stored as given, with no conversion; its type is only narrowed later by
        // CastOrNull.get against PostGroup in flushEntry.
        _verified_args
                .put(
                        "parent",
                        _1st_args.get("parent"),
                        true
                );

        // Creation ends here, so the Resource returned to the caller is the entity flushEntry has
        // already committed.
        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args)
            throws Error {
        // A fresh instance on every call, so two identical calls produce two separate PostGroup
        // records.
        PostGroup _obj = new PostGroup();

        // All setters run between one transactionalModify and one operativeCommit, so name,
        // description, parent and createdAt are written in a single cycle instead of one commit
        // per field.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setName(
                        (String) _verified_args
                                .get("name")
                )
                .setDescription(
                        (String) _verified_args
                                .get("description")
                )
                .setParent(
                        (PostGroup) CastOrNull
                                .get(
                                        _verified_args.get("parent"),
                                        PostGroup.class
                                )
                )
                .setCreatedAt(
                        new DateTime(
                                System.currentTimeMillis()
                        )
                )
                .operativeCommit();

        // createdAt is set only on this creation path, from the system clock in milliseconds in
        // the default time zone; the edit method below never changes it.
        return _obj;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity _ent,
            DynStr<String, Object> _args)
            throws CommandRuntimeException {
        // Throws ClassCastException if the base class hands in an entity that is not a PostGroup.
        PostGroup _obj = (PostGroup) _ent;

        // Each field is guarded by contains, so an absent key leaves the field unchanged while a
        // present key is always written through tryForNull; a map holding only description, for
        // example, runs one commit cycle and keeps name and parent as they were.
        if (_args.contains("name")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setName(
                            (String) tryForNull(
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
                            (String) tryForNull(
                                    _args.get("description")
                            )
                    )
                    .operativeCommit();
        }
        // Parent goes through tryForNullOrReturnResource and then CastOrNull.get against PostGroup
        // before setParent, unlike the string fields, which only pass through tryForNull.
        if (_args.contains("parent")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setParent(
                            (PostGroup)
                                    CastOrNull.get(
                                            tryForNullOrReturnResource(
                                                    _args.get("parent")
                                            ),
                                            PostGroup.class
                                    )
                    )
                    .operativeCommit();
        }
    }
}
