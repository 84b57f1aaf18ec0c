/*
 * Links a group id to a post id with an Integer priority in a mutable bean extending JsonPojoBase.
 * Every field starts null, and the setters store values unchecked.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPostGroupContent extends JsonPojoBase {
	private Long grp_id  = null;
	private Long post_id = null;
	/**
	 * Boxed so that an unset priority stays null instead of defaulting to zero.
	 */
	private Integer priority = null;

	public Long getGrp_id() {
		return grp_id;
	}

	public Long getPost_id() {
		return post_id;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setGrp_id(Long grp_id) {
		this.grp_id = grp_id;
	}

	public void setPost_id(Long post_id) {
		this.post_id = post_id;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

}
