/*
 * Holds a sex type with a name and a short name plus the inherited createdAt and deletedAt. A
 * TSexType from the session stages edits, and _modifyFromTransactional copies back each field only
 * when its modified flag is set. The remaining methods render the same four values as a map, a
 * debug string and machine strings; with no references, the recursion arguments are ignored.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TSexType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class SexType extends ErasableEntity {

    private String name;

    private String shortName;

    @Override
    public TErasableEntity _getTransactional() {
        TSexType out = new TSexType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TSexType transactionalModify(ISeamlessSession session) {
        // Requires the session to return a TSexType; anything else makes the cast throw
        // ClassCastException.
        return (TSexType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Skipping unflagged fields keeps values the transactional never touched, such as name
        // when only shortName was set.
        TSexType _tt = (TSexType) t;
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getShortNameModified()) this.shortName = _tt.getShortName();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Has no id entry; deleted_at is put even when null, and both timestamps are stored
        // unformatted.
        Map<String, Object> out = new HashMap<String, Object>();

        out.put("name", name);
        out.put("short_name", shortName);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);

        return out;
    }

    @Override
    public String toString() {

        // Debug form with camelCase keys that always includes deletedAt, unlike the machine forms.
        return "{id:" + id + ", " +
                "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                "shortName:" + Kit.stringInQuotsOrNull(shortName) + ", " +
                "createdAt:" + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";

    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive is unused; json only decides whether keys are quoted.
        if (json) {
            return "{\"id\":" + id + ", " +
                    "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                    "\"short_name\":" + Kit.stringInQuotsOrNull(shortName) + ", " +
                    "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        else {
            return "{id:" + id + ", " +
                    "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                    "short_name:" + Kit.stringInQuotsOrNull(shortName) + ", " +
                    "created_at:" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") + '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        
        // Produces the same text as toMachineString with json true and never reads
        // recursiveFields, so null is accepted.
        return "{\"id\":" + id + ", " +
                "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                "\"short_name\":" + Kit.stringInQuotsOrNull(shortName) + ", " +
                "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
