/*
 * Places a Post into a PostGroup with an int priority, each field carrying a flag that records
 * whether it was assigned. Setters store the value, raise the flag and return this.
 * dropAllModified clears all three flags after the superclass reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPostGroupContent extends TErasableEntity {
    private PostGroup postGroup;
    private Post post;
    /**
     * priority is a primitive int that defaults to 0, and setPriority accepts any int, negatives
     * included. setPriority(0) on a fresh object changes no value yet turns priorityModified from
     * false to true.
     */
    private int priority;

    private boolean postGroupModified = false;
    private boolean postModified = false;
    private boolean priorityModified = false;

    /**
     * Calls the superclass reset first and then clears the three flags. The group, post and
     * priority stay readable afterwards.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        postGroupModified = false;
        postModified = false;
        priorityModified = false;
    }

    public PostGroup getPostGroup() {
        return postGroup;
    }

    public Post getPost() {
        return post;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getPostGroupModified() {
        return postGroupModified;
    }

    public boolean getPostModified() {
        return postModified;
    }

    public boolean getPriorityModified() {
        return priorityModified;
    }

    public TPostGroupContent setPostGroup(PostGroup postGroup) {
        this.postGroup = postGroup;
        this.postGroupModified = true;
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
