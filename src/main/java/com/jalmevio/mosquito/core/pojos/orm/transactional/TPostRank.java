/*
 * Pairs a Rank with a Post, each reference having a flag that records whether it was assigned.
 * Setters store the reference, raise its flag and return this. dropAllModified clears both flags
 * after TErasableEntity's own reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPostRank extends TErasableEntity {
    private Rank rank;
    private Post post;

    /**
     * Both flags start false and only their setter raises them, even when null is passed. After
     * setRank(r) alone, rankModified is true and postModified is still false.
     */
    private boolean rankModified = false;
    private boolean postModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        rankModified = false;
        postModified = false;
    }

    public Rank getRank() {
        return rank;
    }

    public Post getPost() {
        return post;
    }

    public boolean getRankModified() {
        return rankModified;
    }

    public boolean getPostModified() {
        return postModified;
    }

    public TPostRank setRank(Rank rank) {
        this.rank = rank;
        this.rankModified = true;
        return this;
    }

    public TPostRank setPost(Post post) {
        this.post = post;
        this.postModified = true;
        return this;
    }
}
