/*
 * Serves a single entity, addressed by a catalog name and a numeric id from the request path, over
 * GET, PUT, POST and DELETE. doInit runs before each handler and fills the fields they read: the
 * catalog, the id (left at -1 when absent or not all digits) and five query flags that default to
 * "0". Reads go to the core planner as a PlannedCommand, and the handler thread polls the returned
 * token until the answer arrives. Writes and deletes go straight to the entity wrapper registered
 * for the catalog in MosquitoApp. Creates and deletes that succeed adjust the application's
 * per-catalog counter.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.validation.WebArgsValidationWall;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import java.util.HashMap;
import java.util.Map;

import org.restlet.data.Form;
import org.restlet.data.Status;
import org.restlet.resource.Delete;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class ObjectResource extends ServerResource {

    /**
     * Path attribute naming the catalog; it must be a key of the application's entity wrappers for
     * any handler to act on it.
     */
    private String catalog;
    /**
     * Id from the path, or -1 when it is missing or not made only of digits; every handler answers
     * 404 for values below 1, so an id of 0 is refused too.
     */
    private long resourceId;

    /**
     * Query flags kept as raw strings. tree and physical are compared with "1", and any other
     * value counts as off. GET on attribute_types forwards recursive, tree, all_parents and
     * names_only unchanged.
     */
    private String recursive;
    private String physical;
    private String tree;
    private String all_parents;
    private String names_only;


    @Override
    protected void doInit() throws ResourceException {
        this.catalog = CastOrNull.get(getRequest().getAttributes().get("catalog"));

        // Set first so that a missing or non-numeric id, such as "12a", stays at -1 and the
        // handlers answer 404.
        this.resourceId = -1;
        String resourceId_s = CastOrNull.get(getRequest().getAttributes().get("resource_id"));
        if(resourceId_s!=null && Kit.simpleValidation.checkString2OnlyNums(resourceId_s)){
            resourceId = Long.parseLong(resourceId_s);
        }

        // Only the first occurrence of each query parameter is read.
        Form parameters = getRequest().getResourceRef().getQueryAsForm();
        if(parameters.getFirst("recursive")!=null){
            this.recursive = parameters.getFirst("recursive").getValue();
        }else{
            this.recursive = "0";
        }


        if(parameters.getFirst("physical")!=null){
            this.physical = parameters.getFirst("physical").getValue();
        }else{
            this.physical = "0";
        }


        if(parameters.getFirst("tree")!=null){
            this.tree = parameters.getFirst("tree").getValue();
        }else{
            this.tree = "0";
        }


        if(parameters.getFirst("all_parents")!=null){
            this.all_parents = parameters.getFirst("all_parents").getValue();
        }else{
            this.all_parents = "0";
        }


        if(parameters.getFirst("names_only")!=null){
            this.names_only = parameters.getFirst("names_only").getValue();
        }else{
            this.names_only = "0";
        }

    }

    @Get
    public String doGet(){
        // Id and catalog are checked before the wrapper map, so an invalid path answers 404 with
        // an empty body.
        if(resourceId<1||catalog==null){
            getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return null;
        }
        Map<String, EntityWrapperBase> _wrappers=((MosquitoApp)getApplication()).getEntityWrappers();
        if(_wrappers.containsKey(catalog)){
            // Only three catalogs have a read path; any other registered catalog falls through to
            // the 404 below.
            if(catalog.equals("rank_groups")){
                PlannedCommand cmd = new PlannedCommand();
                cmd.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetRanksTreeCommand");
                cmd.setName("get_ranks_tree");
                Map<String, String> args = new HashMap<String, String>();
                // One flag drives both options. tree=1 asks for a tree with leaf entries, rooted
                // at the path id; any other value sets both to false.
                args.put("as_tree", tree.equals("1") ? "true" : "false");
                args.put("inc_leafs", tree.equals("1") ? "true" : "false");
                args.put("from_id", Long.toString(this.resourceId));
                cmd.setArguments(args);
                // addTask hands back a token at once and the result is filled in later, so the
                // loop below sleeps 1 ms at a time until getAnswerIsHere turns true, with no
                // timeout and with interrupts swallowed.
                PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", cmd);

                while( !answer.getAnswerIsHere() ){
                    try {Thread.sleep(1);
                    } catch (InterruptedException e) {}
                }

                // On success the planner's data is serialized with the shared Gson; on failure the
                // response is 400 with a "nok" answer.
                if(answer.getAnswer()) {
                    return Kit.gson.toJson(answer.getData());
                }else{
                    getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                    return (new AnswerPojo("nok")).toString();
                }

            }else if(catalog.equals("post_groups")){

                PlannedCommand cmd = new PlannedCommand();
                cmd.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetPostsTreeCommand");
                cmd.setName("get_posts_tree");
                Map<String, String> args = new HashMap<String, String>();
                // Same pattern as rank_groups, but with the posts tree command.
                args.put("as_tree", tree.equals("1") ? "true" : "false");
                args.put("inc_leafs", tree.equals("1") ? "true" : "false");
                args.put("from_id", Long.toString(this.resourceId));
                cmd.setArguments(args);
                PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", cmd);

                while( !answer.getAnswerIsHere() ){
                    try {Thread.sleep(1);
                    } catch (InterruptedException e) {}
                }

                if(answer.getAnswer()) {
                    return Kit.gson.toJson(answer.getData());
                }else{
                    getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                    return (new AnswerPojo("nok")).toString();
                }

            }else if(catalog.equals("attribute_types")){
                PlannedCommand cmd = new PlannedCommand();
                cmd.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetAttributeTypeCommand");
                cmd.setName("get_attribute_type");
                Map<String, String> args = new HashMap<String, String>();
                // Unlike the tree catalogs, the id goes under "id" and the four query flags are
                // passed exactly as received, so whatever value the client sent reaches the
                // command.
                args.put("id", Long.toString(this.resourceId));
                args.put("recursive", this.recursive);
                args.put("tree", this.tree);
                args.put("all_parents", this.all_parents);
                args.put("names_only", this.names_only);
                cmd.setArguments(args);
                PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", cmd);
                while( !answer.getAnswerIsHere() ){
                    try {Thread.sleep(1);
                    } catch (InterruptedException e) {}
                }

                if(answer.getAnswer()) {
                    return Kit.gson.toJson(answer.getData());
                }else{
                    getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                    return (new AnswerPojo("nok")).toString();
                }

            }else{
                getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
                return null;
            }
        }else{
            getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return null;
        }
    }

    @Post
    public String doPost(String putBody){
        // POST is handled exactly as PUT on the same path.
        return this.doPut(putBody);
    }

    @Put
    public String doPut(String putBody){
        if(resourceId<1||catalog==null){
            getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return (new ErrorAnswer("No such entity.")).toString();
        }

        Map<String, EntityWrapperBase> _wrappers=((MosquitoApp)getApplication()).getEntityWrappers();
        if(_wrappers.containsKey(catalog)){

            // The parsed object is used only for this check; the wrapper below receives the raw
            // body string. A rejected body gets an error answer but no error status.
            JsonObject in = WebArgsValidationWall.validatePutResource(putBody, catalog, true);
            if(in==null){
                return (new ErrorAnswer("Some of arguments are invalid or null.")).toString();
            }

            // The wrapper receives the id from the path. A null result means the put failed, and
            // the counter is left unchanged. It grows only for a new entry, which gets a new id.
            Long _new_id = _wrappers.get(catalog).putEntity(putBody, resourceId);
            if(_new_id==null){
                getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                return (new ErrorAnswer("Put error.")).toString();
            }
            // Long compared with long unboxes, so the ids compare numerically. Updating id 5
            // returns 5 and leaves the counter alone, while a returned 12 adds one.
            if(_new_id!=resourceId) ((MosquitoApp)getApplication()).getCounters().get(catalog).increment();
            return (new AnswerWithID(_new_id)).toString();

        }else{
            getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return (new ErrorAnswer("No such catalog.")).toString();
        }
    }

    @Delete
    public String doDelete(){
        if(resourceId<1||catalog==null){
            getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return (new ErrorAnswer("No such entity.")).toString();
        }

        Map<String, EntityWrapperBase> _wrappers=((MosquitoApp)getApplication()).getEntityWrappers();
        if(_wrappers.containsKey(catalog)){

            // physical=1 requests a physical delete; any other value passes false.
            boolean _delete = _wrappers.get(catalog).deleteEntity(resourceId, physical.equals("1") ? true : false);
            // The counter drops by one only on a successful delete, mirroring the increment that
            // doPut makes for a new entry.
            if(_delete){
                ((MosquitoApp)getApplication()).getCounters().get(catalog).decrement();
                return (new AnswerPojo("ok")).toString();
            }else{
                getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                return (new ErrorAnswer("Delete error.")).toString();
            }

        }else{
            getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return (new ErrorAnswer("No such catalog.")).toString();
        }
    }

}
