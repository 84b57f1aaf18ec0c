/*
 * Links one Rank to one RankGroup with an integer sortOrder, using the same staged-edit cycle as
 * the other entities. The session opens a TRankGroupContent through transactionalModify, and
 * _modifyFromTransactional copies back each flagged field. Serialization follows RankGroup, except
 * that both links can be expanded. In toMachineString one recursive flag drives both references
 * and renames their keys, while toMachineStringJson picks each reference separately from a
 * field-name string.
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
    private RankGroup rankGroup;
    private Rank rank;
    /**
     * This is a primitive int, so an unset order reads as 0 and is written as 0 in every output,
     * never as null.
     */
    private int sortOrder;

    @Override
    public TErasableEntity _getTransactional() {
        TRankGroupContent out = new TRankGroupContent();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRankGroupContent transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TRankGroupContent and throws ClassCastException
        // otherwise.
        return (TRankGroupContent) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException if t is not a TRankGroupContent. Only fields whose
        // Modified flag is set are overwritten.
        TRankGroupContent _tt = (TRankGroupContent) t;
        if (_tt.getRankGroupModified()) this.rankGroup = _tt.getRankGroup();
        if (_tt.getRankModified()) this.rank = _tt.getRank();
        if (_tt.getSortOrderModified()) this.sortOrder = _tt.getSortOrder();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public RankGroup getRankGroup() {
        return rankGroup;
    }

    public Rank getRank() {
        return rank;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setRankGroup(RankGroup rankGroup) {
        this.rankGroup = rankGroup;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("rank_group_id", Kit.stringifyResourceOrNull(rankGroup, true, false, false, false));
        out.put("rank_id", Kit.stringifyResourceOrNull(rank, true, false, false, false));
        // sortOrder is boxed to an Integer, and both references go through Kit with the same
        // flags, true then three false.
        out.put("sort_order", sortOrder);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Both references get the Kit flags false, true, false, true, a pattern unlike either
        // machine form.
        return "{id:" + id +
                ", rankGroup:" + Kit.stringifyResourceOrNull(rankGroup, false, true, false, true) +
                ", rank:" + Kit.stringifyResourceOrNull(rank, false, true, false, true) +
                ", sortOrder:" + sortOrder +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // When recursive is true, both keys lose their _id suffix (rank_group instead of
        // rank_group_id), and recursive goes to Kit as its third flag for both references. The
        // JSON branch differs from the plain one only in quoted keys and Kit's fourth flag.
        if(json) return "{" +
                "\"id\":" + id +
                ", " +(recursive? "\"rank_group\":" : "\"rank_group_id\":") +
                Kit.stringifyResourceOrNull(rankGroup, true, recursive, true, printDeletedAt) +
                ", " + (recursive? "\"rank\":" : "\"rank_id\":") +
                Kit.stringifyResourceOrNull(rank, true, recursive, true, printDeletedAt) +
                ", \"sort_order\":" + sortOrder +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
        else return "{" +
                "id:" + id +
                ", " +(recursive? "rank_group:" : "rank_group_id:") +
                Kit.stringifyResourceOrNull(rankGroup, true, recursive, false, printDeletedAt) +
                ", " + (recursive? "rank:" : "rank_id:") +
                Kit.stringifyResourceOrNull(rank, true, recursive, false, printDeletedAt) +
                ", sort_order:" + sortOrder +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields must not be null. Unlike toMachineString, the keys stay rank_group_id
        // and rank_id here even when a reference is expanded.
        final boolean rank_group_rec = recursiveFields.contains("rank_group");
        // Removing every "rank_group" first stops that name from also matching "rank". For
        // "rank_group", rank_group_rec is true and rank_rec false. For "rank_group,rank" both are
        // true, and for "rank" only rank_rec is true.
        final boolean rank_rec = recursiveFields.replace("rank_group", "").contains("rank");
        return "{" +
                "\"id\":" + id +
                ", " +"\"rank_group_id\":" +
                Kit.stringifyResourceOrNull(rankGroup, true, rank_group_rec, true, printDeletedAt) +
                ", " + "\"rank_id\":" +
                Kit.stringifyResourceOrNull(rank, true, rank_rec, true, printDeletedAt) +
                ", \"sort_order\":" + sortOrder +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
