/*
 * Links one rank to one rank group with a sort order, tracking for each of the three fields
 * whether it has been set since the last call to dropAllModified. Setters store the value, raise
 * the flag and return this, so a link can be filled in one chained expression.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRankGroupContent extends TErasableEntity {
	private RankGroup rankGroup;
	private Rank rank;
	/**
	 * Starts at 0 like any int field, and getSortOrder returns 0 whether or not it was set; check
	 * getSortOrderModified to tell the two apart.
	 */
	private int sortOrder;
	
	// Свойства перехвата изменений
	private boolean rankGroupModified = false;
	private boolean rankModified = false;
	private boolean sortOrderModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.rankGroupModified = false;
		this.rankModified = false;
		this.sortOrderModified = false;
	}
	
	// Getter'ы значения полей
	public RankGroup getRankGroup() { return this.rankGroup; }
	public Rank getRank() { return this.rank; }
	public int getSortOrder() { return this.sortOrder; }
	
	// Геттеры перехвата изменений
	public boolean getRankGroupModified() { return this.rankGroupModified; }
	public boolean getRankModified() { return this.rankModified; }
	public boolean getSortOrderModified() { return this.sortOrderModified; }
	
	// Сеттеры значения полей
	public TRankGroupContent setRankGroup(RankGroup rankGroup) { this.rankGroup = rankGroup; this.rankGroupModified = true; return this; }
	public TRankGroupContent setRank(Rank rank) { this.rank = rank; this.rankModified = true; return this; }
	public TRankGroupContent setSortOrder(int sortOrder) { this.sortOrder = sortOrder; this.sortOrderModified = true; return this; }
}
