/*
 * Holds one history entry as plain values, with no checks, copies or links between fields, so the
 * setters can be called in any order. Each setter stores its argument exactly as given, and the
 * matching getter returns it.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * Records a document's state at a change date. Both ids are boxed Longs and start null.
 */
public class JsonDocumentHistory extends JsonPojoBase{

    private Long document_state_id = null;

    private Long document_id = null;

    /**
     * change_date is a String with no parsing or format check in this class.
     */
    private String change_date = null;

    /**
     * is_stable is a boxed Boolean with three states: true, false and unset (null). Unboxing it in
     * a condition throws when it was never set.
     */
    private Boolean is_stable = null;

    /**
     * These fields share names with fields of JsonDocument, but nothing here copies them from a
     * document. Each one is set separately.
     */
    private String header = null;

    private Long secrecy_type_id = null;

    private Long urgency_type_id = null;

    public Long getDocument_state_id(){
        return document_state_id;
    }

    public Long getDocument_id(){
        return document_id;
    }

    public String getChange_date(){
        return change_date;
    }

    /**
     * Returns the Boolean object itself, so the result may be null.
     */
    public Boolean getIs_stable(){
        return is_stable;
    }

    public String getHeader(){
        return header;
    }

    public Long getSecrecy_type_id(){
        return secrecy_type_id;
    }

    public Long getUrgency_type_id(){
        return urgency_type_id;
    }

    public void setDocument_state_id(Long document_state_id){
        this.document_state_id = document_state_id;
    }

    public void setDocument_id(Long document_id){
        this.document_id = document_id;
    }

    public void setChange_date(String change_date){
        this.change_date = change_date;
    }

    /**
     * Passing null returns the flag to its unset state.
     */
    public void setIs_stable(Boolean is_stable){
        this.is_stable = is_stable;
    }

    public void setHeader(String header){
        this.header = header;
    }

    public void setSecrecy_type_id(Long secrecy_type_id){
        this.secrecy_type_id = secrecy_type_id;
    }

    public void setUrgency_type_id(Long urgency_type_id){
        this.urgency_type_id = urgency_type_id;
    }
}
