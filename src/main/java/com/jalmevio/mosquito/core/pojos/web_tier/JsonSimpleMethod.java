/*
 * Carries a name, a js_body string and a scope string, all protected and null until set, plus the
 * id and timestamps inherited from JsonPojoBase.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

public class JsonSimpleMethod extends JsonPojoBase {

    protected String    name    = null;
    /**
     * Kept as plain text; nothing in this class parses or runs it.
     */
    protected String    js_body = null;
    protected String    scope   = null;

    public String   getName( ) { return name; }
    public String   getJs_body( ) { return js_body; }
    public String   getScope( ) { return scope; }

    public void         setName( String value ) { this.name = value; }
    public void         setJs_body( String value ) { this.js_body = value; }
    public void         setScope( String value ) { this.scope = value; }



}
