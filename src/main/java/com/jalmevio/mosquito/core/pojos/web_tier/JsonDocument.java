/*
 * Carries a document's header data between the web tier and the server as a mutable bean. Related
 * records such as type, author, sender, receiver, parent document, secrecy and urgency are held as
 * Long values. State is an Integer, and numbers, header and the incoming date are Strings. Every
 * field starts null, and the setters store values without any checks.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для Document
 */
public class JsonDocument extends JsonPojoBase {

    /**
     * Fields and getters are declared in mixed order; each field still has exactly one getter and
     * one setter below.
     */
    private Long document_type = null;

    public Integer getDocument_state() {
        return document_state;
    }

    /**
     * An Integer, unlike the Long reference fields, so it is kept as a plain number rather than as
     * the id of another record.
     */
    private Integer document_state = null;

    public Long getAuthor() {
        return author;
    }

    private Long author = null;

    public String getDocument_number() {
        return document_number;
    }

    public Long getDocument_type() {
        return document_type;
    }

    private String document_number = null;

    public Long getSender() {
        return sender;
    }

    private Long sender = null;

    public Long getReceiver() {
        return receiver;
    }

    private Long receiver = null;

    public String getHeader() {
        return header;
    }

    private String header = null;

    public String getIncoming_document_number() {
        return incoming_document_number;
    }

    private String incoming_document_number = null;

    public String getIncoming_document_date() {
        return incoming_document_date;
    }

    /**
     * Stored as a String with no parsing here, so its format is whatever the sender supplied.
     */
    private String incoming_document_date = null;

    public Long getParent_document() {
        return parent_document;
    }

    /**
     * A Long that may point at another document. Null, the initial value, means no parent has been
     * set.
     */
    private Long parent_document = null;

    public Long getSecrecy_type() {
        return secrecy_type;
    }

    private Long secrecy_type = null;

    public Long getUrgency_type() {
        return urgency_type;
    }

    private Long urgency_type = null;

    public void setDocument_type(Long document_type) {
        this.document_type = document_type;
    }

    public void setDocument_state(Integer document_state) {
        this.document_state = document_state;
    }

    public void setAuthor(Long author) {
        this.author = author;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public void setSender(Long sender) {
        this.sender = sender;
    }

    public void setReceiver(Long receiver) {
        this.receiver = receiver;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIncoming_document_number(String incoming_document_number) {
        this.incoming_document_number = incoming_document_number;
    }

    public void setIncoming_document_date(String incoming_document_date) {
        this.incoming_document_date = incoming_document_date;
    }

    public void setParent_document(Long parent_document) {
        this.parent_document = parent_document;
    }

    public void setSecrecy_type(Long secrecy_type) {
        this.secrecy_type = secrecy_type;
    }

    public void setUrgency_type(Long urgency_type) {
        this.urgency_type = urgency_type;
    }

}
