/*
 * Places one Rank in a RankGroup with an int priority, as an erasable entity that also carries the
 * inherited createdAt and deletedAt. Modification runs through a TRankGroupStructure.
 * _getTransactional creates one that is handed this entity, and transactionalModify has the
 * session begin one. _modifyFromTransactional writes back only the flagged fields. toMachineString
 * emits snake_case keys and names the group field "groupe", while toString uses "group".
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRankGroupStructure;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

public class RankGroupStructure extends ErasableEntity {

    private RankGroup group;
    private Rank rank;
    /**
     * priority is a plain int with no range or uniqueness check in this class.
     */
    private int priority;

    // *** Kit Methods***
    @Override public TErasableEntity _getTransactional() {
        // Each call returns a new transactional handed this entity, so copies stay independent.
        TRankGroupStructure out = new TRankGroupStructure();
        out.setAppropriateResource(this);
        return out;
    }

    @Override public TRankGroupStructure transactionalModify(final ISeamlessSession session) {
        // The cast throws ClassCastException if the session returns any other TResource subtype.
        return (TRankGroupStructure) session.beginNewTransactionalModify(this);
    }

    @Override public void _modifyFromTransactional(TResource t) {
        // Any transactional type other than TRankGroupStructure fails here before any field
        // changes.
        TRankGroupStructure _tt = (TRankGroupStructure) t;

        // Each field is copied only when flagged. A transactional that changed only rank replaces
        // rank and keeps group and priority; id is never copied.
        if (_tt.getGroupModified()) this.group = _tt.getGroup();
        if (_tt.getRankModified()) this.rank = _tt.getRank();
        if (_tt.getPriorityModified()) this.priority = _tt.getPriority();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    // *** Getters ***
    public RankGroup getGroup() {
        return group;
    }

    public Rank getRank() {
        return rank;
    }

    public int getPriority() {
        return priority;
    }

    // *** Setters ***
    public void setGroup(RankGroup group) {
        this.group = group;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // *** Print ***
    @Override public String toString() {
        // Debug form with camelCase keys and fixed Kit flags, so it does not vary with any
        // argument.
        return "{" +
                "id:" + id +
                ", group:" + Kit.stringifyResourceOrNull(group, false, true, false) +
                ", rank:" + Kit.stringifyResourceOrNull(rank, false, true, false) +
                ", priority:" + priority +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * The group field is keyed "groupe" or "groupe_id", not "group", and callers parsing this
     * output must match that spelling. With recursive=true the keys are "groupe" and "rank", and
     * with false they are "groupe_id" and "rank_id".
     */
    @Override public String toMachineString(boolean recursive, boolean json) {
        if (json) {
            return "{\"id\":" + id +  // if int
                    ", " +
                    (recursive ? "\"groupe\":" : "\"groupe_id\":") +
                    Kit.stringifyResourceOrNull(group, true, recursive, true) +
                    ", " +
                    (recursive ? "\"rank\":" : "\"rank_id\":") +
                    Kit.stringifyResourceOrNull(rank, true, recursive, true) +
                    ", \"priority\":" + priority +  // if int
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) +
                    '}';
        } else {
            // Same fields and order as the JSON branch, but with unquoted keys, so the output is
            // not valid JSON.
            return "{id:" + id +  // if int
                    ", " +
                    (recursive ? "groupe:" : "groupe_id:") +
                    Kit.stringifyResourceOrNull(group, true, recursive, false) +
                    ", " +
                    (recursive ? "rank:" : "rank_id:") +
                    Kit.stringifyResourceOrNull(rank, true, recursive, false) +
                    ", priority:" + priority +  // if int
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    ", deleted_at:" + Kit.timestampOrNull(deletedAt) +
                    '}';
        }
    }
}
