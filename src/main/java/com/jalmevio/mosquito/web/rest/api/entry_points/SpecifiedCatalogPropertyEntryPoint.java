/*
 * Answers GET for one named property of a catalog known to the counters map: name echoes the
 * catalog, count reads its counter and page_size is a fixed 20. An unknown catalog or property
 * answers 404 with an error answer; otherwise the JSON is built as a string and written once at
 * the end.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.api.enumerations.SwitchProperty;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

import org.apache.commons.lang3.mutable.MutableLong;

/**
 * Returns current catalog counters stat and another computing properties
 */
public class SpecifiedCatalogPropertyEntryPoint extends BaseEntryPoint {


    public SpecifiedCatalogPropertyEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    private String catalog;
    private String property;

    @Override
    public void doRequestdAlloc() {
        if (fastCheckAuthorizing(request, response)) {
            catalog = CastOrNull.get(request.getPathArguments().get("catalog"));
            property = CastOrNull.get(request.getPathArguments().get("property"));
        }
    }

    public void doGet() {
        Map<String, MutableLong> counters = ((NettyMosquitoApp) this.application).getCounters();
        String ans = null;

        if (counters.containsKey(catalog)) {
            SwitchProperty switchProperty;
            try {
                // valueOf needs the exact constant name, so "Count" or "page-size" answer 404.
                switchProperty = SwitchProperty.valueOf(property);
            } catch (IllegalArgumentException e) {
                response.setStatus(404);
                response.writeAndClose(new ErrorAnswer("No such property.").toString());
                return;
            }

            if (switchProperty != null) {
                switch (switchProperty) {
                    case name:

                        // Built by string concatenation rather than an answer pojo, e.g. catalog
                        // items gives {"answer":"ok", "name":"items"}.
                        ans = "{\"answer\":\"ok\", \"name\":\"" + catalog + "\"}";

                        break;
                    case count:

                        // E.g. a counter at 5 gives {"answer":"ok", "count":5}.
                        ans = "{\"answer\":\"ok\", \"count\":" + Long.toString(counters.get(catalog).getValue())  + "}";

                        break;
                    case page_size:

                        // Same fixed 20 that SpecifiedCatalogEntryPoint uses.
                        ans ="{\"answer\":\"ok\", \"page_size\":20}";

                        break;
                    default:
                        // Sets ans instead of writing, so the error goes out through the shared
                        // write at the end.
                        response.setStatus(404);
                        ans = new ErrorAnswer("No such property.").toString();
                }
            } else {
                response.setStatus(404);
                response.writeAndClose(new ErrorAnswer("No such property.").toString());
                return;
            }
        } else {
            response.setStatus(404);
            response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
            return;
        }

        // Reached only after the switch; every other path has already written and returned.
        response.writeAndClose(ans);
    }
}
