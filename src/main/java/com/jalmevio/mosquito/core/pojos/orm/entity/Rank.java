/*
 * Describes a rank by an officer flag, a name, a short name and a description, and is the target
 * of PostRank's rank reference. Edits travel through a TRank from the session, and
 * _modifyFromTransactional merges them back one flagged field at a time. Every output form writes
 * the officer flag as an unquoted true or false next to Kit-quoted strings and formatted
 * timestamps, and none of them refers to another entity.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRank;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Rank extends ErasableEntity {

    /**
     * A primitive flag, so a new Rank is not an officer until the flag is set, and no output ever
     * shows null for it.
     */
    private boolean isOfficer;
    private String name;
    private String shortName;
    private String description;

    @Override
    public TErasableEntity _getTransactional() {
        TRank out = new TRank();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRank transactionalModify(ISeamlessSession session) {
        return (TRank)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Copies a field only when its modified flag is set. Only the flag is tested, so isOfficer
        // is written even when the new value equals the old one. A TResource that is not a TRank
        // throws ClassCastException.
        TRank _tt = (TRank)t;
        if (_tt.getIsOfficerModified()){
            isOfficer = _tt.getIsOfficer();
        }
        if (_tt.getNameModified()){
            name = _tt.getName();
        }
        if (_tt.getShortNameModified()){
            shortName = _tt.getShortName();
        }
        if (_tt.getDescriptionModified()){
            description = _tt.getDescription();
        }
        if (_tt.getCreatedAtModified()){
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }


    public boolean getIsOfficer() {
        return isOfficer;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setIsOfficer(boolean isOfficer) {
        this.isOfficer = isOfficer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // isOfficer is boxed to a Boolean; the remaining keys match Post's, with is_officer added.
        out.put("is_officer", isOfficer);
        out.put("name", name);
        out.put("short_name", shortName);
        out.put("description", description);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Readable form with camelCase keys; it always prints deletedAt, and the boolean appears
        // as bare true or false.
        return "{" +
                "id:" + id +
                ", isOfficer:" + isOfficer +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", shortName:" + Kit.stringInQuotsOrNull(shortName) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // The boolean concatenates as true or false, which is valid JSON without quotes. With
            // printDeletedAt false, deleted_at and its comma are dropped.
            return "{" +
                    "\"id\":" + id +
                    ", \"is_officer\":" + isOfficer +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", is_officer:" + isOfficer +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", short_name:" + Kit.stringInQuotsOrNull(shortName) +
                    ", description:" + Kit.stringInQuotsOrNull(description) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Gives the same text as the json branch of toMachineString, with is_officer directly
        // after id.
        return "{" +
                "\"id\":" + id +
                ", \"is_officer\":" + isOfficer +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
