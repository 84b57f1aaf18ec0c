/*
 * Counts the PostGroupStructure rows that refer to a post and returns the number as {"answer": n}.
 * It requires a digits-only id and answers an error if the post does not exist.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.Map;

public class PostOccurrencesCountCommand extends TransactionalCommand {

    private String ID;
    private boolean valid = true;

    public PostOccurrencesCountCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostOccurrencesCountCommand.class));
        // valid ends false when id is missing or holds anything but digits.
        if (arguments.containsKey("id")) {
                  ID = arguments.get("id");
            if (!Kit.simpleValidation.checkString2OnlyNums(ID))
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

        Post post = CastOrNull.get(getOrStartTransaction().lookup(Post.class).byID(postID).get());
        if (post == null) {
            getRequest().endUpWithRuntimeError("No such post with ID " + postID);
            return;
        }

        // The HQL count comes back as a Long that is unboxed here; a post with no rows gives 0,
        // not an error.
        long out = (long)getOrStartTransaction().createQuery("select count(e) from PostGroupStructure e where post.id = :postID").setLong("postID", postID).uniqueResult();
        getRequest().setResponseData(JsonObjectChain.newj("answer", out).gimme());
    }
}
