/*
 * Creates and edits PostGroup records, which carry a name, a description and a parent of the same
 * PostGroup type, so groups can nest. verifyEntry collects the three values into a
 * VerifiedArguments and passes it directly to flushEntry. flushEntry builds the entity in one
 * transactionalModify-to-operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject changes an existing group key by key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PostGroupModule extends BaseModule<PostGroup> {

    public PostGroupModule(TransactionalCommand command) {
        super(command, PostGroup.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // name is the only key put with false as the third argument; description and parent are
        // put with true. Both text values pass through Kit.toStringOrNull, while parent is stored
        // raw and typed in flushEntry.
        args.put("name", Kit.toStringOrNull(p_arguments.get("name")), false);
        args.put("description", Kit.toStringOrNull(p_arguments.get("description")), true);
        args.put("parent", p_arguments.get("parent"), true);

        return flushEntry(args);
    }

    /**
     * 自定义实现
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        // transactionalModify must start the chain because every setter is called on its return
        // value; operativeCommit ends it. The parent reference goes through CastOrNull.get with
        // PostGroup.class, and createdAt is the current time when this runs.
        PostGroup newPostGroup = new PostGroup();

        newPostGroup
                .transactionalModify(this.getSessShort())
                .setName((String) v_arguments.get("name"))
                .setDescription((String) v_arguments.get("description"))
                .setParent(CastOrNull.get(v_arguments.get("parent"), PostGroup.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newPostGroup;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        // The cast throws ClassCastException if ee is not a PostGroup.
        PostGroup _postGroup = (PostGroup) ee;

        // Absent keys leave a field unchanged. Each present key gets its own modify and commit
        // round. As on creation, string values pass through Kit.toStringOrNull, so a number is
        // stored as its text.
        if (p_arguments.contains("name")) {
            _postGroup
                    .transactionalModify(this.getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(p_arguments.get("name"))))
                    .operativeCommit();
        }

        if (p_arguments.contains("description")) {
            _postGroup
                    .transactionalModify(this.getSessShort())
                    .setDescription(Kit.toStringOrNull(tryForNull(p_arguments.get("description"))))
                    .operativeCommit();
        }

        // parent is resolved with tryForNullOrReturnResource instead of tryForNull. The result
        // then goes through CastOrNull.get with PostGroup.class, the same type as the group being
        // edited.
        if (p_arguments.contains("parent")) {
            _postGroup
                    .transactionalModify(this.getSessShort())
                    .setParent(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("parent")), PostGroup.class))
                    .operativeCommit();
        }

    }
}
