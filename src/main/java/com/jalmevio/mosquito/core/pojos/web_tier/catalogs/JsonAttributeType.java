/*
 * JSON transfer object describing an attribute type: display name, machine_name, description, an
 * integer code for its base attribute type, and the ids of a verification command and a limits
 * record.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonAttributeType extends JsonPojoBase{

    private String name = null;

    private String machine_name = null;

    private String description = null;

    /**
     * Holds a code value, while the two fields below hold ids; all three are nullable and start
     * null.
     */
    private Integer base_attribute_type_code = null;

    private Long verification_command_id = null;

    /**
     * The limits are referenced by id only; this object carries none of the limit values
     * themselves.
     */
    private Long limits_id = null;

    public String getName(){
        return name;
    }

    public String getMachine_name(){
        return machine_name;
    }

    public String getDescription(){
        return description;
    }

    public Integer getBase_attribute_type_code(){
        return base_attribute_type_code;
    }

    public Long getVerification_command_id(){
        return verification_command_id;
    }

    public Long getLimits_id(){
        return limits_id;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setMachine_name(String machine_name){
        this.machine_name = machine_name;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setBase_attribute_type_code(Integer base_attribute_type_code){
        this.base_attribute_type_code = base_attribute_type_code;
    }

    public void setVerification_command_id(Long verification_command_id){
        this.verification_command_id = verification_command_id;
    }

    public void setLimits_id(Long limits_id){
        this.limits_id = limits_id;
    }
}
