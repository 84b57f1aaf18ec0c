/*
 * Adds a post to a post group with a given priority, unless the post already has an entry in that
 * group. The arguments id, to and priority are all required and must be digits only. run parses
 * them, checks that the post and the group exist and that no PostGroupContent links them, then
 * inserts a new one and answers {"answer": "ok"}.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class PostCopyCommand extends TransactionalCommand {

    private String ID;
    private String to;
    private String priority;
    private boolean valid = true;

    public PostCopyCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostCopyCommand.class));

        if (arguments.containsKey("id")) {
            ID = arguments.get("id");
            if (!Kit.simpleValidation.checkString2OnlyNums(ID))
                valid = false;
        } else valid = false;
        if (arguments.containsKey("to")) {
            to = arguments.get("to");
            if (!Kit.simpleValidation.checkString2OnlyNums(to))
                valid = false;
        } else valid = false;
        if (arguments.containsKey("priority")) {
            priority = arguments.get("priority");
            if (!Kit.simpleValidation.checkString2OnlyNums(priority))
                valid = false;
        } else valid = false;
    }

    @Override
    public void run() {
        if (!valid) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }
        long postID;
        long groupID;
        int Ipriority;
        // The digits-only check puts no limit on length, so a value too large for long or int is
        // caught here and reported as invalid arguments.
        try {
            postID = Long.parseLong(ID);
            groupID = Long.parseLong(to);
            Ipriority = Integer.parseInt(priority);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        // Both lookups run before either is checked, so a missing post is reported first even when
        // the group is missing too.
        Post post = CastOrNull.get(getOrStartTransaction().lookup(Post.class).byID(postID).get());
        PostGroup postGroup = CastOrNull.get(getOrStartTransaction().lookup(PostGroup.class).byID(groupID).get());
        if (post == null) {
            getRequest().endUpWithRuntimeError("No such post with ID " + postID);
            return;
        }
        if (postGroup == null) {
            getRequest().endUpWithRuntimeError("No such post_group with ID " + groupID);
            return;
        }



        // Matches on both post.id and group.id; a found row means the copy would duplicate an
        // existing occurrence.
        PostGroupContent postGroupContent = CastOrNull.get(getOrStartTransaction().lookup(PostGroupContent.class).byProperty("post.id", "$eq", postID).byProperty("group.id", "$eq", groupID).get());
        if (postGroupContent != null) {
            getRequest().endUpWithRuntimeError("Already has such occurrence with post ID - " + postID + " and post_group ID - " + groupID);
            return;
        }

        // INSERT
        DynStr<String, Object> dynStr = new DynStr<String, Object>()
                .kv("groupe", postGroup)
                .kv("post", post)
                .kv("priority", Ipriority)
                ;
        // post_group_content.add receives the keys "groupe", "post" and "priority"; the ok answer
        // is set only after it returns.
        getDatabase().post_group_content.add(dynStr);
        getRequest().setResponseData(JsonObjectChain.newj("answer", "ok").gimme());
    }
}
