/*
 * JSON transfer object for a document type: names, an integer code, a default header text, default
 * secrecy and urgency ids, a presentation text and a description. All fields are nullable and
 * start null, and the accessors do no validation.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonDocumentType extends JsonPojoBase {
    private String name = null;
    private String short_name = null;
    private Integer code = null;
    /**
     * The default header is plain text held here; nothing in this class copies it into a
     * JsonDocument's header.
     */
    private String default_header = null;
    /**
     * Secrecy and urgency are given as ids, matching the same-named fields on JsonDocument.
     */
    private Long secrecy_type_id = null;
    private Long urgency_type_id = null;
    /**
     * presentation is stored as an arbitrary String, with no format enforced here.
     */
    private String presentation = null;
    private String description = null;

    public String getName(){
        return name;
    }

    public String getShort_name(){
        return short_name;
    }

    public Integer getCode(){
        return code;
    }

    public String getDefault_header(){
        return default_header;
    }

    public Long getSecrecy_type_id(){
        return secrecy_type_id;
    }

    public Long getUrgency_type_id(){
        return urgency_type_id;
    }

    public String getPresentation(){
        return presentation;
    }

    public String getDescription(){
        return description;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setShort_name(String short_name){
        this.short_name = short_name;
    }

    public void setCode(Integer code){
        this.code = code;
    }

    public void setDefault_header(String default_header){
        this.default_header = default_header;
    }

    public void setSecrecy_type_id(Long secrecy_type_id){
        this.secrecy_type_id = secrecy_type_id;
    }

    public void setUrgency_type_id(Long urgency_type_id){
        this.urgency_type_id = urgency_type_id;
    }

    public void setPresentation(String presentation){
        this.presentation = presentation;
    }

    public void setDescription(String description){
        this.description = description;
    }
}
