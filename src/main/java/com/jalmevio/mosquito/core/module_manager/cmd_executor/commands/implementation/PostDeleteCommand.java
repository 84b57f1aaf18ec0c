/*
 * Removes a post from post groups with a bulk HQL delete on PostGroupContent; the Post row itself
 * is not touched. A from value of "all" removes every link of the post, and otherwise from is read
 * as a comma-separated list of group IDs. The answer is {"answer":"ok"} even when no link matched.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostDeleteCommand extends TransactionalCommand {

    private String ID;
    private String[] froms;

    private boolean valid = true;

    public PostDeleteCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostDeleteCommand.class));

        if (arguments.containsKey("id")) {
            this.ID = arguments.get("id");
        } else {
            valid = false;
        }

        // froms == null is the marker for "all"; only the exact, case-sensitive string "all"
        // selects it.
        if (arguments.containsKey("from")) {
            String from = arguments.get("from");
            if (from.equals("all")) {
                this.froms = null;
            } else {
                // For example, "4,7" gives ["4","7"]; "4, 7" gives " 7", which fails
                // Long.parseLong in run and ends the request.
                this.froms = from.split(",");
            }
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

        if (froms == null) {
            // Deletes every link of the post; when the post is in no group, zero rows are affected
            // and the reply is still ok.
            getOrStartTransaction().createQuery("delete from PostGroupContent where post.id= :postID").setLong("postID", postID).executeUpdate();
        } else {
            List<Long> l = new ArrayList<>();
            try {
                // Every group ID is parsed before the delete runs, so one malformed entry deletes
                // nothing.
                for (String s : froms) {
                    l.add(Long.parseLong(s));
                }
            } catch (NumberFormatException e) {
                getRequest().endUpWithRuntimeError("Invalid arguments");
                return;
            }
            ((ArrayList<Long>) l).trimToSize();
            // Group IDs are not checked to exist; unknown IDs simply match no rows.
            getOrStartTransaction().createQuery("delete from PostGroupContent where post.id= :postID and postGroup.id in :ll").setLong("postID", postID).setParameterList("ll", l).executeUpdate();
        }

        getRequest().setResponseData(JsonObjectChain.newj("answer", "ok").gimme());
    }
}
