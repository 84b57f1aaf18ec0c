/*
 * Stages changes to a simple method's name, JS body and scope, keeping a flag per field that only
 * its setter raises. SimpleMethod._modifyFromTransactional reads these flags to decide which
 * fields to copy back, and TBMethod extends this class with more fields.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TSimpleMethod extends TErasableEntity {
    /**
     * Fields and flags are protected so subclasses such as TBMethod can reach them.
     */
    protected String name;
    protected String jsBody;
    protected String scope;
    
    protected boolean nameModified=false;
    protected boolean jsBodyModified=false;
    protected boolean scopeModified=false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        this.nameModified=false;
        this.jsBodyModified=false;
        this.scopeModified=false;
    }
    
    public String getName() { return name; }
    public String getJsBody() { return jsBody; }
    public String getScope() { return scope; }
    public boolean getNameModified() { return nameModified; }
    public boolean getJsBodyModified() { return jsBodyModified; }
    public boolean getScopeModified() { return scopeModified; }
    
    /**
     * Returns this typed as TSimpleMethod, so a chain started on a TBMethod loses its subtype
     * after this call.
     */
    public TSimpleMethod setName(String name) {
        this.name=name;
        this.nameModified=true;
        return this;
    }
    
    public TSimpleMethod setJsBody(String jsBody) {
        this.jsBody=jsBody;
        this.jsBodyModified=true;
        return this;
    }
    
    public TSimpleMethod setScope(String scope) {
        this.scope=scope;
        this.scopeModified=true;
        return this;
    }
}
