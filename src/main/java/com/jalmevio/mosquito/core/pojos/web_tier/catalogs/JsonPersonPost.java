/*
 * Links a person id to a unit post id as a mutable bean on top of JsonPojoBase. It also holds
 * start and stop date strings, a document id and a description, all null until set.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPersonPost extends JsonPojoBase {

    private Long person_id = null;
    private Long document_id = null;
    /**
     * The start and stop dates are independent strings. Nothing here requires the stop date to
     * follow the start or to be present, so stop_date can stay null while start_date is set.
     */
    private String start_date = null;
    private String stop_date = null;
    private Long unit_post_id = null;
    private String description = null;

    public JsonPersonPost() {

    }

    public Long getPerson_id() { return this.person_id; }
    public Long getDocument_id() { return this.document_id; }
    public String getStart_date() { return this.start_date; }
    public String getStop_date() { return this.stop_date; }
    public Long getUnit_post_id() { return this.unit_post_id; }
    public String getDescription() { return this.description; }

    public void setPerson_id(Long person_id) { this.person_id = person_id; }
    public void setDocument_id(Long document_id) { this.document_id = document_id; }
    public void setStart_date(String start_date) { this.start_date = start_date; }
    public void setStop_date(String stop_date) { this.stop_date = stop_date; }
    public void setUnit_post_id(Long unit_post_id) { this.unit_post_id = unit_post_id; }
    public void setDescription(String description) { this.description = description; }
}
