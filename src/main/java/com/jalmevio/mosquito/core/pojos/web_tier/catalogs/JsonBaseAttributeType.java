/*
 * JSON transfer object for a base attribute type, holding a display name, a machine_name and an
 * integer code, all null until set.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonBaseAttributeType extends JsonPojoBase {

    private String name = null;

    private String machine_name = null;

    /**
     * A boxed Integer, so an unset code is null rather than 0.
     */
    private Integer code = null;

    public String getName(){
        return name;
    }

    public String getMachine_name(){
        return machine_name;
    }

    public Integer getCode(){
        return code;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setMachine_name(String machine_name){
        this.machine_name = machine_name;
    }

    public void setCode(Integer code){
        this.code = code;
    }
}
