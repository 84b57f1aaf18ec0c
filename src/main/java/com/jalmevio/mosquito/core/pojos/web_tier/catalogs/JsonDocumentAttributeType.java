/*
 * Carries the fields of a document attribute type as parsed from a request body, with the linked
 * document and attribute types given by id. Every field starts null and is boxed, so putEntity can
 * tell a missing key, which stays null and is skipped, from a sent value such as 0.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonDocumentAttributeType extends JsonPojoBase{
	private Long document_type_id = null;
	private Long attribute_type_id = null;
	private Integer min_count = null;
	private Integer max_count = null;

	public Long getDocument_type_id(){
		return document_type_id;
	}

	public Long getAttribute_type_id(){
		return attribute_type_id;
	}

	public Integer getMin_count(){
		return min_count;
	}

	public Integer getMax_count(){
		return max_count;
	}

	public void setDocument_type_id(Long document_type_id){
		this.document_type_id = document_type_id;
	}

	public void setAttribute_type_id(Long attribute_type_id){
		this.attribute_type_id = attribute_type_id;
	}

	public void setMin_count(Integer min_count){
		this.min_count = min_count;
	}

	public void setMax_count(Integer max_count){
		this.max_count = max_count;
	}

}
