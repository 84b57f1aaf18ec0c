/*
 * Mutable bean describing one argument of a method record: the id of the method it belongs to, its
 * name, a description and a type given as free text. Every field starts as null and changes only
 * through its setter, so a value never set reads back as null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonBMethodArgument extends JsonPojoBase {
    /**
     * Refers to the owning method by its id rather than holding the method object itself.
     */
    private Long bmethod_id = null;
    private String name = null;
    private String description = null;
    private String arg_type = null;
    
    public JsonBMethodArgument() {
        super();
    }

    public Long getBmethod_id() {
        return this.bmethod_id;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public String getArg_type() {
        return this.arg_type;
    }
    
    public void setBmethod_id(Long bmethod_id) {
        this.bmethod_id = bmethod_id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setArg_type(String arg_type) {
        this.arg_type = arg_type;
    }
}
