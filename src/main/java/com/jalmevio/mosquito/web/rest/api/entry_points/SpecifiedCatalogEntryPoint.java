/*
 * Answers GET with the counter of one catalog, taken from the application's shared per-catalog
 * counters and wrapped with the catalog name and a page size in a CatalogPojo; an unknown catalog
 * answers 404.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.pojos.CatalogPojo;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.Map;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

import org.apache.commons.lang3.mutable.MutableLong;

/**
 * Returns current catalog counters stat
 */
public class SpecifiedCatalogEntryPoint extends BaseEntryPoint {


    public SpecifiedCatalogEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    private String catalogName;

    @Override
    public void doRequestdAlloc() {
        if(fastCheckAuthorizing(request, response)) {
            // Stays null when authorization fails.
            catalogName = CastOrNull.get(request.getPathArguments().get("catalog"));
        }
    }

    public void doGet() {
        Map<String,MutableLong> counters = ((NettyMosquitoApp)this.application).getCounters();

        if (counters.containsKey(catalogName)) {
            // Fixed at 20, the same value SpecifiedCatalogPropertyEntryPoint reports for
            // page_size.
            int size = 20;

            // The count is the one ObjectEntryPoint raises on puts that create an entry and lowers
            // on deletes of live entries.
            CatalogPojo out = new CatalogPojo(catalogName, counters.get(catalogName).getValue(), size);
            response.writeAndClose(out.toString());
        } else {
            response.setStatus(404);
            response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
        }
    }
}
