/*
 * Pairs a rank group with a rank and an int priority. For each field it tracks whether a setter
 * has written it since construction or the last dropAllModified call. Each setter stores its
 * value, raises the flag and returns this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRankGroupStructure extends TErasableEntity
{
	private RankGroup group;
	private Rank rank;
	/**
	 * Reads 0 until set; priorityModified tells a written 0 apart from this default.
	 */
	private int priority;
	
	private boolean groupModified = false;
	private boolean rankModified = false;	
	private boolean priorityModified = false;
	
	/**
	 * Runs the superclass version before lowering this class's three flags; the field values are
	 * kept.
	 */
	@Override
	protected void dropAllModified() 
	{
		super.dropAllModified();
		this.groupModified = false;
		this.rankModified = false;
		this.priorityModified = false;
	}	
	
	public RankGroup getGroup() {return this.group;}
	public Rank getRank() {return this.rank;}
	public int getPriority() {return this.priority;}
	
	public boolean getGroupModified() {return this.groupModified;}
	public boolean getRankModified() {return this.rankModified;}
	public boolean getPriorityModified() {return this.priorityModified;}
	
	public TRankGroupStructure setGroup(RankGroup group) 
	{
		this.group = group;
		this.groupModified = true;
		return this;
	}
	
	public TRankGroupStructure setRank(Rank rank) 
	{
		this.rank = rank;
		this.rankModified = true;
		return this;
	}
	
	public TRankGroupStructure setPriority(int priority) 
	{
		this.priority = priority;
		this.priorityModified = true;
		return this;
	}
}
