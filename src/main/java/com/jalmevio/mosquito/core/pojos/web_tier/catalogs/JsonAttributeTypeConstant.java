/*
 * Carries the fields of an attribute-type constant as parsed from a request body. Every field
 * starts null and uses a boxed type, so a missing key stays null and putEntity then leaves that
 * field unchanged.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonAttributeTypeConstant extends JsonPojoBase{
	private Long attribute_type_id = null;
	private Integer priority = null;
	private String constant_value = null;

	public Long getAttribute_type_id(){
		return attribute_type_id;
	}

	public Integer getPriority(){
		return priority;
	}

	public String getConstant_value(){
		return constant_value;
	}

	public void setAttribute_type_id(Long attribute_type_id){
		this.attribute_type_id = attribute_type_id;
	}

	public void setPriority(Integer priority){
		this.priority = priority;
	}

	public void setConstant_value(String constant_value){
		this.constant_value = constant_value;
	}
}
