/*
 * Lists a catalog's entities and adds new ones. doRequestdAlloc fills the catalog name, the
 * clamped from/count window and the recursive value that doGet reads, and doGet writes one page of
 * entities as a bare JSON array. POST is routed to doPut, which validates the body for the
 * catalog, stores it through the catalog's entity wrapper, increments that catalog's counter and
 * answers with the new id.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.api.validation.WebArgsValidationWall;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.List;
import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

import org.apache.commons.lang3.mutable.MutableLong;

public class SpecifiedCatalogsListAndPostEntryPoint extends BaseEntryPoint {
    private int from = 0;
    private int count = 20;
    private String catalogName;

    private String recursive;


    public SpecifiedCatalogsListAndPostEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    @Override
    public void doRequestdAlloc() {
        if (fastCheckAuthorizing(request, response)) {
            catalogName = request.getPathArguments().get("catalog");
            String fromS = request.getQuery().get("from");
            String countS = request.getQuery().get("count");
            // A missing from or count keeps its default (0, 20), so POST and PUT need neither; a
            // non-numeric one ends the request with 400.
            try {
                if (fromS != null) from = Integer.parseInt(fromS);
                if (countS != null) count = Integer.parseInt(countS);
            } catch (NumberFormatException e) {
                response.setStatus(400);
                response.writeAndClose("Invalid arguments");
                return;
            }

            // Example: from=-1 and count=100 become from=0 and count=20, and count=0 becomes 1.
            if (from < 0) from = 0;
            if (count < 1) count = 1;
            if (count > 20) count = 20;

            recursive = request.getQuery().get("recursive");
            // Any value other than "0" turns on the first toMachineString flag in doGet.
            if (recursive == null) recursive = "0";
        }
    }

    public void doGet() {

        Map<String, EntityWrapperBase> entityWrappers = (( NettyMosquitoApp) application).getEntityWrappers();

        System.out.println("entityWrappers = " + entityWrappers);
        System.out.println("catalogName = " + catalogName);
        System.out.println("entityWrappers.containsKey(catalogName) = " + entityWrappers.containsKey(catalogName));
        // The 404 reply below is plain text naming the requested catalog, not an ErrorAnswer.
        if (entityWrappers.containsKey(catalogName)) {

            StringBuilder sb = new StringBuilder("[");

            List list = entityWrappers.get(catalogName).listEntitys(from, count);
            for (Object _entity : list) {
               Resource r = (Resource) _entity;
               sb.append(r.toMachineString(!recursive.equals("0"), true, false));
               sb.append(',');
            }

            // Removes the trailing comma, so two entities give "[a,b]" and no entities give "[]".
            if (list.size() > 0)
                sb.deleteCharAt(sb.length() - 1);

            sb.append(']');

            response.writeAndClose(sb.toString());
            return;
        } else {
            response.setStatus(404);
            response.writeAndClose("No such catalog - " + catalogName);
            return;
        }
    }

    /**
     * POST and PUT behave identically.
     */
    public void doPost() {
        doPut();
    }

    public void doPut() {
        Map<String, EntityWrapperBase> entityWrappers = ((NettyMosquitoApp) application).getEntityWrappers();
        String postBody = request.getBody();
        if (entityWrappers.containsKey(catalogName)) {

            // Only the null check on the result is used here; putEntity receives the raw body, not
            // the validated object.
            JsonObject in = WebArgsValidationWall.validatePutResource(postBody, catalogName, false);
            if (in == null) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Some arguments are invalid or null.").toString());
                return;
            }

            Long newId = entityWrappers.get(catalogName).putEntity(postBody, null);

            // A null id means storing failed, and the counter is then left unchanged. Otherwise
            // the catalog's MutableLong is incremented while holding its own monitor, so
            // concurrent increments on the same counter are serialized.
            if (newId == null) {
                response.setStatus(500);
                response.writeAndClose(new ErrorAnswer("Post error.").toString());
                return;
            }

            { final MutableLong counter = ((NettyMosquitoApp) application).getCounters().get(catalogName); synchronized (counter) { counter.increment(); } }

            response.writeAndClose(new AnswerWithID(newId).toString());
            return;
        } else {
            response.setStatus(404);
            response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
            return;
        }
    }
}
