/*
 * Moves a post's occurrence from one post group to another by repointing the existing
 * PostGroupContent row. id, from and to are all required and must be digits only. run checks that
 * the post and both groups exist and refuses if the post is already in the target group. It then
 * needs an occurrence in the source group, sets that row's group to the target, commits it with
 * operativeCommit and answers {"answer": "ok"}.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class PostMoveCommand extends TransactionalCommand {

    private String ID;
    private String from;
    private String to;
    private boolean valid = true;

    public PostMoveCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostMoveCommand.class));

        if (arguments.containsKey("id")) {
            ID = arguments.get("id");
            if (!Kit.simpleValidation.checkString2OnlyNums(ID))
                valid = false;
        } else valid = false;
        if (arguments.containsKey("from")) {
            from = arguments.get("from");
            if (!Kit.simpleValidation.checkString2OnlyNums(from))
                valid = false;
        } else valid = false;
        if (arguments.containsKey("to")) {
            to = arguments.get("to");
            if (!Kit.simpleValidation.checkString2OnlyNums(to))
                valid = false;
        } else valid = false;
    }

    @Override
    public void run() {
        if (!valid) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }
        long postID = Long.parseLong(ID);
        long groupFromID = Long.parseLong(from);
        long groupToID = Long.parseLong(to);

        // All three entities are loaded before any is checked; errors name the post first, then
        // the source group, then the target.
        Post post = CastOrNull.get(getOrStartTransaction().lookup(Post.class).byID(postID).get());
        PostGroup postGroupFrom = CastOrNull.get(getOrStartTransaction().lookup(PostGroup.class).byID(groupFromID).get());
        PostGroup postGroupTo = CastOrNull.get(getOrStartTransaction().lookup(PostGroup.class).byID(groupToID).get());
        if (post == null) {
            getRequest().endUpWithRuntimeError("No such post with ID " + postID);
            return;
        }
        if (postGroupFrom == null) {
            getRequest().endUpWithRuntimeError("No such post_group with ID " + groupFromID);
            return;
        }
        if (postGroupTo == null) {
            getRequest().endUpWithRuntimeError("No such post_group with ID " + groupToID);
            return;
        }


         // The target check comes first, so with from equal to to, e.g. both 2, the call fails
         // here with "Already has occurrence" and never reaches the move.
         PostGroupContent postGroupContent = CastOrNull.get(getOrStartTransaction().lookup(PostGroupContent.class).byProperty("post.id", "$eq", postID).byProperty("group.id", "$eq", groupToID).get());
        if (postGroupContent != null) {
            getRequest().endUpWithRuntimeError("Already has occurrence of post with ID - " + postID + " in group with ID - " + groupToID);
            return;
        }

         postGroupContent = CastOrNull.get(getOrStartTransaction().lookup(PostGroupContent.class).byProperty("post.id", "$eq", postID).byProperty("group.id", "$eq", groupFromID).get());
        if (postGroupContent == null) {
            // Only the error is set on this path; there is no response data.
            getRequest().endUpWithRuntimeError("There is no occurrence of post with ID - " + postID + " in group with ID - " + groupFromID);
        } else {
            // REPLACING AN ID

            postGroupContent.transactionalModify(getOrStartTransaction())
                    .setGrp(postGroupTo)
                    .operativeCommit();

            getRequest().setResponseData(JsonObjectChain.newj("answer", "ok").gimme());
        }
    }
}
