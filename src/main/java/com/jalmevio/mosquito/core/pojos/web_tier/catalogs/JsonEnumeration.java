/*
 * JSON transfer object for an enumeration counter belonging to a unit: its enumeration type id,
 * current index, and its last and next drop moments kept as text.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonEnumeration extends JsonPojoBase{

    private Long unit_id = null;

    private Long enumeration_type_id = null;

    /**
     * current_index is a nullable Integer; this class neither advances it nor compares it with the
     * type's start_index.
     */
    private Integer current_index = null;

    /**
     * Both drop fields are Strings, with no date parsing or ordering check between them.
     */
    private String last_drop = null;

    private String next_drop = null;

    public Long getUnit_id(){
        return unit_id;
    }

    public Long getEnumeration_type_id(){
        return enumeration_type_id;
    }

    public Integer getCurrent_index(){
        return current_index;
    }

    public String getLast_drop(){
        return last_drop;
    }

    public String getNext_drop(){
        return next_drop;
    }

    public void setUnit_id(Long unit_id){
        this.unit_id = unit_id;
    }

    public void setEnumeration_type_id(Long enumeration_type_id){
        this.enumeration_type_id = enumeration_type_id;
    }

    public void setCurrent_index(Integer current_index){
        this.current_index = current_index;
    }

    public void setLast_drop(String last_drop){
        this.last_drop = last_drop;
    }

    public void setNext_drop(String next_drop){
        this.next_drop = next_drop;
    }
}
