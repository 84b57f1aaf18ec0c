/*
 * Serves a REST endpoint for one entity, addressed by the "catalog" and "resource_id" route
 * attributes, with read, update and delete. doInit parses the id and the recursive, physical and
 * tree query flags before any handler runs. Each handler first answers 404 for a missing catalog,
 * an id below 1 or an unregistered catalog. Reads of rank_groups, post_groups and attribute_types,
 * and updates of attribute_types, go to the planner as commands, and their answer token is polled
 * until it is filled. Other catalogs use the entity wrapper from the application's map, and
 * wrapper updates and deletes adjust the catalog's counter.
 */
package com.jalmevio.mosquito.web.rest.compromiss_api;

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

public class ErasableEntityObjectResource extends ServerResource
{
    private String catalog;
    /**
     * -1 means no valid id was given. Handlers treat any value below 1 as not found, so an id of 0
     * is rejected too.
     */
    private long resourceId;
    private String recursive;
    /**
     * These flags stay as raw strings and default to "0". Handlers compare them with "1", so any
     * other value counts as off.
     */
    private String physical;
    private String tree;

    @Override
    protected void doInit() throws ResourceException
    {
        this.catalog = CastOrNull.get(this.getRequest().getAttributes().get("catalog"));
        this.resourceId = -1;
        String resource_id_s = CastOrNull.get(this.getRequest().getAttributes().get("resource_id"));
        // A non-digit id such as "abc" leaves resourceId at -1, and each handler answers that with
        // 404.
        if (resource_id_s != null && Kit.simpleValidation.checkString2OnlyNums(resource_id_s))
        {
            this.resourceId = Long.parseLong(resource_id_s);
        }
        Form f = this.getRequest().getResourceRef().getQueryAsForm();
        if (f.getFirst("recursive") != null)
        {
            this.recursive = f.getFirst("recursive").getValue();
        }
        else
        {
            this.recursive = "0";
        }
        if (f.getFirst("physical") != null)
        {
            this.physical = f.getFirst("physical").getValue();
        }
        else
        {
            this.physical = "0";
        }
        if (f.getFirst("tree") != null)
        {
            this.tree = f.getFirst("tree").getValue();
        }
        else
        {
            this.tree = "0";
        }
    }

    @Get
    public String doGet()
    {
        // These guards run before the catalog switch, so the id check also applies to the
        // planner-backed catalogs.
        if (this.resourceId < 1 || this.catalog == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return null;
        }

        Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)this.getApplication()).getEntityWrappers();
        if (!entityWrappers.containsKey(this.catalog))
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return null;
        }
        // tree=1 asks for a nested result that includes leaves. from_id starts the subtree at the
        // requested entity instead of using offset paging.
        if (this.catalog.equals("rank_groups"))
        {
            PlannedCommand cmd_ = new PlannedCommand();
            cmd_.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetRanksTreeCommand");
            cmd_.setName("get_ranks_tree");
            Map<String, String> args = new HashMap<>();
            args.put("as_tree", this.tree.equals("1") ? "true" : "false");
            args.put("inc_leafs", this.tree.equals("1") ? "true" : "false");
            args.put("from_id", Long.toString(this.resourceId));
            cmd_.setArguments(args);
            // Holds this request thread, polling every millisecond until the planner marks the
            // answer ready. Interrupts are swallowed and polling continues.
            PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", cmd_);
            while (answer.getAnswerIsHere() != true)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException e)
                {
                }
            }
            // Success returns the command data as JSON; failure gives a 400 with a "nok" answer.
            if (answer.getAnswer())
            {
                return Kit.gson.toJson(answer.getData());
            }
            else
            {
                this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                return new AnswerPojo("nok").toString();
            }
        }
        else if (this.catalog.equals("post_groups"))
        {
            // Same flow as rank_groups, but it runs the posts tree command rooted at the requested
            // id.
            PlannedCommand cmd_ = new PlannedCommand();
            cmd_.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetPostsTreeCommand");
            cmd_.setName("get_posts_tree");
            Map<String, String> args = new HashMap<>();
            args.put("as_tree", this.tree.equals("1") ? "true" : "false");
            args.put("inc_leafs", this.tree.equals("1") ? "true" : "false");
            args.put("from_id", Long.toString(this.resourceId));
            cmd_.setArguments(args);
            PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", cmd_);
            while (answer.getAnswerIsHere() != true)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException e)
                {
                }
            }
            if (answer.getAnswer())
            {
                return Kit.gson.toJson(answer.getData());
            }
            else
            {
                this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                return new AnswerPojo("nok").toString();
            }
        }
        else if (this.catalog.equals("attribute_types"))
        {
            // The recursive flag goes to this command as the raw query string, not as a resolved
            // boolean.
            PlannedCommand cmd_ = new PlannedCommand();
            cmd_.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetAttributeTypeCommand");
            cmd_.setName("get_attribute_type");
            Map<String, String> args = new HashMap<>();
            args.put("id", Long.toString(this.resourceId));
            args.put("recursive", this.recursive);
            cmd_.setArguments(args);
            PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", cmd_);
            while (answer.getAnswerIsHere() != true)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException e)
                {
                }
            }
            if (answer.getAnswer())
            {
                return Kit.gson.toJson(answer.getData());
            }
            else
            {
                this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                return new AnswerPojo("nok").toString();
            }
        }
        else
        {
            // Unlike the list resource, only "1" turns recursion on here. A catalog rejected by
            // CanBeRecursive gets a 400 instead of a flat read.
            if (this.recursive.equals("1") && !CanBeRecursive.canBeRecursive(this.catalog))
            {
                this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                return null;
            }
            // The wrapper returns the response body string itself.
            return entityWrappers.get(this.catalog).getEntityByID(this.resourceId, this.recursive.equals("1"), false);
        }
    }

    @Post
    public String doPost(String postBody)
    {
        // POST on an existing entity takes the update path, so POST and PUT behave the same here.
        return this.doPut(postBody);
    }

    @Put
    public String doPut(String putBody)
    {
        if (this.resourceId < 1 || this.catalog == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return new ErrorAnswer("No such entity.").toString();
        }
        Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)this.getApplication()).getEntityWrappers();
        if (!entityWrappers.containsKey(this.catalog))
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return new ErrorAnswer("No such catalog.").toString();
        }
        // Attribute types are updated by a command that takes the raw body. This path skips the
        // validation wall and the counter increment used for other catalogs.
        if (this.catalog.equals("attribute_types"))
        {
            PlannedCommand cmd_ = new PlannedCommand();
            cmd_.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostAttributeTypeWithListValuesCommand");
            cmd_.setName("post_attribute_type_with_list_values");
            Map<String, String> args = new HashMap<>();
            args.put("id", Long.toString(this.resourceId));
            args.put("body", putBody);
            cmd_.setArguments(args);
            PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask("1", cmd_);
            while (answer.getAnswerIsHere() != true)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException e)
                {
                }
            }
            if (answer.getAnswer())
            {
                return Kit.gson.toJson(answer.getData());
            }
            else
            {
                this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
                return new AnswerPojo("nok").toString();
            }
        }
        // Here the third argument is true, where the collection create passes false. Only a null
        // result matters, and the raw body is what gets stored.
        JsonObject in = WebArgsValidationWall.validatePutResource(putBody, this.catalog, true);
        if (in == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
            return new ErrorAnswer("Some of arguments are invalid or null.").toString();
        }

        // Passing the path id makes putEntity update that entity rather than create one.
        Long newId = entityWrappers.get(this.catalog).putEntity(putBody, this.resourceId);

        // A null id means the store failed and the counter is left alone. Otherwise the catalog
        // counter is incremented, and this happens on updates as well as creates.
        if (newId == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
            return new ErrorAnswer("Put error.").toString();
        }

        ((MosquitoApp)this.getApplication()).getCounters().get(this.catalog).increment();
        return new AnswerWithID(newId).toString();
    }

    @Delete
    public String doDelete()
    {
        if (this.resourceId < 1 || this.catalog == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return new ErrorAnswer("No such entity.").toString();
        }
        Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)this.getApplication()).getEntityWrappers();
        if (!entityWrappers.containsKey(this.catalog))
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return new ErrorAnswer("No such catalog.").toString();
        }
        // physical=1 passes true to deleteEntity; any other value passes false. The counter is
        // decremented only when the wrapper reports success.
        boolean out = entityWrappers.get(this.catalog).deleteEntity(this.resourceId, this.physical.equals("1"));
        if (out)
        {
            ((MosquitoApp)this.getApplication()).getCounters().get(this.catalog).decrement();
            return new AnswerPojo("ok").toString();
        }
        else
        {
            // A failed delete gives a 400 and leaves the counter unchanged.
            this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
            return new ErrorAnswer("Delete error.").toString();
        }
    }

}
