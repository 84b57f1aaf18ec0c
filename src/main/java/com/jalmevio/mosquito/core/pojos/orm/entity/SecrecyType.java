/*
 * Holds a named secrecy classification with a short name, a single-numeration flag and an int
 * level, on top of the id and timestamps of ErasableEntity. Changes are staged in a TSecrecyType
 * opened through the session. _modifyFromTransactional copies back only the fields the copy marks
 * as modified, and it does not call a superclass version. The map and string forms list these
 * fields plainly, with no nested resources, so the recursion parameters of the machine-string
 * methods have no effect here.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TSecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class SecrecyType extends ErasableEntity {

    /**
     * Either name may be null. The string forms then print null through Kit.stringInQuotsOrNull
     * instead of a quoted value.
     */
    private String  name,
                    shortName;
    private boolean singleNumeration;
    private int     level;

    public SecrecyType() {}

    @Override
    public TErasableEntity _getTransactional() {
        // Returns a new TSecrecyType bound to this entity, typed as the base TErasableEntity.
        TSecrecyType out = new TSecrecyType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TSecrecyType transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TSecrecyType for this entity; anything else
        // fails with ClassCastException.
        return (TSecrecyType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // No super call is made, so only the six fields checked below are written back from the
        // copy.
        TSecrecyType _tt = (TSecrecyType) t;

        // Each assignment is guarded by its modified flag; with no flags set, the entity stays
        // exactly as it was.
        if (_tt.getNameModified())
            this.name = _tt.getName();

        if (_tt.getShortNameModified())
            this.shortName = _tt.getShortName();

        if (_tt.getSingleNumerationModified())
            this.singleNumeration = _tt.getSingleNumeration();

        if (_tt.getLevelModified())
            this.level = _tt.getLevel();

        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();

        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean getSingleNumeration() {
        return this.singleNumeration;
    }

    public int getLevel() {
        return this.level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSingleNumeration(boolean singleNumeration) {
        this.singleNumeration = singleNumeration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // The map holds the boxed boolean and int, and the timestamps as stored; the id is not
        // included.
        Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("short_name", shortName);
        out.put("single_numeration", singleNumeration);
        out.put("level", level);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Debug form with camelCase keys and deletedAt always shown, even when null.
        return  "{id:"                  + this.id +
                ", name:"               + Kit.stringInQuotsOrNull(this.name) +
                ", shortName:"          + Kit.stringInQuotsOrNull(this.shortName) +
                ", singleNumeration:"   + this.singleNumeration +
                ", level:"              + this.level +
                ", createdAt:"          + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:"          + Kit.timestampOrNull(this.deletedAt) +
                '}';
    }


    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // The recursive flag is unused because this entity has no nested resources. json only
        // switches between quoted and unquoted keys, and printDeletedAt decides whether a
        // deleted_at entry is appended after created_at.
        if (json)
            return  "{\"id\":"                  + this.id +
                    ", \"name\":"               + Kit.stringInQuotsOrNull(this.name) +
                    ", \"short_name\":"         + Kit.stringInQuotsOrNull(this.shortName) +
                    ", \"single_numeration\":"  + this.singleNumeration +
                    ", \"level\":"              + this.level +
                    ", \"created_at\":"         + Kit.timestampOrNull(this.createdAt)
                    + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt)) : "")
                    + '}';
        else
            return  "{id:"                  + this.id +
                    ", name:"               + Kit.stringInQuotsOrNull(this.name) +
                    ", short_name:"         + Kit.stringInQuotsOrNull(this.shortName) +
                    ", single_numeration:"  + this.singleNumeration +
                    ", level:"              + this.level +
                    ", created_at:"         + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(this.deletedAt)) : "")
                    + '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is never read, so any value, including null, gives the same output,
        // which matches the JSON branch of toMachineString.
        return  "{\"id\":"                  + this.id +
                ", \"name\":"               + Kit.stringInQuotsOrNull(this.name) +
                ", \"short_name\":"         + Kit.stringInQuotsOrNull(this.shortName) +
                ", \"single_numeration\":"  + this.singleNumeration +
                ", \"level\":"              + this.level +
                ", \"created_at\":"         + Kit.timestampOrNull(this.createdAt)
                + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt)) : "")
                + '}';
    }
}
