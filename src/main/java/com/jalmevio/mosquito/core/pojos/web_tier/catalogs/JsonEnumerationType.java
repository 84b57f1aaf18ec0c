/*
 * JSON transfer object describing an enumeration type: name, mask, starting index, draft and
 * periodic flags, and for periodic types a period length, a start date and an integer period type.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonEnumerationType extends JsonPojoBase {

    private String name = null;

    private String mask = null;

    private Integer start_index = null;

    /**
     * is_draft and is_periodic are Booleans that are null when unset, so unboxing them without a
     * check throws NullPointerException.
     */
    private Boolean is_draft = null;

    private Boolean is_periodic = null;

    /**
     * period_length, start_date and period_type are independent of is_periodic here; nothing
     * clears them or requires them when the flag changes.
     */
    private Integer period_length = null;

    /**
     * start_date is text with no format check.
     */
    private String start_date = null;

    private Integer period_type = null;

    public String getName(){
        return name;
    }

    public String getMask(){
        return mask;
    }

    public Integer getStart_index(){
        return start_index;
    }

    public Boolean getIs_draft(){
        return is_draft;
    }

    public Boolean getIs_periodic(){
        return is_periodic;
    }

    public Integer getPeriod_length(){
        return period_length;
    }

    public String getStart_date(){
        return start_date;
    }

    public Integer getPeriod_type(){
        return period_type;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setMask(String mask){
        this.mask = mask;
    }

    public void setStart_index(Integer start_index){
        this.start_index = start_index;
    }

    public void setIs_draft(Boolean is_draft){
        this.is_draft = is_draft;
    }

    public void setIs_periodic(Boolean is_periodic){
        this.is_periodic = is_periodic;
    }

    public void setPeriod_length(Integer period_length){
        this.period_length = period_length;
    }

    public void setStart_date(String start_date){
        this.start_date = start_date;
    }

    public void setPeriod_type(Integer period_type){
        this.period_type = period_type;
    }
}
