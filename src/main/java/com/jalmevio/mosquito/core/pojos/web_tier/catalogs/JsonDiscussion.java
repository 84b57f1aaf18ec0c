package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A discussion message on a document. document_id and author_id are plain Long ids.
 */
public class JsonDiscussion extends JsonPojoBase {

    private Long document_id = null;
    private String message = null;
    private Long author_id = null;

    public JsonDiscussion() {

    }

    public Long getDocument_id() { return this.document_id; }
    public String getMessage() { return this.message; }
    public Long getAuthor_id() { return this.author_id; }

    public void setDocument_id(Long document_id) { this.document_id = document_id; }
    public void setMessage(String message) { this.message = message; }
    public void setAuthor_id(Long author_id) { this.author_id = author_id; }
}
