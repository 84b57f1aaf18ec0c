/*
 * Links a Post into a PostGroup with an integer priority; it is the type stored in PostGroup's pgs
 * set. A TPostGroupContent opened by the session collects edits, and _modifyFromTransactional
 * copies back the flagged group, post, priority and timestamps. The output methods turn both
 * references into values rendered by Kit. toMachineString renames the keys when it writes the
 * referenced entities recursively, whereas toMachineStringJson chooses recursion for each
 * reference from a field list.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPostGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class PostGroupContent extends ErasableEntity {

    private PostGroup postGroup;
    private Post post;
    /**
     * A primitive int, so an unset priority reads as 0 and is never null in fieldsAsMap or the
     * string forms.
     */
    private int priority;

    @Override
    public TErasableEntity _getTransactional() {
        TPostGroupContent out = new TPostGroupContent();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPostGroupContent transactionalModify(ISeamlessSession session) {
       return (TPostGroupContent) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // A flagged postGroup or post is taken as given, null included, and the pgs set on the
        // group is not updated. A TResource that is not a TPostGroupContent throws
        // ClassCastException.
        TPostGroupContent _tt = (TPostGroupContent)t;
        if (_tt.getPostGroupModified()){
            postGroup = _tt.getPostGroup();
        }
        if (_tt.getPostModified()){
            post = _tt.getPost();
        }
        if (_tt.getPriorityModified()){
            priority = _tt.getPriority();
        }
        if (_tt.getCreatedAtModified()){
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()){
            deletedAt = _tt.getDeletedAt();
        }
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

    public void setPostGroup(PostGroup postGroup) {
        this.postGroup = postGroup;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // Both references go through Kit with the same flags that the other entities use for id
        // columns; priority is boxed to an Integer.
        out.put("post_group_id", Kit.stringifyResourceOrNull(postGroup, true, false, false, false));
        out.put("post_id", Kit.stringifyResourceOrNull(post, true, false, false, false));
        out.put("priority", priority);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // The referenced entities are rendered with Kit flags (false, true, false, true), which
        // differ from every machine form.
        return "{" +
                "id:" + id +
                ", postGroup:" + Kit.stringifyResourceOrNull(postGroup, false, true, false, true) +
                ", post:" + Kit.stringifyResourceOrNull(post, false, true, false, true) +
                ", priority:" + priority +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }


    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // recursive changes both the key name and Kit's third argument. With it on, the object
            // has keys post_group and post; with it off, post_group_id and post_id. Anything
            // parsing this output has to accept both spellings.
            return "{" +
                    "\"id\":" + id +
                    ", " +
                    (recursive ? ("\"post_group\":") : ("\"post_group_id\":")) +
                    Kit.stringifyResourceOrNull(postGroup, true, recursive, true, printDeletedAt) +
                    ", " +
                    (recursive ? ("\"post\":") : ("\"post_id\":")) +
                    Kit.stringifyResourceOrNull(post, true, recursive, true, printDeletedAt) +
                    ", \"priority\":" + priority +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", " +
                    (recursive ? ("post_group:") : ("post_group_id:")) +
                    Kit.stringifyResourceOrNull(postGroup, true, recursive, false, printDeletedAt) +
                    ", " +
                    (recursive ? ("post:") : ("post_id:")) +
                    Kit.stringifyResourceOrNull(post, true, recursive, false, printDeletedAt) +
                    ", priority:" + priority +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // contains is a substring test, and "post" also matches inside "post_group", so that
        // name is removed before testing for post. A null recursiveFields throws
        // NullPointerException.
        boolean post_group_rec = recursiveFields.contains("post_group");
        // For "post_group,post" both flags are true. For "post_group_id" the replace leaves "_id",
        // so post_rec stays false while post_group_rec is true.
        boolean post_rec = recursiveFields.replace("post_group", "").contains("post");
        // Keys keep the _id suffix whichever flags are on. Each flag goes in Kit's third
        // argument, as recursive does in toMachineString, while the fourth (json) stays true.
        return "{" +
                "\"id\":" + id +
                ", " +
                "\"post_group_id\":" +
                Kit.stringifyResourceOrNull(postGroup, true, post_group_rec, true, printDeletedAt) +
                ", " +
                "\"post_id\":" +
                Kit.stringifyResourceOrNull(post, true, post_rec, true, printDeletedAt) +
                ", \"priority\":" + priority +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
