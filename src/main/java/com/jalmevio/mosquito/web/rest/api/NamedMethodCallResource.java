/*
 * Runs a stored method by name over REST and replies with its result. doInit takes the method name
 * from the route and the query parameters as arguments, and PUT and POST also merge the top-level
 * fields of a JSON body into those arguments. findAndGoMethod loads the matching method record
 * with no deletion time, wraps its script and arguments in a planned task, and queues it on
 * mailbox "1". It then blocks the request thread until the planner's answer token is flagged.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.pojos.planner.PlannedTask;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerOfMethod;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.Map;
import java.util.Map.Entry;

import org.restlet.data.Form;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class NamedMethodCallResource extends ServerResource {
    private String method_name;
    private Map<String, String> arguments;
    
    @Override
    protected void doInit() throws ResourceException {
        this.method_name = new CastOrNull<String>().get(this.getRequest().getAttributes().get("method_name"));
        Form form = this.getRequest().getResourceRef().getQueryAsForm();
        // Query parameters form the base argument map, e.g. ?x=1&y=2 gives {x=1, y=2}, and doPut
        // writes body fields into this same map.
        this.arguments = form.getValuesMap();
    }
    
    /*
     * Processing of GET queries - looking up the method and posting task to planner
     */
    @Get
    public String doGet() {
        if (this.method_name == null) {
            return new ErrorAnswer("No such method.").toString();
        }
        return this.findAndGoMethod();
    }
    
    /*
     * Methods POST and PUT mask on one
     */
    @Post
    public String doPost(String body) {
        return this.doPut(body);
    }
    
    @Put
    public String doPut(String body) {
        if (this.method_name == null) {
            return new ErrorAnswer("No such method.").toString();
        }
        JsonObject jsonObject = Kit.gson.fromJson(body, JsonObject.class);
        // Gson yields null for an empty body, and then only the query arguments are used.
        if (jsonObject != null) {
            for (Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // Primitives keep their plain text and anything else becomes JSON text, and a body
                // key replaces a query key of the same name. For example, query y=2 with body
                // {"y":3,"z":{"a":1}} gives y=3 and z={"a":1}.
                this.arguments.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
        }
        return this.findAndGoMethod();
    }
    
    private String findAndGoMethod() {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        /*
         * Getting method - JS executor
         */
        BMethod _method = new CastOrNull<BMethod>().get(session.lookup(BMethod.class).byProperty("name", "$eq", this.method_name).byProperty("deletedAt", "$null").get());
        // The commit comes before the null check, so the lookup is finished on both the found and
        // the not-found paths.
        session.commit();
        if (_method == null) {
            return new ErrorAnswer("No such method.").toString();
        }
        PlannedTask plannedTask = new PlannedTask();
        plannedTask.setName(_method.getName());
        plannedTask.setAuthor(1337L);
        plannedTask.setMethod(_method.getName());
        plannedTask.setScope(_method.getScope());
        plannedTask.setScript(_method.getJsBody());
        plannedTask.setArguments(Kit.fromMap2ArrayOfStrings(this.arguments));
        PlannerAnswerToken answer = ModuleManager.lookupForPlanner().addTask(ModuleManager.lookupForPlanner().getOrAddNewMailBox("1"), plannedTask);
        // Polls once per millisecond with no upper bound, and returns only when the planner flags
        // the answer or the thread is interrupted.
        while (!answer.getAnswerIsHere()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before replying, so code further up the thread
                // can still see it.
                Thread.currentThread().interrupt();
                return new ErrorAnswer("Interrupted.").toString();
            }
        }
        return (new AnswerOfMethod(answer.getAnswer(), answer.getData())).toString();
    }
}
