/*
 * Answers {"answer": n} with the number of PostGroupContent rows that link the given post, which
 * is how many groups it is in. The post must exist, and a post in no group answers 0.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class PostOccurrencesCountCommand extends TransactionalCommand {

    private String ID;

    private boolean valid = true;

    /**
     * The id key must be present, or run ends the request with "Invalid arguments".
     */
    public PostOccurrencesCountCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostOccurrencesCountCommand.class));

        if (arguments.containsKey("id")) {
            this.ID = arguments.get("id");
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

        try {
            postID = Long.parseLong(this.ID);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        Post post = CastOrNull.get(getOrStartTransaction().lookup(Post.class).byID(postID).get());

        if (post == null) {
            getRequest().endUpWithRuntimeError("No such post with ID " + postID);
            return;
        }

        // The HQL count comes back as a Long even for zero matches, and it is unboxed into out.
        long out = (Long) getOrStartTransaction()
                .createQuery("select count(e) from PostGroupContent e where post.id = :postID").setLong("postID", postID).uniqueResult();

        getRequest().setResponseData(JsonObjectChain.newj("answer", out).gimme());
    }
}
