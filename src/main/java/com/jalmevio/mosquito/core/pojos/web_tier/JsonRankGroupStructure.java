/*
 * Places a rank inside a group with a priority, as a mutable bean of two Long references and one
 * Integer. All three fields start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для RankGroupStructure
 */

public class JsonRankGroupStructure extends JsonPojoBase {


    private Long group = null;

    public Long getRank() {
        return rank;
    }

    private Long rank = null;

    public Long getGroup() {
        return group;
    }

    public Integer getPriority() {
        return priority;
    }

    /**
     * An Integer with no range check. Null stays distinct from 0.
     */
    private Integer priority = null;

    public void setGroup(Long group) {
        this.group = group;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
