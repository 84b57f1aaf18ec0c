/*
 * Holds a name, a short name and a numeration flag as a mutable bean extending JsonPojoBase. Each
 * field starts null and is stored unchecked.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonSecrecyType extends JsonPojoBase {
	private String name     = null;
	private String short_name = null;
	/**
	 * A Boolean rather than a boolean, so it has three states: true, false, and null when never
	 * set.
	 */
	private Boolean single_numeration = null;

	public String getName() {
		return name;
	}

	public String getShort_name() {
		return short_name;
	}

	public Boolean getSingle_numeration() {
		return single_numeration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public void setSingle_numeration(Boolean single_numeration) {
		this.single_numeration = single_numeration;
	}

}
