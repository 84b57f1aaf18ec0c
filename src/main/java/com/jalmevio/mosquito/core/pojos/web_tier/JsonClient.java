/*
 * Holds the fields shared by client records as a mutable bean. The fields are protected so that
 * JsonPerson, which extends this class, inherits and reaches them directly.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для Client
 */

public class JsonClient extends JsonPojoBase {

    /**
     * A Boolean rather than a boolean, so it can be true, false or null when never set.
     */
    protected Boolean is_internal = null;

    public String getIdent_number() {
        return ident_number;
    }

    protected String ident_number = null;

    public Boolean getIs_internal() {
        return is_internal;
    }

    protected String full_name = null;


    public String getFull_name() {
        return full_name;
    }

    public void setIs_internal(Boolean is_internal) {
        this.is_internal = is_internal;
    }

    public void setIdent_number(String ident_number) {
        this.ident_number = ident_number;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }


}
