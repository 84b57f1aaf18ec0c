/*
 * Answers a GET for one property of a catalog: its name, its entity count from the application's
 * counters, or the fixed page size, each returned as a small JSON string built from the catalog
 * and property path segments that doInit copied.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.enumerations.SwitchProperty;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import org.restlet.resource.Get;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class SpecifiedCatalogPropertyResource extends ServerResource {

    private String catalog;
    private String property;

    @Override
    protected void doInit() throws ResourceException {
        this.catalog = CastOrNull.get(getRequest().getAttributes().get("catalog"));
        this.property = CastOrNull.get(getRequest().getAttributes().get("property"));
    }


    @Get
    public String doGet(){
        // A catalog exists here when it has a counter. Errors come back as error answers with the
        // default status.
        if(!((MosquitoApp)getApplication()).getCounters().containsKey(catalog)){
            return (new ErrorAnswer("No such catalog.")).toString();
        }

        SwitchProperty switchProperty = null;
        try {
            // The property must match a SwitchProperty constant exactly; any other name throws and
            // is answered as no such property.
            switchProperty = SwitchProperty.valueOf(this.property);
        } catch(IllegalArgumentException e){
            return (new ErrorAnswer("No such property.")).toString();
        }
        if(switchProperty==null){
            return (new ErrorAnswer("No such property.")).toString();
        }
        switch(switchProperty){
            case name:
                // JSON is built by string concatenation, and the catalog name, already known to be
                // a counter key, is inserted as is.
                return "{\"answer\":\"ok\", \"name\":\""+catalog+"\"}";
            case count:
                return "{\"answer\":\"ok\", \"count\":"+Long.toString(((MosquitoApp)getApplication()).getCounters().get(catalog).getValue())+"}";
            case page_size:
                // Page size is fixed at 20, the same value SpecifiedCatalogResource reports.
                return "{\"answer\":\"ok\", \"page_size\":20}";
            default:return (new ErrorAnswer("No such property.")).toString();
        }

    }


}
