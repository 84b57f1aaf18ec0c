/*
 * JSON transfer object for a history record of a document attribute, holding the structure id it
 * belongs to, the previous value as text and the author id of the change.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonDocumentAttributeHistory extends JsonPojoBase {
    private Long document_attribute_structure_id = null;

    /**
     * The earlier value is kept as a single String, whatever the attribute's type.
     */
    private String old_data = null;

    private Long author_id = null;

    public Long getDocument_attribute_structure_id(){
        return document_attribute_structure_id;
    }

    public String getOld_data(){
        return old_data;
    }

    public Long getAuthor_id(){
        return author_id;
    }

    public void setDocument_attribute_structure_id(Long document_attribute_structure_id){
        this.document_attribute_structure_id = document_attribute_structure_id;
    }

    public void setOld_data(String old_data){
        this.old_data = old_data;
    }

    public void setAuthor_id(Long author_id){
        this.author_id = author_id;
    }
}
