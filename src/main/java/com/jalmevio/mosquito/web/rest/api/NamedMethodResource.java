/*
 * Exposes a stored method record by name over REST. GET returns the record with no deletion time
 * in its machine form, PUT and POST store the request body under that name through the
 * application's "bmethods" entity wrapper, and DELETE removes it through the same wrapper. The
 * application's "bmethods" counter goes up after each successful put and down after each
 * successful delete, so failures leave it unchanged. Every handler first rejects a request whose
 * route gave no method name.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.web.apps.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.BMethodWrapper;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithID;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import org.apache.commons.lang3.mutable.MutableLong;
import org.restlet.resource.Delete;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class NamedMethodResource extends ServerResource {
    private String method_name;
    
    @Override
    protected void doInit() throws ResourceException {
        this.method_name = new CastOrNull<String>().get(this.getRequest().getAttributes().get("method_name"));
    }
    
    /*
     * Processing of GET queries
     */
    @Get
    public String doGet() {
        if (this.method_name == null) {
            return new ErrorAnswer("No such method.").toString();
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        return this.getMethod(session);
    }
    
    private String getMethod(ISeamlessSession session) {
        // Only a record whose deletedAt is null matches, so a deleted method reads as missing. The
        // commit comes before the null check, so both outcomes finish the lookup.
        BMethod _method = new CastOrNull<BMethod>().get(session.lookup(BMethod.class).byProperty("name", "$eq", this.method_name).byProperty("deletedAt", "$null").get());
        session.commit();
        if (_method == null) {
            return new ErrorAnswer("No such method.").toString();
        }
        return (new AnswerWithData(_method.toMachineString())).toString();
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
        // putEntry receives the raw body and the name from the path, and a null id means the store
        // failed and the counter is left alone.
        Long _new_id = ((BMethodWrapper)((MosquitoApp)this.getApplication()).getEntityWrappers().get("bmethods")).putEntry(body, this.method_name);
        if (_new_id == null) {
            return new ErrorAnswer("Put error.").toString();
        }
        ((MutableLong)((MosquitoApp)this.getApplication()).getCounters().get("bmethods")).increment();
        return (new AnswerWithID(_new_id)).toString();
    }
    
    @Delete
    public String doDelete() {
        if (this.method_name == null) {
            return new ErrorAnswer("No such method.").toString();
        }
        // deleteEntity reports success as a boolean, and only true moves the counter down and
        // answers "ok".
        boolean _out = ((BMethodWrapper)((MosquitoApp)this.getApplication()).getEntityWrappers().get("bmethods")).deleteEntity(this.method_name);
        if (_out) {
            ((MutableLong)((MosquitoApp)this.getApplication()).getCounters().get("bmethods")).decrement();
            return (new AnswerPojo("ok")).toString();
        }
        return new ErrorAnswer("Delete error.").toString();
    }
}
