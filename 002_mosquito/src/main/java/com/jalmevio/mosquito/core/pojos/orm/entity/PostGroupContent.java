/*
 * Links a PostGroup to a Post with an integer priority, as an ErasableEntity that is edited
 * through a TPostGroupContent. transactionalModify hands the edit to the session, and
 * _modifyFromTransactional copies back only flagged fields. The map and string methods read grp,
 * post, priority and the inherited id, createdAt and deletedAt.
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

    private PostGroup grp;
    private Post post;
    /**
     * A primitive int, so it defaults to 0 and is never null; fieldsAsMap stores it boxed as an
     * Integer, and the string methods print it without quotes.
     */
    private int priority;

    public PostGroupContent() {

    }

    @Override
    public TErasableEntity _getTransactional() {
        // A new TPostGroupContent on each call, bound to this entity through
        // setAppropriateResource.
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
        // Throws ClassCastException if t is not a TPostGroupContent. Each field below changes only
        // when its Modified flag is set, so a change set with only priority flagged keeps grp and
        // post as they were.
        TPostGroupContent _tt = (TPostGroupContent) t;
        if(_tt.getGrpModified()) { grp = _tt.getGrp(); }
        if(_tt.getPostModified()) { post = _tt.getPost(); }
        if(_tt.getPriorityModified()) { priority = _tt.getPriority(); }
        // The inherited createdAt and deletedAt are applied here directly by their own flags.
        if(_tt.getCreatedAtModified()) { createdAt = _tt.getCreatedAt(); }
        if(_tt.getDeletedAtModified()) { deletedAt = _tt.getDeletedAt(); }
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

    public void setGrp(PostGroup grp) {
        this.grp = grp;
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
        // grp and post go into the map as grp_id and post_id values produced by Kit, not as the
        // entity objects.
        out.put("grp_id", Kit.stringifyResourceOrNull(grp, true, false, false, false));
        out.put("post_id", Kit.stringifyResourceOrNull(post, true, false, false, false));
        out.put("priority", priority);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{" +
                "id:" + id +
                ", grp:" + Kit.stringifyResourceOrNull(grp, false, true, false, true) +
                ", post:" + Kit.stringifyResourceOrNull(post, false, true, false, true) +
                ", priority:" + priority +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive switches the keys between grp/post and grp_id/post_id, and json adds key
        // quotes and is passed as Kit's fourth argument. printDeletedAt=false omits deleted_at
        // instead of printing null.
        if(json) {
            return "{" +
                    "\"id\":" + id +
                    ", " + (recursive ? "\"grp\":" : "\"grp_id\":") + Kit.stringifyResourceOrNull(grp, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"post\":" : "\"post_id\":") + Kit.stringifyResourceOrNull(post, true, recursive, true, printDeletedAt) +
                    ", \"priority\":" + priority +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", " + (recursive ? "grp:" : "grp_id:") + Kit.stringifyResourceOrNull(grp, true, recursive, false, printDeletedAt) +
                    ", " + (recursive ? "post:" : "post_id:") + Kit.stringifyResourceOrNull(post, true, recursive, false, printDeletedAt) +
                    ", priority:" + priority +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Substring tests, so "grp,post" sets both flags, and recursiveFields must not be null.
        boolean grp_rec = recursiveFields.contains("grp");
        boolean post_rec = recursiveFields.contains("post");
        return "{" +
                "\"id\":" + id +
                ", " + "\"grp_id\":" + Kit.stringifyResourceOrNull(grp, true, false, grp_rec, printDeletedAt) +
                ", " + "\"post_id\":" + Kit.stringifyResourceOrNull(post, true, false, post_rec, printDeletedAt) +
                ", \"priority\":" + priority +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
