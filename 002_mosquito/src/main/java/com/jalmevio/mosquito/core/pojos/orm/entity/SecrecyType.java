/*
 * Holds a secrecy type with a name, a short name, a singleNumeration flag and the inherited
 * createdAt and deletedAt. Edits are staged on a TSecrecyType that the session creates, and
 * _modifyFromTransactional copies back only the fields whose modified flag is set. The serializers
 * print these scalars in a debug form, a column map and two machine forms; since there are no
 * references, the recursion arguments have no effect.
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

    private String name;

    private String shortName;

    /**
     * Only stored and printed here, as single_numeration in the map and machine forms and as
     * singleNumeration in toString.
     */
    private boolean singleNumeration;

    @Override
    public TErasableEntity _getTransactional() {
        TSecrecyType out = new TSecrecyType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TSecrecyType transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns a TSecrecyType; a different type throws
        // ClassCastException.
        return (TSecrecyType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // A transactional that changed only shortName updates only shortName; the other four
        // fields keep their values.
        TSecrecyType _tt = (TSecrecyType) t;
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getShortNameModified()) this.shortName = _tt.getShortName();
        if (_tt.getSingleNumerationModified()) this.singleNumeration = _tt.getSingleNumeration();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean getSingleNumeration() {
        return singleNumeration;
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

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Lacks id. Timestamps are stored raw rather than through Kit.timestampOrNull, and
        // deleted_at is present even when null.
        Map<String, Object> out = new HashMap<String, Object>();

        out.put("name", name);
        out.put("short_name", shortName);
        out.put("single_numeration", singleNumeration);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);

        return out;
    }

    @Override
    public String toString() {

        return "{id:" + id + ", " +
                "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                "shortName:" + Kit.stringInQuotsOrNull(shortName) + ", " +
                "singleNumeration:" + singleNumeration + ", " +
                "createdAt:" + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";

    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive is unused because there is nothing to expand; json alone chooses quoted or
        // bare keys. With printDeletedAt true, deleted_at is appended after created_at; otherwise
        // the object ends at created_at.
        if (json) {
            return "{\"id\":" + id + ", " +
                    "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                    "\"short_name\":" + Kit.stringInQuotsOrNull(shortName) + ", " +
                    "\"single_numeration\":" + singleNumeration + ", " +
                    "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        else {
            return "{id:" + id + ", " +
                    "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                    "short_name:" + Kit.stringInQuotsOrNull(shortName) + ", " +
                    "single_numeration:" + singleNumeration + ", " +
                    "created_at:" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") + '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        
        // recursiveFields is not read, so a null list is accepted; the output matches the JSON
        // branch of toMachineString.
        return "{\"id\":" + id + ", " +
                "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                "\"short_name\":" + Kit.stringInQuotsOrNull(shortName) + ", " +
                "\"single_numeration\":" + singleNumeration + ", " +
                "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
