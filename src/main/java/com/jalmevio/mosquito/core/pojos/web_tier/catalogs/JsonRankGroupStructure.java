/*
 * Carries a group id, held as groupe_id, a rank id and a priority as boxed values that start null.
 * An unset priority therefore reads null rather than 0. The accessors only read and store.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonRankGroupStructure	extends JsonPojoBase
{
	private Long groupe_id = null;
	private Long rank_id = null;
	private Integer priority = null;
	
	public Long getGroupe_id() {return this.groupe_id;}	
	public Long getRank_id() {return this.rank_id;}	
	public Integer getPriority() {return this.priority;}
	
	public void setGroupe_id(Long groupe_id) {this.groupe_id = groupe_id;}	
	public void setRank_id(Long rank_id) {this.rank_id = rank_id;}	
	public void setPriority(Integer priority) {this.priority = priority;}	
}
