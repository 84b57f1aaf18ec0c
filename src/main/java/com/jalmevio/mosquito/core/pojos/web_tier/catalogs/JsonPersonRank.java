/*
 * Links a person id to a rank id as a mutable bean, together with a start date string, a document
 * id and a description. All fields start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPersonRank extends JsonPojoBase {

    private Long person_id = null;
    private Long document_id = null;
    /**
     * Stored as text and not parsed. Unlike JsonPersonPost, this class has no stop date.
     */
    private String start_date = null;
    private Long rank_id = null;
    private String description = null;

    public JsonPersonRank() {

    }

    public Long getPerson_id() { return this.person_id; }
    public Long getDocument_id() { return this.document_id; }
    public String getStart_date() { return this.start_date; }
    public Long getRank_id() { return this.rank_id; }
    public String getDescription() { return this.description; }

    public void setPerson_id(Long person_id) { this.person_id = person_id; }
    public void setDocument_id(Long document_id) { this.document_id = document_id; }
    public void setStart_date(String start_date) { this.start_date = start_date; }
    public void setRank_id(Long rank_id) { this.rank_id = rank_id; }
    public void setDescription(String description) { this.description = description; }
}
