/*
 * Carries a composite id, a primitive id and min and max counts as boxed values. All of them start
 * null, so an absent value stays distinguishable from 0. The setters only store their argument,
 * and no modified flags are kept.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonAttributeTypeCompositeStructure	extends JsonPojoBase
{
	private Long composite_id = null;
	private Long primitive_id = null;
	private Integer min_count = null;
	private Integer max_count = null;
	
	public Long getComposite_id() {return this.composite_id;}
	public Long getPrimitive_id() {return this.primitive_id;}
	public Integer getMin_count() {return this.min_count;}
	public Integer getMax_count() {return this.max_count;}
	
	public void setComposite_id(Long composite_id) {this.composite_id = composite_id;}	
	public void setPrimitive_id(Long primitive_id) {this.primitive_id = primitive_id;}	
	public void setMin_count(Integer min_count) {this.min_count = min_count;}	
	public void setMax_count(Integer max_count) {this.max_count = max_count;}	
}
