/*
 * Carries one argument description of a b_method as a mutable bean for the web tier. Fields and
 * getters are declared in mixed order, but each field has one getter and one setter. All fields
 * start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для BMethodArgument
 */

public class JsonBMethodArgument extends JsonPojoBase {


    private Long b_method = null;

    public String getName() {
        return name;
    }

    private String name = null;

    private String description = null;

    public String getArg_type() {
        return arg_type;
    }

    /**
     * The argument's type is stored as free text. Nothing here restricts it to a fixed set of
     * values.
     */
    private String arg_type = null;

    public Long getB_method() {
        return b_method;
    }

    public String getDescription() {
        return description;
    }

    public void setB_method(Long b_method) {
        this.b_method = b_method;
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
