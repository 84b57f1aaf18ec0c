/*
 * Holds one membership row linking a RankGroup to a Rank with an int priority, plus the createdAt
 * and deletedAt times it inherits. Edits go through a transactional copy: transactionalModify asks
 * the session for one, and _getTransactional builds a fresh TRankGroupContent bound to this entity
 * with setAppropriateResource. _modifyFromTransactional then writes back only the fields whose
 * modified flag is set. The remaining methods render the same state as a column map, a debug
 * string, and machine strings with or without JSON quoting; the two references are handed to Kit
 * rather than printed directly.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRankGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class RankGroupContent extends ErasableEntity {

    /**
     * Reference to the owning group; fieldsAsMap and the non-recursive machine strings emit it
     * under the grp_id key.
     */
    private RankGroup grp;

    private Rank rank;

    private int priority;

    @Override
    public TErasableEntity _getTransactional() {
        TRankGroupContent out = new TRankGroupContent();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRankGroupContent transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns a TRankGroupContent for this entity; any other type
        // throws ClassCastException.
        return (TRankGroupContent) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // An unflagged field keeps its current value, so a transactional that set only priority
        // leaves grp, rank and both timestamps untouched.
        TRankGroupContent _tt = (TRankGroupContent) t;
        if (_tt.getGrpModified()) this.grp = _tt.getGrp();
        if (_tt.getRankModified()) this.rank = _tt.getRank();
        if (_tt.getPriorityModified()) this.priority = _tt.getPriority();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public RankGroup getGrp() {
        return grp;
    }

    public Rank getRank() {
        return rank;
    }

    public int getPriority() {
        return priority;
    }

    public void setGrp(RankGroup grp) {
        this.grp = grp;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Keys are snake_case and id is absent. Timestamps go in as raw values, not through
        // Kit.timestampOrNull, and deleted_at is present even when null.
        Map<String, Object> out = new HashMap<String, Object>();

        out.put("grp_id", Kit.stringifyResourceOrNull(grp, true, false, false, false));
        out.put("rank_id", Kit.stringifyResourceOrNull(rank, true, false, false, false));
        out.put("priority", priority);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);

        return out;
    }

    @Override
    public String toString() {

        return "{id:" + id + ", " +
                "grp:" + Kit.stringifyResourceOrNull(grp, false, true, false, true) + ", " +
                "rank:" + Kit.stringifyResourceOrNull(rank, false, true, false, true) + ", " +
                "priority:" + priority + ", " +
                "createdAt:" + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";

    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive switches each reference key from grp_id to grp and is handed to Kit; json only
        // quotes the keys and is passed on. With recursive false, json true and printDeletedAt
        // false, id 7 and priority 3 give {"id":7, "grp_id":..., "rank_id":..., "priority":3,
        // "created_at":...}.
        if (json) {
            return "{\"id\":" + id + ", " +
                    (recursive ? "\"grp\":" : "\"grp_id\":") + Kit.stringifyResourceOrNull(grp, true, recursive, true, printDeletedAt) + ", " +
                    (recursive ? "\"rank\":" : "\"rank_id\":") + Kit.stringifyResourceOrNull(rank, true, recursive, true, printDeletedAt) + ", " +
                    "\"priority\":" + priority + ", " +
                    "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        else {
            return "{id:" + id + ", " +
                    (recursive ? "grp:" : "grp_id:") + Kit.stringifyResourceOrNull(grp, true, recursive, false, printDeletedAt) + ", " +
                    (recursive ? "rank:" : "rank_id:") + Kit.stringifyResourceOrNull(rank, true, recursive, false, printDeletedAt) + ", " +
                    "priority:" + priority + ", " +
                    "created_at:" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") + '}';

        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // contains is a substring test on the whole list, so "grp,rank" sets both flags and "rank"
        // alone sets only rank_rec. A null list throws NullPointerException.
        boolean grp_rec = recursiveFields.contains("grp");
        boolean rank_rec = recursiveFields.contains("rank");
        
        return "{\"id\":" + id + ", " +
                "\"grp_id\":" + Kit.stringifyResourceOrNull(grp, true, false, grp_rec, printDeletedAt) + ", " +
                "\"rank_id\":" + Kit.stringifyResourceOrNull(rank, true, false, rank_rec, printDeletedAt) + ", " +
                "\"priority\":" + priority + ", " +
                "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
