/*
 * Links a Post to a PostGroup held in grp, with an integer priority, and tracks with one flag per
 * field which of the three have been set. Each setter stores the value, raises the flag and
 * returns this. dropAllModified clears the three flags and those of the superclass.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPostGroupContent extends TErasableEntity {
    private PostGroup grp;
    private Post post;
    /**
     * Priority defaults to 0, so only getPriorityModified() tells whether 0 was chosen by a caller
     * or simply never set.
     */
    private int priority;

    private boolean grpModified = false;
    private boolean postModified = false;
    private boolean priorityModified = false;

    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        grpModified = false;
        postModified = false;
        priorityModified = false;
	}

	public PostGroup getGrp() {
        return grp;
    }
    public Post getPost() {
        return post;
    }
    public int getPriority() {
        return priority;
    }

    public boolean getGrpModified() {
        return grpModified;
    }
    public boolean getPostModified() {
        return postModified;
    }
    public boolean getPriorityModified() {
        return priorityModified;
    }

    public TPostGroupContent setGrp(PostGroup grp) {
        this.grp = grp;
        this.grpModified = true;
	    return this;
    }
    public TPostGroupContent setPost(Post post) {
        this.post = post;
        this.postModified = true;
	    return this;
    }
    public TPostGroupContent setPriority(int priority) {
        this.priority = priority;
        this.priorityModified = true;
	    return this;
    }
}
