/*
 * JSON transfer object for one attribute value slot on a document, keyed by document id and
 * attribute type id, with an optional composite attribute id, an array index and the author id.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonDocumentAttribute extends JsonPojoBase{

    private Long document_id = null;

    private Long attribute_type_id = null;

    private Long composite_attribute_id = null;

    /**
     * A nullable Integer position; null and 0 are distinct values, so code reading it must check
     * for null before unboxing.
     */
    private Integer array_index = null;

    /**
     * The author is an id set on its own, independent of any document's author field.
     */
    private Long author_id = null;

    public Long getDocument_id(){
        return document_id;
    }

    public Long getAttribute_type_id(){
        return attribute_type_id;
    }

    public Long getComposite_attribute_id(){
        return composite_attribute_id;
    }

    public Integer getArray_index(){
        return array_index;
    }

    public Long getAuthor_id(){
        return author_id;
    }

    public void setDocument_id(Long document_id){
        this.document_id = document_id;
    }

    public void setAttribute_type_id(Long attribute_type_id){
        this.attribute_type_id = attribute_type_id;
    }

    public void setComposite_attribute_id(Long composite_attribute_id){
        this.composite_attribute_id = composite_attribute_id;
    }

    public void setArray_index(Integer array_index){
        this.array_index = array_index;
    }

    public void setAuthor_id(Long author_id){
        this.author_id = author_id;
    }
}
