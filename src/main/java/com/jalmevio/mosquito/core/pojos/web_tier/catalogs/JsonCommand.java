package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A command name and the class name that implements it. class_name is not checked here.
 */
public class JsonCommand extends JsonPojoBase {

    private String name = null;
    private String class_name = null;

    public JsonCommand() {

    }

    public String getName() { return this.name; }
    public String getClass_name() { return this.class_name; }

    public void setName(String name) { this.name = name; }
    public void setClass_name(String class_name) { this.class_name = class_name; }
}
