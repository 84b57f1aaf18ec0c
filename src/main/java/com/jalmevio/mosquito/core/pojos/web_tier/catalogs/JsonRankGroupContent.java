/*
 * Carries one entry that places a rank inside a rank group, with a sort_order for its position.
 * The three fields start null and are read and written only through their accessors, which do no
 * checks.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonRankGroupContent extends JsonPojoBase
{
    private Long rank_group_id = null;
    private Long rank_id = null;
    /**
     * Integer rather than int, so an unset order stays null. Nothing here keeps the sort_order
     * values of entries in one group distinct or contiguous.
     */
    private Integer sort_order = null;

    public Long getRank_group_id()
    {
        return this.rank_group_id;
    }

    public Long getRank_id()
    {
        return this.rank_id;
    }

    public Integer getSort_order()
    {
        return this.sort_order;
    }

    public void setRank_group_id(Long rank_group_id)
    {
        this.rank_group_id = rank_group_id;
    }

    public void setRank_id(Long rank_id)
    {
        this.rank_id = rank_id;
    }

    public void setSort_order(Integer sort_order)
    {
        this.sort_order = sort_order;
    }
}
