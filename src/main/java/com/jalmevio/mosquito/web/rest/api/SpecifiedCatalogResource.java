/*
 * Reports a catalog's summary and creates new entries in it. GET builds a CatalogPojo from the
 * catalog's counter and a page size of 20. POST hands the body to the catalog's entity wrapper
 * with no id, so it creates an entry, then raises the counter that GET and the property resource
 * read.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.pojos.CatalogPojo;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import org.apache.commons.lang3.mutable.MutableLong;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class SpecifiedCatalogResource extends ServerResource {

    private String catalogName;

    @Override
    protected void doInit() throws ResourceException {
        this.catalogName = CastOrNull.get(getRequest().getAttributes().get("catalog"));
    }


    @Get
    public String doGet(){
        // Failures answer with an error body but leave the response status unchanged.
        if(catalogName==null){
            return (new ErrorAnswer("No such catalog.")).toString();
        }

        // Existence is judged here by the counters map, but in doPost by the entity wrappers map.
        if(((MosquitoApp)getApplication()).getCounters().containsKey(catalogName)){
            CatalogPojo out = new CatalogPojo(
                  catalogName,
                  ((MosquitoApp)getApplication()).getCounters().get(catalogName).getValue(),
                  20
            );
            return out.toString();
        }else{
            return (new ErrorAnswer("No such catalog.")).toString();
        }
    }

    @Post
    public String doPost(String postBody){
        if(catalogName==null){
            return (new ErrorAnswer("No such catalog.")).toString();
        }

        if(((MosquitoApp)getApplication()).getEntityWrappers().containsKey(catalogName)){
            // A null id asks the wrapper for a new entry. A null result means nothing was created,
            // and the counter stays as it is.
            Long _new_id = ((MosquitoApp)getApplication()).getEntityWrappers().get(catalogName).putEntity(postBody, null);
            if(_new_id==null){
                return (new ErrorAnswer("Post error.")).toString();
            }
            MutableLong _counter = ((MosquitoApp)getApplication()).getCounters().get(catalogName);
            // The increment is done while holding the counter object's own lock.
            synchronized (_counter) {
                _counter.increment();
            }
            return (new AnswerWithID(_new_id)).toString();
        }else{
            return (new ErrorAnswer("No such catalog.")).toString();
        }
    }




}
