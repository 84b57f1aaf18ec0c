/*
 * Holds one erasable record made of a name, a JS body and a scope, and hands out a TSimpleMethod
 * to stage changes to it. Changes flow back only through _modifyFromTransactional, which copies a
 * field only when its flag is set on the staged copy. The id, createdAt and deletedAt fields come
 * from ErasableEntity. Both string forms are built by direct concatenation, with Kit helpers
 * formatting strings and timestamps.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TSimpleMethod;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

public class SimpleMethod extends ErasableEntity {
    protected String name;
    protected String jsBody;
    protected String scope;
    
    @Override
    public TErasableEntity _getTransactional() {
        // The returned copy starts with every flag false, since setAppropriateResource is the only
        // call made on it and it touches no field setter.
        TSimpleMethod out = new TSimpleMethod();
        out.setAppropriateResource(this);
        return out;
    }
    
    @Override
    public TSimpleMethod transactionalModify(ISeamlessSession session)
    { return (TSimpleMethod) session.beginNewTransactionalModify(this); }
    
    @Override
    public void _modifyFromTransactional(TResource t) {
        // Only flagged fields are copied, so a copy where just setName was called changes the name
        // and leaves jsBody, scope and both timestamps as they were. The cast throws
        // ClassCastException if any other TResource type is passed.
        final TSimpleMethod _tt = (TSimpleMethod) t;
        if (_tt.getCreatedAtModified()) this.createdAt=_tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt=_tt.getDeletedAt();
        
        if (_tt.getNameModified()) this.name=_tt.getName();
        if (_tt.getJsBodyModified()) this.jsBody=_tt.getJsBody();
        if (_tt.getScopeModified()) this.scope=_tt.getScope();
    }
    
    public String getName() { return name; }
    public String getJsBody() { return jsBody; }
    public String getScope() { return scope; }
    public void setName(String name) { this.name = name; }
    public void setJsBody(String jsBody) { this.jsBody = jsBody; }
    public void setScope(String scope) { this.scope = scope; }
    
    @Override
    public String toString() {
        // Keys here are camelCase and unquoted, unlike the snake_case keys of toMachineString.
        return "{"+
                "id:"+this.id+
                ", name:"+Kit.stringInQuotsOrNull(this.name)+
                ", jsBody:"+Kit.stringInQuotsOrNull(this.jsBody)+
                ", scope:"+Kit.stringInQuotsOrNull(this.scope)+
                ", createdAt:"+Kit.timestampOrNull(this.createdAt)+
                ", deletedAt:"+Kit.timestampOrNull(this.deletedAt)+
                '}';
    }
    
    @Override
    public String toMachineString(boolean recursive, boolean json) {
        // The json form quotes every key and writes the id as a bare number.
        if (json)
            return "{"+
                    "\"id\":"+this.id+
                    ", \"name\":"+Kit.stringInQuotsOrNull(this.name)+
                    ", \"js_body\":"+Kit.stringInQuotsOrNull(this.jsBody)+
                    ", \"scope\":"+Kit.stringInQuotsOrNull(this.scope)+
                    ", \"created_at\":"+Kit.timestampOrNull(this.createdAt)+
                    ", \"deleted_at\":"+Kit.timestampOrNull(this.deletedAt)+
                    '}';
        // Without json the keys keep their snake_case names but drop the quotes.
        return "{"+
                "id:"+this.id+
                ", name:"+Kit.stringInQuotsOrNull(this.name)+
                ", js_body:"+Kit.stringInQuotsOrNull(this.jsBody)+
                ", scope:"+Kit.stringInQuotsOrNull(this.scope)+
                ", created_at:"+Kit.timestampOrNull(this.createdAt)+
                ", deleted_at:"+Kit.timestampOrNull(this.deletedAt)+
                '}';
    }
}
