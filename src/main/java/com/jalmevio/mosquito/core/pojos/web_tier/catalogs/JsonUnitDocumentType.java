/*
 * Links a document type to a unit together with two enumeration ids, as a mutable bean extending
 * JsonPojoBase. Every field starts null, and each setter writes only its own field.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonUnitDocumentType extends JsonPojoBase {
	private Long document_type_id        = null;
	private Long unit_id                 = null;
	private Long enumeration_id          = null;
	/**
	 * Separate from enumeration_id: setting one leaves the other unchanged, and either may stay
	 * null.
	 */
	private Long draft_enumeration_id    = null;

	public Long getDocument_type_id() {
		return document_type_id;
	}

	public Long getUnit_id() {
		return unit_id;
	}

	public Long getEnumeration_id() {
		return enumeration_id;
	}

	public Long getDraft_enumeration_id() {
		return draft_enumeration_id;
	}

	public void setDocument_type_id(Long document_type_id) {
		this.document_type_id = document_type_id;
	}

	public void setUnit_id(Long unit_id) {
		this.unit_id = unit_id;
	}

	public void setEnumeration_id(Long enumeration_id) {
		this.enumeration_id = enumeration_id;
	}

	public void setDraft_enumeration_id(Long draft_enumeration_id) {
		this.draft_enumeration_id = draft_enumeration_id;
	}

}
