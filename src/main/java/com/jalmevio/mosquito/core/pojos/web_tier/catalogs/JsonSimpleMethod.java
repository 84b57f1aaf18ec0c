/*
 * Mutable bean carrying a method's name, its JavaScript body and a scope string, with plain
 * getters and setters over fields that start as null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonSimpleMethod extends JsonPojoBase {
    /**
     * The fields are protected rather than private, so subclasses can read and write them directly
     * without the accessors.
     */
    protected String name = null;
    protected String js_body = null;
    protected String scope = null;
        
    public JsonSimpleMethod() {
        super();
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getJs_body() {
        return this.js_body;
    }
    
    public String getScope() {
        return this.scope;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setJs_body(String js_body) {
        this.js_body = js_body;
    }
    
    public void setScope(String scope) {
        this.scope = scope;
    }
}
