/*
 * Returns one page of a catalog's entities wrapped in an AnswerWithData. doRequestdAlloc reads the
 * catalog name and the from and count query values and clamps them. doGet then uses these fields
 * to list entities through the catalog's entity wrapper and joins their default machine strings
 * into a JSON array.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.List;
import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class SpecifiedCatalogsListEntryPoint extends BaseEntryPoint {

    private int from = 0;
    private int count = 20;
    private String catalogName;

    public SpecifiedCatalogsListEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    @Override
    public void doRequestdAlloc() {
        if (fastCheckAuthorizing(request, response)) {
            catalogName = request.getPathArguments().get("catalog");
            String fromS = request.getQuery().get("from");
            String countS = request.getQuery().get("count");
            // Both from and count are required here: a missing one passes null to
            // Integer.parseInt, which throws NumberFormatException and gives 400.
            try {
                from = Integer.parseInt(fromS);
                count = Integer.parseInt(countS);
            } catch (NumberFormatException e) {
                response.setStatus(400);
                response.writeAndClose("Invalid arguments");
                return;
            }

            // Example: from=-5 and count=0 become from=0 and count=1, and count=50 becomes 20.
            if (from < 0) from = 0;
            if (count < 1) count = 1;
            if (count > 20) count = 20;
        }
    }

    public void doGet() {
        Map<String, EntityWrapperBase> entityWrappers = (( NettyMosquitoApp) application).getEntityWrappers();
        if (entityWrappers.containsKey(catalogName)) {

            StringBuilder sb = new StringBuilder("[");

            List list = entityWrappers.get(catalogName).listEntitys(from, count);
            for (Object _entity : list) {
               Resource r = (Resource) _entity;
               // Uses the no-argument form, unlike the entry points that take a recursive query
               // value.
               sb.append(r.toMachineString());
               sb.append(',');
            }

            if (list.size() > 0)
                sb.deleteCharAt(sb.length() - 1);

            sb.append(']');

            response.writeAndClose((new AnswerWithData(sb.toString())).toString());
            return;
        } else {
            response.setStatus(404);
            response.writeAndClose((new ErrorAnswer("No such catalog.")).toString());
            return;
        }
    }
}
