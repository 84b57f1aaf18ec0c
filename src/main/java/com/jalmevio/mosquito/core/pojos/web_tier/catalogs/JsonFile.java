/*
 * Holds a file record as a mutable bean: a document id, a discussion id, an internal name and an
 * external name, on top of whatever JsonPojoBase adds. Every field starts null and is filled only
 * through its setter.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonFile extends JsonPojoBase {


    private Long document_id = null;
    private Long discussion_id = null;
    private String internal_name = null;
    private String external_name = null;

    /**
     * Declared explicitly so a no-argument constructor stays available even if a constructor with
     * parameters is added later.
     */
    public JsonFile() {

    }

    /**
     * Getters return the stored Long or String directly. Both types are immutable, so a caller
     * cannot change this object through a returned value.
     */
    public Long getDocument_id() { return this.document_id; }
    public Long getDiscussion_id() { return this.discussion_id; }
    public String getInternal_name() { return this.internal_name; }
    public String getExternal_name() { return this.external_name; }
    
    
    public void setDocument_id(Long document_id) { this.document_id = document_id; }
    public void setDiscussion_id(Long discussion_id) { this.discussion_id = discussion_id; }
    public void setInternal_name(String internal_name) { this.internal_name = internal_name; }
    public void setExternal_name(String external_name) { this.external_name = external_name; }
}
