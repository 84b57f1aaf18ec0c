/*
 * JSON transfer object for a document: its type, state, secrecy and urgency ids, author, sender
 * and receiver ids, its number and header text, an optional parent document and the current node
 * level id. Every field is boxed and starts null, and the accessors are plain reads and writes, so
 * an unset field reads back as null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonDocument extends JsonPojoBase{

    private Long document_type_id = null;

    /**
     * document_author, sender and receiver hold numeric ids even though their names lack the _id
     * suffix.
     */
    private Long document_author = null;

    /**
     * The document number is a String, so it may carry letters or separators; nothing here checks
     * its form.
     */
    private String document_number = null;

    private Long sender = null;

    private Long receiver = null;

    private String header = null;

    private String incoming_document_number = null;

    /**
     * The incoming date is text, unparsed and unchecked here; callers that need a date must parse
     * it themselves.
     */
    private String incoming_document_date = null;

    private Long document_state_id = null;

    /**
     * Stays null for a document without a parent, so a null here looks the same as a field that
     * was never set.
     */
    private Long parent_document_id = null;

    private Long secrecy_type_id = null;

    private Long urgency_type_id = null;

    /**
     * Refers to a node level by id; nothing here checks that it agrees with document_state_id.
     */
    private Long current_node_level_id = null;

    public Long getDocument_type_id(){
        return document_type_id;
    }

    public Long getDocument_author(){
        return document_author;
    }

    public String getDocument_number(){
        return document_number;
    }

    public Long getSender(){
        return sender;
    }

    public Long getReceiver(){
        return receiver;
    }

    public String getHeader(){
        return header;
    }

    public String getIncoming_document_number(){
        return incoming_document_number;
    }

    public String getIncoming_document_date(){
        return incoming_document_date;
    }

    public Long getDocument_state_id(){
        return document_state_id;
    }

    public Long getParent_document_id(){
        return parent_document_id;
    }

    public Long getSecrecy_type_id(){
        return secrecy_type_id;
    }

    public Long getUrgency_type_id(){
        return urgency_type_id;
    }

    public Long getCurrent_node_level_id(){
        return current_node_level_id;
    }

    public void setDocument_type_id(Long document_type_id){
        this.document_type_id = document_type_id;
    }

    public void setDocument_author(Long document_author){
        this.document_author = document_author;
    }

    public void setDocument_number(String document_number){
        this.document_number = document_number;
    }

    public void setSender(Long sender){
        this.sender = sender;
    }

    public void setReceiver(Long receiver){
        this.receiver = receiver;
    }

    public void setHeader(String header){
        this.header = header;
    }

    public void setIncoming_document_number(String incoming_document_number){
        this.incoming_document_number = incoming_document_number;
    }

    public void setIncoming_document_date(String incoming_document_date){
        this.incoming_document_date = incoming_document_date;
    }

    public void setDocument_state_id(Long document_state_id){
        this.document_state_id = document_state_id;
    }

    public void setParent_document_id(Long parent_document_id){
        this.parent_document_id = parent_document_id;
    }

    public void setSecrecy_type_id(Long secrecy_type_id){
        this.secrecy_type_id = secrecy_type_id;
    }

    public void setUrgency_type_id(Long urgency_type_id){
        this.urgency_type_id = urgency_type_id;
    }

    public void setCurrent_node_level_id(Long current_node_level_id){
        this.current_node_level_id = current_node_level_id;
    }
}
