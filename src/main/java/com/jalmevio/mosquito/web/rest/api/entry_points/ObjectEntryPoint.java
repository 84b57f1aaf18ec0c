/*
 * Serves one resource of a named catalog, addressed by a catalog name and a numeric resource id in
 * the path. doRequestdAlloc runs first: it authorizes the caller, parses the id and fills the
 * query flags with "0" defaults, and doGet, doPut and doDelete then read those fields. GET on
 * three catalogs queues a planner command under the caller's id and leaves the answer to that
 * command's finish callback. PUT/POST and DELETE call the catalog's entity wrapper directly and
 * keep the application's per-catalog counter in step with the number of live entries.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.runnables.GetAttributeTypeCallback;
import com.jalmevio.mosquito.web.rest.api.entry_points.runnables.GetPostsTreeCallback;
import com.jalmevio.mosquito.web.rest.api.entry_points.runnables.GetRanksTreeCallback;
import com.jalmevio.mosquito.web.rest.api.validation.WebArgsValidationWall;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.mutable.MutableLong;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class ObjectEntryPoint extends BaseEntryPoint {

    public ObjectEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    private String catalog;
    private long resourceId;

    private String recursive;
    private String physical;
    private String tree;
    private String all_parents;
    private String names_only;

    /**
     * Set by doRequestdAlloc; doGet uses its id as the planner queue key.
     */
    private Person authedPerson = null;

    @Override
    public void doRequestdAlloc() {
        // Null when authorization fails; then no path or query value is read and every field keeps
        // its default (null strings, id 0).
        authedPerson = fastCheckAuthorizingWithPerson(request, response);
        if (authedPerson != null) {
            catalog = request.getPathArguments().get("catalog");

            String resourceIdS = request.getPathArguments().get("resource_id");
            // A missing or non-numeric resource_id answers 400 at once, and the query flags below
            // are then left null.
            try {
                resourceId = Long.parseLong(resourceIdS);
            } catch (NumberFormatException e) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Some of arguments are invalid or null.").toString());

                return;
            }

            // Each flag keeps the raw query string; only an absent parameter becomes "0", so a
            // value such as "yes" is passed on unchanged.
            recursive = request.getQuery().get("recursive");
            if (recursive == null) {
                recursive = "0";
            }

            physical = request.getQuery().get("physical");
            if (physical == null) {
                physical = "0";
            }

            tree = request.getQuery().get("tree");
            if (tree == null) {
                tree = "0";
            }

            all_parents = request.getQuery().get("all_parents");
            if (all_parents == null) {
                all_parents = "0";
            }

            all_parents = request.getQuery().get("all_parents");
            if (all_parents == null) {
                all_parents = "0";
            }

            names_only = request.getQuery().get("names_only");
            if (names_only == null) {
                names_only = "0";
            }
        }
    }

    public void doGet() {
        // The wrapper map decides which catalogs exist at all; GET is further limited to
        // rank_groups, post_groups and attribute_types, and any other known catalog also answers
        // 404.
        Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp)this.application).getEntityWrappers();



        if (entityWrappers.containsKey(catalog)) {

            if (catalog.equals("rank_groups")) {
                // *** handle - rank_groups
                PlannedCommand cmd = new PlannedCommand();
                // The planner runs the command later by its class name; this method returns
                // without writing, and GetRanksTreeCallback writes the answer when the command
                // finishes.
                cmd.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetRanksTreeCommand");
                cmd.setName("get_ranks_tree");
                Map<String,String> args = new HashMap<>();
                // Both as_tree and inc_leafs follow the tree flag: tree=1 gives "true" for both,
                // and any other value, including the default "0", gives "false".
                args.put("as_tree", ((tree.equals("1"))?("true"):("false")) );
                args.put("inc_leafs", ((tree.equals("1"))?("true"):("false")) );
                // The path resource id is the node the tree is read from.
                args.put("from_id", Long.toString(resourceId));
                cmd.setOnFinish(new GetRanksTreeCallback(response, cmd));
                cmd.setArguments(args);
                // Tasks are queued under the authenticated person's id as a string, e.g. person 42
                // queues under "42".
                ModuleManager.lookupForPlanner().addTask(Long.toString(authedPerson.getId()), cmd);

            }
            else if (catalog.equals("post_groups")) {
                // *** handle - post_groups
                PlannedCommand cmd = new PlannedCommand();
                // Same flow as rank_groups, with GetPostsTreeCallback writing the answer.
                cmd.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetPostsTreeCommand");
                cmd.setName("get_posts_tree");
                Map<String,String> args = new HashMap<>();
                args.put("as_tree", ((tree.equals("1"))?("true"):("false")) );
                args.put("inc_leafs", ((tree.equals("1"))?("true"):("false")) );
                args.put("from_id", Long.toString(resourceId));
                cmd.setArguments(args);

                cmd.setOnFinish(new GetPostsTreeCallback(response, cmd));
                ModuleManager.lookupForPlanner().addTask(Long.toString(authedPerson.getId()), cmd);
            }
            else if (catalog.equals("attribute_types")) {
                // *** handle - attribute_types with recursive, tree, all_parents, names_only flags
                PlannedCommand cmd = new PlannedCommand();
                cmd.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetAttributeTypeCommand");
                cmd.setName("get_attribute_type");
                Map<String,String> args = new HashMap<>();
                // Unlike the two tree catalogs, the flags go through as raw query strings, e.g.
                // ?recursive=1&names_only=1 gives recursive "1", tree "0", all_parents "0",
                // names_only "1".
                args.put("id", Long.toString(resourceId));
                args.put("recursive", recursive);
                args.put("tree",tree);
                args.put("all_parents", all_parents);
                args.put("names_only", names_only);
                cmd.setArguments(args);

                cmd.setOnFinish(new GetAttributeTypeCallback(response, cmd));
                ModuleManager.lookupForPlanner().addTask(Long.toString(authedPerson.getId()), cmd);
            }
            else {
                response.setStatusAndClose(404);
            }

        } else {
            response.setStatusAndClose(404);
        }
    }

    public void doPost() {
        // POST behaves exactly like PUT.
        doPut();
    }

    public void doPut() {
        Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp)this.application).getEntityWrappers();

        if (entityWrappers.containsKey(catalog)) {

            String putBody = request.getBody();
            // The body is validated against the catalog before anything is stored; a null result
            // answers 400 without touching the wrapper.
            JsonObject in = WebArgsValidationWall.validatePutResource(putBody, catalog, true);

            if (in == null) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Some of arguments are invalid or null.").toString());
                return;
            }

            // putEntity gets the raw body and the path id and returns null on failure. When the
            // path id names no entry it returns a fresh id, e.g. a PUT to id 0 may return 17, and
            // that id is what the client receives.
            Long newId = entityWrappers.get(catalog).putEntity(putBody, resourceId);
            // On success the catalog counter is incremented only for a new entry (an id that was
            // not found gets a new one). This relies on a counter existing for every catalog that
            // has a wrapper.
            if (newId == null) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Put error.").toString());

            } else {
                // The Long is unboxed, so values are compared, not references; the counter is
                // locked because other requests may update the same MutableLong at the same time.
                if (newId != resourceId) { final MutableLong counter = ((NettyMosquitoApp)this.application).getCounters().get(catalog); synchronized (counter) { counter.increment(); } }
                response.writeAndClose(new AnswerWithID(newId).toString());
            }
        } else {
            response.setStatus(404);
            response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
        }
    }

    public void doDelete() {
        Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp)this.application).getEntityWrappers();

        if (entityWrappers.containsKey(catalog)) {
            // physical=1 is passed as true; any other value, including the default "0", is passed
            // as false. The counter is decremented only when deleteEntity reports success and the
            // entry was live (not already soft-deleted) before.
            boolean wasLive = entityWrappers.get(catalog).getEntityByID(resourceId, false, false) != null;
            boolean out = entityWrappers.get(catalog).deleteEntity(resourceId, physical.equals("1"));

            if (out) {
                // Same lock as in doPut, so puts and deletes on one catalog from parallel requests
                // don't lose counter updates.
                if (wasLive) { final MutableLong counter = ((NettyMosquitoApp)this.application).getCounters().get(catalog); synchronized (counter) { counter.decrement(); } }
                response.writeAndClose(new AnswerPojo("ok").toString());
            } else {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Delete error.").toString());
            }
        } else {
            response.setStatus(404);
            response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
        }

    }
}
