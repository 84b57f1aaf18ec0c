/*
 * Creates and edits Post records holding three text fields: name, short_name and description.
 * verifyEntry turns each argument into text with Kit.toStringOrNull, stores them in a
 * VerifiedArguments and hands that directly to flushEntry. flushEntry builds the entity in one
 * transactionalModify-to-operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject updates an existing post one present key at a time.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PostModule extends BaseModule<Post> {

    public PostModule(TransactionalCommand command) {
        super(command, Post.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> p_arguments) throws CommandRuntimeException {

        VerifiedArguments args = new VerifiedArguments();
        // name is put with false as the third argument, unlike short_name and description, which
        // are put with true.
        args.put("name", Kit.toStringOrNull(p_arguments.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(p_arguments.get("short_name")), true);
        args.put("description", Kit.toStringOrNull(p_arguments.get("description")), true);

        return flushEntry(args);
    }

    /**
     * 自定义实现
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        // The (String) casts take what verifyEntry stored from Kit.toStringOrNull, and a null
        // passes each cast unchanged. createdAt is set to the current time when this runs. The
        // chain must start with transactionalModify because every setter is called on its return
        // value.
        Post newPost = new Post();

        newPost
                .transactionalModify(this.getSessShort())
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setDescription((String) v_arguments.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newPost;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        // The cast throws ClassCastException if ee is not a Post. Rounds run name, short_name,
        // description, so if a later round throws, the earlier ones have already reached
        // operativeCommit.
        Post _post = (Post) ee;

        // Absent keys leave a field unchanged. Each present key is written and committed
        // separately. Values are passed through Kit.toStringOrNull as on creation.
        if (p_arguments.contains("name")) {
            _post
                    .transactionalModify(this.getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(p_arguments.get("name"))))
                    .operativeCommit();
        }

        if (p_arguments.contains("short_name")) {
            _post
                    .transactionalModify(this.getSessShort())
                    .setShortName(Kit.toStringOrNull(tryForNull(p_arguments.get("short_name"))))
                    .operativeCommit();
        }

        if (p_arguments.contains("description")) {
            _post
                    .transactionalModify(this.getSessShort())
                    .setDescription(Kit.toStringOrNull(tryForNull(p_arguments.get("description"))))
                    .operativeCommit();
        }

    }
}
