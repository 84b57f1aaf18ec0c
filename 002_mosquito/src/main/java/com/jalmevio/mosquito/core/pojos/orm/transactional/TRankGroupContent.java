/*
 * Links a Rank to a RankGroup held in grp together with an integer priority. Each of the three
 * fields has a flag that its setter raises before returning this for chaining. dropAllModified
 * lowers these flags after delegating to the superclass, so changes are counted from that point
 * on.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRankGroupContent extends TErasableEntity {
    private RankGroup grp;
    private Rank rank;
    /**
     * An unset priority reads as 0; check getPriorityModified() before treating 0 as a chosen
     * value.
     */
    private int priority;

    private boolean grpModified = false;
    private boolean rankModified = false;
    private boolean priorityModified = false;

    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        grpModified = false;
        rankModified = false;
        priorityModified = false;
	}

	public RankGroup getGrp() {
        return grp;
    }
    public Rank getRank() {
        return rank;
    }
    public int getPriority() {
        return priority;
    }

    public boolean getGrpModified() {
        return grpModified;
    }
    public boolean getRankModified() {
        return rankModified;
    }
    public boolean getPriorityModified() {
        return priorityModified;
    }

    public TRankGroupContent setGrp(RankGroup grp) {
        this.grp = grp;
        this.grpModified = true;
	    return this;
    }
    public TRankGroupContent setRank(Rank rank) {
        this.rank = rank;
        this.rankModified = true;
	    return this;
    }
    public TRankGroupContent setPriority(int priority) {
        this.priority = priority;
        this.priorityModified = true;
	    return this;
    }
}
