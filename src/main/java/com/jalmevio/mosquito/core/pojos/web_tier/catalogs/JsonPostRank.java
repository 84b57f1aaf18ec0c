/*
 * Pairs a rank id with a post id in two nullable Long fields that start null. Its getters and
 * setters store and return them unchanged, with no check on either value.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPostRank extends JsonPojoBase
{
    private Long rank_id = null;
    private Long post_id = null;

    public Long getRank_id()
    {
        return this.rank_id;
    }

    public Long getPost_id()
    {
        return this.post_id;
    }

    public void setRank_id(Long rank_id)
    {
        this.rank_id = rank_id;
    }

    public void setPost_id(Long post_id)
    {
        this.post_id = post_id;
    }
}
