/*
 * Creates and edits PostRank records, each joining a Rank to a Post. verifyEntry stores the raw
 * rank and post values in a VerifiedArguments holder and hands it to flushEntry, which narrows
 * each one with CastOrNull.get to Rank or Post, sets both plus a creation timestamp in one
 * transactionalModify/operativeCommit cycle, and returns the new record.
 * modifyErasableEntityByNativeObject replaces only the references whose keys the map contains,
 * committing each separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostRank;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PostRankModule
        extends BaseModule<PostRank> {
    /**
     * PostRank.class passed up tells BaseModule which entity type this module handles.
     */
    public PostRankModule(TransactionalCommand PARENT_COMMAND) {
        super(PARENT_COMMAND, PostRank.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> _1st_args)
            throws CommandRuntimeException {

        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // Both entries are put with true as the third argument and without any string conversion,
        // because they hold entity references rather than text; their types are only narrowed in
        // flushEntry.
        _verified_args
                .put(
                        "rank",
                        _1st_args.get("rank"),
                        true
                );
        _verified_args
                .put(
                        "post",
                        _1st_args.get("post"),
                        true
                );

        // Returns the committed entity from flushEntry; no other step happens between verification
        // and storing.
        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args)
            throws Error {
        // A new join record on every call, so the same rank and post passed twice produce two
        // PostRank rows.
        PostRank _obj = new PostRank();

        // Rank and Post are each run through CastOrNull.get with their class before the setters,
        // followed by createdAt from the system clock, all in one modify/commit cycle.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setRank(
                        (Rank) CastOrNull
                                .get(
                                        _verified_args.get("rank"),
                                        Rank.class
                                )
                )
                .setPost(
                        (Post) CastOrNull
                                .get(
                                        _verified_args.get("post"),
                                        Post.class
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
            DynStr<String, Object> _args)
            throws CommandRuntimeException {
        // Throws ClassCastException when the entity passed in is not a PostRank.
        PostRank _obj = (PostRank) _ent;

        // When both keys are present, rank is committed first and post second in two separate
        // cycles; a key that is absent leaves its reference unchanged.
        if (_args.contains("rank")) {
            // The value first goes through tryForNullOrReturnResource, and CastOrNull.get then
            // narrows the result to Rank.
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setRank(
                            (Rank)
                                    CastOrNull.get(
                                            tryForNullOrReturnResource(
                                                    _args.get("rank")
                                            ),
                                            Rank.class
                                    )
                    )
                    .operativeCommit();
        }
        // Same handling as rank, narrowed to Post instead.
        if (_args.contains("post")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setPost(
                            (Post)
                                    CastOrNull.get(
                                            tryForNullOrReturnResource(
                                                    _args.get("post")
                                            ),
                                            Post.class
                                    )
                    )
                    .operativeCommit();
        }
    }
}
