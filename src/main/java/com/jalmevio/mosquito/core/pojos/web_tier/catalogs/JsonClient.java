/*
 * Abstract JSON base for client objects, holding an internal flag, an identification number and a
 * full name that subclasses inherit. The fields are protected, so subclasses can read and write
 * them directly as well as through the accessors.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public abstract class JsonClient extends JsonPojoBase {
    protected Boolean is_internal = null;

    protected String ident_number = null;

    protected String full_name = null;

    public Boolean getIs_internal(){
        return is_internal;
    }

    public String getIdent_number(){
        return ident_number;
    }

    public String getFull_name(){
        return full_name;
    }

    public void setIs_internal(Boolean is_internal){
        this.is_internal = is_internal;
    }

    public void setIdent_number(String ident_number){
        this.ident_number = ident_number;
    }

    public void setFull_name(String full_name){
        this.full_name = full_name;
    }
}
