/*
 * Creates and edits PostRank records, which link a Rank to a Post. verifyEntry puts the raw rank
 * and post arguments into a VerifiedArguments and passes it directly to flushEntry. flushEntry
 * types them with CastOrNull.get and builds the entity in one
 * transactionalModify-to-operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject reassigns either reference when its key is present.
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

public final class PostRankModule extends BaseModule<PostRank> {

    public PostRankModule(TransactionalCommand command) {
        super(command, PostRank.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // Both values are stored unconverted, with true as the third argument; nothing is typed
        // until flushEntry.
        args.put("rank", p_arguments.get("rank"), true);
        args.put("post", p_arguments.get("post"), true);

        return flushEntry(args);
    }

    /**
     * 自定义实现
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        PostRank newPostRank = new PostRank();

        // createdAt is the current time when flushEntry runs. transactionalModify opens the chain
        // because the setters are called on its return value, and operativeCommit closes it.
        newPostRank
                .transactionalModify(this.getSessShort())
                .setRank(CastOrNull.get(v_arguments.get("rank"), Rank.class))
                .setPost(CastOrNull.get(v_arguments.get("post"), Post.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newPostRank;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        PostRank _postRank = (PostRank) ee;

        // With a map holding only post, the rank round is skipped and rank stays as it was. When
        // both keys are present, rank is committed before post, each in its own round.
        if (p_arguments.contains("rank")) {
            _postRank
                    .transactionalModify(this.getSessShort())
                    .setRank(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("rank")), Rank.class))
                    .operativeCommit();
        }

        if (p_arguments.contains("post")) {
            _postRank
                    .transactionalModify(this.getSessShort())
                    .setPost(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("post")), Post.class))
                    .operativeCommit();
        }

    }
}
