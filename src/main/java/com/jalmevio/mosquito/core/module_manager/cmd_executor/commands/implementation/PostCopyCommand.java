/*
 * Links an existing post into a post group with a given priority by adding a PostGroupContent row.
 * It first checks that both the post and the group exist, and refuses to add a second link for the
 * same post and group. On success it answers {"answer":"ok"}. The constructor only records the id,
 * to and priority arguments; run parses and validates them.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class PostCopyCommand extends TransactionalCommand {

    private String ID;
    private String to;
    private String priority;

    private boolean valid = true;

    /**
     * Each of id, to and priority must be present as a key, or run ends with "Invalid arguments".
     */
    public PostCopyCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostCopyCommand.class));

        if (arguments.containsKey("id")) {
            this.ID = arguments.get("id");
        } else {
            valid = false;
        }

        if (arguments.containsKey("to")) {
            this.to = arguments.get("to");
        } else {
            valid = false;
        }

        if (arguments.containsKey("priority")) {
            this.priority = arguments.get("priority");
        } else {
            valid = false;
        }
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

        // All three values are parsed in one try, so any one of them being malformed gives the
        // same error. priority must fit an int, so "3000000000" is rejected.
        try {
            postID = Long.parseLong(this.ID);
            groupID = Long.parseLong(this.to);
            Ipriority = Integer.parseInt(this.priority);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        // Both rows are fetched before either is checked; when both are missing, the error names
        // the post because it is checked first.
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

        // Проверка одновременного присутствия сообщения post_id
        PostGroupContent postGroupContent = CastOrNull.get(getOrStartTransaction().lookup(PostGroupContent.class)
                .byProperty("post.id", "$eq", postID)
                .byProperty("postGroup.id", "$eq", groupID).get());

        // An existing link for this pair ends the request before anything is added, so this
        // command never creates a second row for the same post and group.
        if (postGroupContent != null) {
            getRequest().endUpWithRuntimeError("Already has such occurrence with post ID - " + postID + " and post_group ID - " + groupID);
            return;
        }

        // priority is stored as parsed, with no range check.
        getDatabase().post_group_content.add(new DynStr<String, Object>()
                .kv("post_group", postGroup)
                .kv("post", post)
                .kv("priority", Ipriority));

        getRequest().setResponseData(JsonObjectChain.newj("answer", "ok").gimme());
    }
}
