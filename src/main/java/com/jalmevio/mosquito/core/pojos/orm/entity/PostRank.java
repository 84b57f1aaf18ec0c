/*
 * Assigns a Rank to a Post, holding one reference to each plus the inherited id and timestamps.
 * Edits flow through a TPostRank that the session opens, and _modifyFromTransactional copies back
 * only the flagged rank, post and timestamps. fieldsAsMap and the string forms pass both
 * references to Kit. toMachineString switches key names and recursion together, while
 * toMachineStringJson chooses recursion for each reference from a field list.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPostRank;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class PostRank extends ErasableEntity  {

    private Rank rank;
    private Post post;

    @Override
    public TErasableEntity _getTransactional() {
        TPostRank out = new TPostRank();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPostRank transactionalModify(ISeamlessSession session) {
        return (TPostRank)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Only fields whose modified flag is set are copied, so a TPostRank that changed just post
        // keeps the current rank. A TResource that is not a TPostRank throws ClassCastException.
        TPostRank _tt = (TPostRank)t;
        if (_tt.getRankModified()){
            rank = _tt.getRank();
        }
        if (_tt.getPostModified()){
            post = _tt.getPost();
        }
        if (_tt.getCreatedAtModified()){
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()){
            deletedAt = _tt.getDeletedAt();
        }
    }


    public Rank getRank() {
        return rank;
    }

    public Post getPost() {
        return post;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setPost(Post post) {
        this.post = post;
    }


    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // Both references use the flags (true, false, false, false) that the other entities also
        // use for id columns.
        out.put("rank_id", Kit.stringifyResourceOrNull(rank, true, false, false, false));
        out.put("post_id", Kit.stringifyResourceOrNull(post, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Renders rank and post with the same Kit flags as PostGroupContent's toString, and always
        // includes deletedAt.
        return "{" +
                "id:" + id +
                ", rank:" + Kit.stringifyResourceOrNull(rank, false, true, false, true) +
                ", post:" + Kit.stringifyResourceOrNull(post, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // With recursive on, the keys become rank and post instead of rank_id and post_id. The
            // same flag goes to Kit for both references, so one cannot be expanded without the
            // other.
            return "{" +
                    "\"id\":" + id +
                    ", " +
                    (recursive ? ("\"rank\":") : ("\"rank_id\":")) +
                    Kit.stringifyResourceOrNull(rank, true, recursive, true, printDeletedAt) +
                    ", " +
                    (recursive ? ("\"post\":") : ("\"post_id\":")) +
                    Kit.stringifyResourceOrNull(post, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", " +
                    (recursive ? ("rank:") : ("rank_id:")) +
                    Kit.stringifyResourceOrNull(rank, true, recursive, false, printDeletedAt) +
                    ", " +
                    (recursive ? ("post:") : ("post_id:")) +
                    Kit.stringifyResourceOrNull(post, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Plain substring tests: "rank" gives rank_rec true and post_rec false, and
        // "rank_id,post_id" gives both true. Unlike PostGroupContent, no name is stripped first,
        // because neither word contains the other. A null recursiveFields throws
        // NullPointerException.
        boolean rank_rec = recursiveFields.contains("rank");
        boolean post_rec = recursiveFields.contains("post");
        // The _id keys are kept even when a reference is written recursively. Each flag sits in
        // Kit's third argument, and the fourth selects JSON output.
        return "{" +
                "\"id\":" + id +
                ", " +
                "\"rank_id\":" +
                Kit.stringifyResourceOrNull(rank, true, rank_rec, true, printDeletedAt) +
                ", " +
                "\"post_id\":" +
                Kit.stringifyResourceOrNull(post, true, post_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

}
