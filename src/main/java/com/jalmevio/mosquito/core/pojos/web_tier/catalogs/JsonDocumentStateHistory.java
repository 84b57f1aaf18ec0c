package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * One state record of a document. state is a nullable Integer code.
 */
public class JsonDocumentStateHistory extends JsonPojoBase {

    private Long document_id = null;
    private Integer state = null;
    private Long author_id = null;

    public JsonDocumentStateHistory() {

    }

    public Long getDocument_id() { return this.document_id; }
    public Integer getState() { return this.state; }
    public Long getAuthor_id() { return this.author_id; }

    public void setDocument_id(Long document_id) { this.document_id = document_id; }
    public void setState(Integer state) { this.state = state; }
    public void setAuthor_id(Long author_id) { this.author_id = author_id; }
}
