/*
 * Creates and edits Post records from loosely typed argument maps, with three string fields and no
 * references to other entities. verifyEntry turns name, short_name and description into strings
 * inside a VerifiedArguments holder, then flushEntry builds, stamps and commits a new Post in one
 * transactionalModify/operativeCommit cycle and returns it. modifyErasableEntityByNativeObject
 * changes only the keys the map contains, each in its own commit cycle.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PostModule
        extends BaseModule<Post> {
    /**
     * Passing Post.class binds this module to the Post entity type in BaseModule.
     */
    public PostModule(TransactionalCommand PARENT_COMMAND) {
        super(PARENT_COMMAND, Post.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> _1st_args)
            throws CommandRuntimeException {
        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // Name is put with false as the third argument, short_name and description with true;
        // VerifiedArguments.put decides what that flag means. flushEntry casts each of these
        // values to String, so Kit.toStringOrNull has to return a String or null, or a
        // ClassCastException follows.
        _verified_args
                .put(
                        "name",
                        Kit.toStringOrNull(_1st_args.get("name")),
                        false
                );
        _verified_args
                .put(
                        "short_name",
                        Kit.toStringOrNull(_1st_args.get("short_name")),
                        true
                );
        _verified_args
                .put(
                        "description",
                        Kit.toStringOrNull(_1st_args.get("description")),
                        true
                );

        // verifyEntry does no storing itself; it returns whatever flushEntry committed.
        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args)
            throws Error {
        // Each call creates a new record, so calling twice with the same map yields two Posts.
        Post _obj = new Post();

        // Fields are set in the order name, short_name, description, createdAt within one
        // modify/commit cycle; createdAt comes from the system clock and is never touched by the
        // edit path.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setName(
                        (String) _verified_args
                                .get("name")
                )
                .setShortName(
                        (String) _verified_args
                                .get("short_name")
                )
                .setDescription(
                        (String) _verified_args
                                .get("description")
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
            DynStr<String, Object> _args)
            throws CommandRuntimeException {
        // A non-Post entity here fails with ClassCastException before any field is touched.
        Post _obj = (Post) _ent;

        // A map with name and description but no short_name runs two separate commit cycles and
        // leaves short_name unchanged; keys are tested with contains, so a present key is written
        // even if its value goes through tryForNull.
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
        // Same pattern as name: the raw map value is passed through tryForNull and cast to String.
        if (_args.contains("short_name")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setShortName(
                            (String) tryForNull(
                                    _args.get("short_name")
                            )
                    )
                    .operativeCommit();
        }
        // Last of the three independent updates; an earlier commit is not undone if this one
        // fails.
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
    }
}
