/*
 * Creates and edits PostGroupContent records, which set a post group reference, a post reference
 * and an integer priority. verifyEntry gathers post_group, post and priority into a
 * VerifiedArguments and passes it directly to flushEntry. flushEntry builds the entity in one
 * transactionalModify-to-operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject updates only the keys present in the argument map, one modify
 * and commit round per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PostGroupContentModule extends BaseModule<PostGroupContent> {

    public PostGroupContentModule(TransactionalCommand command) {
        super(command, PostGroupContent.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        args.put("post_group", p_arguments.get("post_group"), true);
        args.put("post", p_arguments.get("post"), true);
        // priority is converted by castIntegerFromNativeObject here, while post_group and post go
        // in unconverted and are typed only in flushEntry.
        args.put("priority", this.castIntegerFromNativeObject(p_arguments, "priority"), true);

        return flushEntry(args);
    }

    /**
     * 自定义实现
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        // createdAt is stamped with the current time when flushEntry runs. The (Integer) cast lets
        // null through but throws ClassCastException for any other type, whereas the two
        // references go through CastOrNull.get with their entity class.
        PostGroupContent newPostGroupContent = new PostGroupContent();

        newPostGroupContent
                .transactionalModify(this.getSessShort())
                .setPostGroup(CastOrNull.get(v_arguments.get("post_group"), PostGroup.class))
                .setPost(CastOrNull.get(v_arguments.get("post"), Post.class))
                .setPriority((Integer) v_arguments.get("priority"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newPostGroupContent;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        PostGroupContent _postGroupContent = (PostGroupContent) ee;

        // Absent keys leave a field unchanged; for example, a map holding only priority runs just
        // the last round. Rounds run post_group, post, priority, so earlier ones have already
        // committed if a later one throws.
        if (p_arguments.contains("post_group")) {
            _postGroupContent
                    .transactionalModify(this.getSessShort())
                    .setPostGroup(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("post_group")), PostGroup.class))
                    .operativeCommit();
        }

        if (p_arguments.contains("post")) {
            _postGroupContent
                    .transactionalModify(this.getSessShort())
                    .setPost(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("post")), Post.class))
                    .operativeCommit();
        }

        if (p_arguments.contains("priority")) {
            _postGroupContent
                    .transactionalModify(this.getSessShort())
                    .setPriority((Integer) tryForNull(this.castIntegerFromNativeObject(p_arguments, "priority")))
                    .operativeCommit();
        }

    }
}
