/*
 * Returns post groups as JSON. When from_id is positive and names an existing group, the response
 * is that one group. Otherwise it is a page of groups taken with offset from and limit count: root
 * groups only when as_tree is true, all groups when it is false. as_tree and inc_leafs are
 * required and must be exactly "true" or "false". from_id, from and count are optional digit
 * strings, and any failure clears valid, which run checks first. When inc_leafs is true,
 * formPostGroup adds a "leafs" array of posts. formPostGroupRecursive then walks the group's
 * "children_array", loads each child by id, and adds its leafs too.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.List;
import java.util.Map;

public class GetPostsTreeCommand extends TransactionalCommand {

    /**
     * from_id stays null when absent. from and count keep the int default 0 when their arguments
     * are absent.
     */
    private String from_id = null;
    private boolean as_tree;
    private boolean inc_leafs;
    private int from;
    private int count;
    private boolean valid = true;

    public GetPostsTreeCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(GetPostsTreeCommand.class));

        if(arguments.containsKey("from_id")) {
            this.from_id = arguments.get("from_id");
            if(!Kit.simpleValidation.checkString2OnlyNums(from_id)) {
                valid = false;
            }
            else {
                try {
                    // The parsed value is discarded; run parses from_id again. This call only
                    // rejects digit strings above Integer.MAX_VALUE, such as "3000000000".
                    Integer.parseInt(from_id);
                } catch (NumberFormatException e) {
                    valid = false;
                }
            }
        }

        if(arguments.containsKey("as_tree")) {
            String sreveal = arguments.get("as_tree");
            if (sreveal.equals("true") || sreveal.equals("false")){
                as_tree = sreveal.equals("true");
            }
            else {
                valid = false;
            }
        } else {
            valid = false;
        }

        if(arguments.containsKey("inc_leafs")) {
            String sinc_leafs = arguments.get("inc_leafs");
            if (sinc_leafs.equals("true") || sinc_leafs.equals("false")){
                inc_leafs = sinc_leafs.equals("true");
            }
            else {
                valid = false;
            }
        } else {
            valid = false;
        }

        if(arguments.containsKey("from")) {
            String sfrom = arguments.get("from");
            if (!Kit.simpleValidation.checkString2OnlyNums(sfrom)){
                valid = false;
            }
            else {
                try {
                    from = Integer.parseInt(sfrom);
                } catch (NumberFormatException e) {
                    valid = false;
                }
            }
        }

        if(arguments.containsKey("count")) {
            String scount = arguments.get("count");
            if (!Kit.simpleValidation.checkString2OnlyNums(scount)){
                valid = false;
            }
            else {
                try {
                    count = Integer.parseInt(scount);
                } catch (NumberFormatException e) {
                    valid = false;
                }
            }
        }
    }

    @Override
    public void run() {

        if (!valid) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        PostGroup postGroup = null;

        if (from_id != null){
            int from_id_i = Integer.parseInt(from_id);
            // A from_id of "0" skips the lookup. It is treated like a missing from_id, and the
            // paged list is returned.
            if (from_id_i > 0) {
                postGroup = CastOrNull.get(getOrStartTransaction().lookup(PostGroup.class).byID(from_id_i).get());
                if (postGroup == null) {
                    getRequest().endUpWithRuntimeError("No such post group with ID " + from_id);
                    return;
                }
            }
        }

        if (postGroup != null) {
            getRequest().setResponseData(formPostGroup(postGroup));
        }
        else {
            // as_tree limits the query to groups with a null parent, so nested groups reach the
            // client only through their roots' output.
            List<PostGroup> postGroups = as_tree
                    ?
                    getOrStartTransaction().lookup(PostGroup.class).byProperty("parent", "$null").offset(from).limit(count).list()
                    :
                    getOrStartTransaction().lookup(PostGroup.class).offset(from).limit(count).list();

            JsonArray outArr = new JsonArray();

            for (PostGroup group:
                 postGroups) {
                outArr.add(formPostGroup(group));
            }

            getRequest().setResponseData(outArr);

        }



    }

    private JsonObject formPostGroup(PostGroup postGroup) {

        // as_tree is also passed as the first flag of toMachineString, so one flag controls both
        // the query and the shape of each group's JSON.
        JsonObject out = Kit.gson.fromJson(
                postGroup.toMachineString(as_tree, true, false),
                JsonObject.class);

        if (inc_leafs){
            addLeafs(out, postGroup);
            formPostGroupRecursive(out);
        }

        return out;

    }

    private void addLeafs(JsonObject postGroupJson, PostGroup postGroup) {
        // Builds the JSON array text by hand, with each post followed by a comma. The comma after
        // the last post is then removed, but only if the loop ran at least once (shit). For
        // example, post ids 4 and 7 give "[4,7," and then "[4,7]", while a group with no posts
        // gives "[]". With as_tree each entry is the post's machine string; otherwise it is its
        // id.
        StringBuilder sleafs = new StringBuilder()
                .append("[");
        boolean shit = false;
        for (PostGroupContent postGroupContent:
                postGroup.getPgs()) {
            shit = true;
            if (as_tree){
                sleafs.append(postGroupContent.getPost().toMachineString(true, true, false)).append(',');
            }
            else {
                sleafs.append(postGroupContent.getPost().getId()).append(',');
            }
        }
        // drop the trailing comma
        if (shit){
            sleafs.deleteCharAt(sleafs.length() - 1);
        }
        sleafs.append(']');

        JsonArray leafsArr = Kit.gson.fromJson(
                sleafs.toString(),
                JsonArray.class
        );

        postGroupJson.add("leafs", leafsArr);

    }

    private void formPostGroupRecursive(JsonObject next) {
        // Reads the children that toMachineString placed under "children_array". Each child object
        // is changed in place, so leafs appear at every nested level of the returned JSON.
        JsonArray jarr = (JsonArray) next.get("children_array");

        for (JsonElement element:
                jarr) {
            JsonObject obj = element.getAsJsonObject();
            // Only the id is taken from the JSON. The child group is loaded again so that its post
            // contents are available to addLeafs.
            PostGroup pg = CastOrNull.get(getOrStartTransaction().lookup(PostGroup.class).byID(obj.get("id").getAsLong()).get());
            addLeafs(obj, pg);
            formPostGroupRecursive(obj);
        }
    }

}
