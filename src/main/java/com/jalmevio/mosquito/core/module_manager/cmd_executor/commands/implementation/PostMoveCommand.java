/*
 * Moves a post from one group to another by re-pointing its existing PostGroupContent link instead
 * of deleting and re-adding it, so other fields of the link, such as priority, are kept. Before
 * changing anything, it checks that the post and both groups exist, that the post is not already
 * in the target group, and that it is in the source group. The constructor only records the id,
 * from and to arguments; run parses and checks them in that order.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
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
            this.ID = arguments.get("id");
        } else {
            valid = false;
        }

        if (arguments.containsKey("from")) {
            this.from = arguments.get("from");
        } else {
            valid = false;
        }

        if (arguments.containsKey("to")) {
            this.to = arguments.get("to");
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
        long groupFromID;
        long groupToID;

        // All three IDs are parsed in one try; any malformed one ends the request with "Invalid
        // arguments".
        try {
            postID = Long.parseLong(this.ID);
            groupFromID = Long.parseLong(this.from);
            groupToID = Long.parseLong(this.to);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        // All three rows are fetched first, then checked in the order post, source group, target
        // group, which decides which ID the error reports.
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

        // Проверка одновременного присутствия сообщения post_id
        PostGroupContent postGroupContent = CastOrNull.get(getOrStartTransaction().lookup(PostGroupContent.class)
                .byProperty("post.id", "$eq", postID)
                .byProperty("postGroup.id", "$eq", groupToID).get());

        // The target is checked before the source. So when from equals to and the post is in that
        // group, the request ends here with "Already has occurrence" rather than moving anything.
        if (postGroupContent != null) {
            getRequest().endUpWithRuntimeError("Already has occurrence of post with ID - " + postID + " in group with ID - " + groupToID);
            return;
        }

        postGroupContent = CastOrNull.get(getOrStartTransaction().lookup(PostGroupContent.class)
                .byProperty("post.id", "$eq", postID)
                .byProperty("postGroup.id", "$eq", groupFromID).get());

        // Without a link in the source group there is nothing to move; the else branch keeps the
        // ok answer from being set on this path.
        if (postGroupContent == null) {
            getRequest().endUpWithRuntimeError("There is no occurrence of post with ID - " + postID + " in group with ID - " + groupFromID);
        } else {
            // Only the group reference of the found link changes, through the transaction's modify
            // chain.
            postGroupContent.transactionalModify(getOrStartTransaction()).setPostGroup(postGroupTo).operativeCommit();
            getRequest().setResponseData(JsonObjectChain.newj("answer", "ok").gimme());
        }
    }
}
