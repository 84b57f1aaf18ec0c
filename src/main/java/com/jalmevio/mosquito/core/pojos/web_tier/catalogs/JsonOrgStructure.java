/*
 * Carries a parent unit id and a child unit id as nullable Longs that start null. The getters and
 * setters only read and store, with no checks or change tracking.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonOrgStructure	extends JsonPojoBase
{
	private Long parent_unit_id = null;
	private Long child_unit_id = null;
	
	public Long getParent_unit_id() {return this.parent_unit_id;}	
	public Long getChild_unit_id() {return this.child_unit_id;}	
	
	public void setParent_unit_id(Long parent_unit_id) {this.parent_unit_id = parent_unit_id;}	
	public void setChild_unit_id(Long child_unit_id) {this.child_unit_id = child_unit_id;}
}
