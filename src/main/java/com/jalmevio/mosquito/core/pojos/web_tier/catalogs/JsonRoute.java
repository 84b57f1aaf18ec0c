/*
 * Describes a route with a numeric type, a name, a description, and unit, document type and
 * document ids, plus an editable flag, as a mutable bean extending JsonPojoBase. Every field
 * starts null, and the setters store values without validation or any check that the ids agree
 * with one another.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonRoute extends JsonPojoBase {
	/**
	 * An Integer, while the id fields are Long; callers must keep these boxed types apart when
	 * copying values.
	 */
	private Integer route_type   = null;
	private String name          = null;
	private String description   = null;
	private Long unit_id         = null;
	private Long document_type_id    = null;
	private Long document_id         = null;
	/**
	 * Boxed, so it can be true, false, or null when it was never set.
	 */
	private Boolean editable     = null;

	public Integer getRoute_type() {
		return route_type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Long getUnit_id() {
		return unit_id;
	}

	public Long getDocument_type_id() {
		return document_type_id;
	}

	public Long getDocument_id() {
		return document_id;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setRoute_type(Integer route_type) {
		this.route_type = route_type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUnit_id(Long unit_id) {
		this.unit_id = unit_id;
	}

	public void setDocument_type_id(Long document_type_id) {
		this.document_type_id = document_type_id;
	}

	public void setDocument_id(Long document_id) {
		this.document_id = document_id;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

}
