/*
 * Serves a REST collection endpoint for one catalog, chosen by the "catalog" route attribute: GET
 * lists a page of entities, and POST or PUT creates one. doInit runs before each handler and turns
 * the query string into the paging and flag fields that the handlers read. For the rank_groups and
 * post_groups catalogs, GET hands a tree command to the planner and polls its answer token until
 * the result arrives. Every other catalog is listed directly through its entity wrapper from the
 * application's wrapper map. A successful create increments that catalog's counter in the
 * application.
 */
package com.jalmevio.mosquito.web.rest.compromiss_api;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.apps.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.validation.WebArgsValidationWall;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.mutable.MutableLong;
import org.restlet.data.Form;
import org.restlet.data.Status;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class SpecifiedCatalogsListAndPostResource extends ServerResource
{
    /**
     * Route attribute naming the catalog; it may be null, so doPost checks for that before the
     * wrapper map lookup.
     */
    private String catalogName;
    private String recursive;
    /**
     * Paging window used by doGet: a zero-based start offset and a page size. They keep the
     * defaults 0 and 20 when the query omits them or they fail to parse.
     */
    private int from = 0;
    private int count = 20;
    /**
     * The query flags are kept as raw strings. doInit sets each to "0" when absent, so the
     * handlers can call equals on them without a null check.
     */
    private String tree;

    @Override
    protected void doInit() throws ResourceException
    {
        this.catalogName = CastOrNull.get(this.getRequest().getAttributes().get("catalog"));

        // Only the first value of each query parameter is used.
        Form f = this.getRequest().getResourceRef().getQueryAsForm();
        if (f.getFirst("from") != null)
        {
            String _from_s = f.getFirst("from").getValue();
            // Non-numeric text leaves the default in place. A digit string too large for an int
            // makes parseInt throw; the exception is swallowed and the default stays.
            if (Kit.simpleValidation.checkString2OnlyNums(_from_s))
            {
                try
                {
                    this.from = Integer.parseInt(_from_s);
                }
                catch (NumberFormatException e)
                {

                }
                if (this.from < 0)
                {
                    this.from = 0;
                }
            }
        }
        if (f.getFirst("count") != null)
        {
            String _count_s = f.getFirst("count").getValue();
            if (Kit.simpleValidation.checkString2OnlyNums(_count_s))
            {
                try
                {
                    this.count = Integer.parseInt(_count_s);
                }
                catch (NumberFormatException e)
                {

                }
                // Clamps the page size into 1..20. For example, count=50 becomes 20 and count=0
                // becomes 1.
                if (this.count < 1)
                {
                    this.count = 1;
                }
                if (this.count > 20)
                {
                    this.count = 20;
                }
            }
        }
        if (f.getFirst("recursive") != null)
        {
            this.recursive = f.getFirst("recursive").getValue();
        }
        else
        {
            this.recursive = "0";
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
        // Only catalogs registered in the application's wrapper map are served; any other name
        // gets a 404 with no body.
        Map<String, EntityWrapperBase> entityWrappers = ((MosquitoApp)this.getApplication()).getEntityWrappers();
        if (!entityWrappers.containsKey(this.catalogName))
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return null;
        }
        // These two catalogs are read through planner commands, not the wrapper. tree=1 sets both
        // as_tree and inc_leafs to true; any other value sets them to false.
        if (this.catalogName.equals("rank_groups"))
        {
            PlannedCommand cmd_ = new PlannedCommand();
            cmd_.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetRanksTreeCommand");
            cmd_.setName("get_ranks_tree");
            Map<String, String> args = new HashMap<>();
            args.put("as_tree", this.tree.equals("1") ? "true" : "false");
            args.put("inc_leafs", this.tree.equals("1") ? "true" : "false");
            args.put("from", Integer.toString(this.from));
            args.put("count", Integer.toString(this.count));
            cmd_.setArguments(args);
            // addTask returns a token at once. The loop polls it every millisecond, ignoring
            // interrupts, until the answer flag is set, so the request thread is held for as long
            // as the command runs.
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
            // On success the command's data is serialised with the shared Gson instance; a failed
            // command becomes a 400 with a "nok" answer.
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
        else if (this.catalogName.equals("post_groups"))
        {
            // Same flow as rank_groups, but it runs the posts tree command with the same paging
            // and tree arguments.
            PlannedCommand cmd_ = new PlannedCommand();
            cmd_.setClassName("com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetPostsTreeCommand");
            cmd_.setName("get_posts_tree");
            Map<String, String> args = new HashMap<>();
            args.put("as_tree", this.tree.equals("1") ? "true" : "false");
            args.put("inc_leafs", this.tree.equals("1") ? "true" : "false");
            args.put("from", Integer.toString(this.from));
            args.put("count", Integer.toString(this.count));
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
            // Builds the JSON array by hand from each entity's machine string.
            StringBuilder sb = new StringBuilder("[");
            List<Resource> list = ((EntityWrapperBase)((MosquitoApp)this.getApplication()).getEntityWrappers().get
                    (this.catalogName)).listEntitys(this.from, this.count);
            for (Resource _entity : list)
            {
                // In this resource any recursive value other than "0" turns recursion on.
                sb.append(_entity.toMachineString(!this.recursive.equals("0"), true, false));
                sb.append(',');
            }
            // Drops the trailing comma. Two entities give "[a,b]", and an empty page stays "[]".
            if (list.size() > 0)
            {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(']');
            return sb.toString();
        }
    }

    @Put
    public String doPut(String putBody)
    {
        // PUT on the collection behaves exactly like POST.
        return this.doPost(putBody);
    }


    @Post
    public String doPost(String postBody)
    {
        // This check runs before the map lookup, so a request without a catalog attribute also
        // gets a 404.
        if (this.catalogName == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return new ErrorAnswer("No such catalog.").toString();
        }
        if (!((MosquitoApp)this.getApplication()).getEntityWrappers().containsKey(this.catalogName))
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return new ErrorAnswer("No such catalog.").toString();
        }

        // The validation result is used only as a pass or fail gate; the raw body, not the parsed
        // object, is what putEntity receives.
        JsonObject in = WebArgsValidationWall.validatePutResource(postBody, this.catalogName, false);
        if (in == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
            return new ErrorAnswer("Some arguments are invalid or null.").toString();
        }

        // A null second argument makes putEntity create a new entity. A null return means the
        // wrapper could not store it.
        Long newId = ((EntityWrapperBase)((MosquitoApp)this.getApplication()).getEntityWrappers().get
                (this.catalogName)).putEntity(postBody, null);

        // On failure the catalog counter is left unchanged; it is incremented only after an id
        // comes back.
        if (newId == null)
        {
            this.getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
            return new ErrorAnswer("Post error.").toString();
        }

        ((MutableLong)((MosquitoApp)this.getApplication()).getCounters().get(this.catalogName)).increment();
        return new AnswerWithID(newId).toString();
    }

}
