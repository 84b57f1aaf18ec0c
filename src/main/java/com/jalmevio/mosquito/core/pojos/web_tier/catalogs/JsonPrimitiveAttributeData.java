/*
 * Holds one value for a primitive attribute: the attribute id, the data as text and a last-change
 * value, in a mutable bean extending JsonPojoBase. Every field starts null and is stored
 * unchecked.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPrimitiveAttributeData extends JsonPojoBase {
	private Long primitive_attribute_id  = null;
	private String data                  = null;
	/**
	 * Kept as a string; this class does no parsing into a date or time type.
	 */
	private String last_change           = null;

	public Long getPrimitive_attribute_id() {
		return primitive_attribute_id;
	}

	public String getData() {
		return data;
	}

	public String getLast_change() {
		return last_change;
	}

	public void setPrimitive_attribute_id(Long primitive_attribute_id) {
		this.primitive_attribute_id = primitive_attribute_id;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setLast_change(String last_change) {
		this.last_change = last_change;
	}

}
