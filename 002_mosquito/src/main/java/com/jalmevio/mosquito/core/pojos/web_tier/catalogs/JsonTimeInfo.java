/*
 * Holds a period type id, a timestamp and a period length as a mutable bean extending
 * JsonPojoBase. All three start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonTimeInfo extends JsonPojoBase {
	private Long period_type_id  = null;
	/**
	 * Kept as raw text; nothing in this class parses or validates it.
	 */
	private String timestamp     = null;
	private Long period          = null;

	public Long getPeriod_type_id() {
		return period_type_id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public Long getPeriod() {
		return period;
	}

	public void setPeriod_type_id(Long period_type_id) {
		this.period_type_id = period_type_id;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setPeriod(Long period) {
		this.period = period;
	}

}
