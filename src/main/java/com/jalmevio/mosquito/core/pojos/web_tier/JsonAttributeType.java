/*
 * Carries an attribute type's fields between the web tier and the server as a mutable bean. Every
 * field starts null, so an unset value can be told apart from an empty string or zero. toString
 * prints these fields plus the inherited id.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для AttributeType
 */

public class JsonAttributeType extends JsonPojoBase {

    private String name = null;

    /**
     * The getter and setter keep the underscore, so bean-based mappers see this property as
     * machine_name rather than machineName.
     */
    private String machine_name = null;

    private String description = null;

    private Long verification_method = null;


    public String getName() {
        return name;
    }

    public String getMachine_name() {
        return machine_name;
    }

    public String getDescription() {
        return description;
    }

    public Long getVerification_method() {
        return verification_method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMachine_name(String machine_name) {
        this.machine_name = machine_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVerification_method(Long verification_method) {
        this.verification_method = verification_method;
    }


    /**
     * The output only looks like JSON: keys are unquoted and string values are wrapped in quotes.
     * For example, id 5 and name abc with the rest unset gives {id:5, name:"abc",
     * machine_name:"null", description:"null", verification_method:null}.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + id +
                ", name:\"" + name + "\"" +
                ", machine_name:\"" + machine_name + "\"" +
                ", description:\"" + description + "\"" +
                ", verification_method:" + verification_method +
                '}';
    }
}
