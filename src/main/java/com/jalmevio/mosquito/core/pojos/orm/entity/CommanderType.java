/*
 * Stores a name and an integer priority on an ErasableEntity together with the inherited id,
 * createdAt and deletedAt. transactionalModify opens a TCommanderType through the session,
 * _getTransactional builds one bound to this entity, and _modifyFromTransactional copies only
 * flagged fields from it back here. The remaining methods render the fields as a map and as
 * human-readable or machine text.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TCommanderType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class CommanderType extends ErasableEntity {

    private String name;
    /**
     * Primitive, so it is 0 until set and appears unquoted in every string form.
     */
    private int priority;

    @Override public TErasableEntity _getTransactional() {
        final TCommanderType out = new TCommanderType();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The returned object is cast to TCommanderType, so a session handing back another type throws
     * ClassCastException.
     */
    @Override public TCommanderType transactionalModify(final ISeamlessSession session) {
        return (TCommanderType) session.beginNewTransactionalModify(this);
    }

    /**
     * Only fields whose modified flag is true change; e.g. a copy with only priority flagged sets
     * priority and leaves name, createdAt and deletedAt alone.
     */
    @Override public void _modifyFromTransactional(final TResource t) {
        final TCommanderType _tt = (TCommanderType) t;
        if (_tt.getNameModified()) name = _tt.getName();
        if (_tt.getPriorityModified()) priority = _tt.getPriority();
        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public String getName() { return name; }
    public int getPriority() { return priority; }
    public void setName(final String name) { this.name = name; }
    public void setPriority(final int priority) { this.priority = priority; }

    /**
     * Keys follow column-style names and exclude id; priority is boxed to Integer and deleted_at
     * is stored even if null.
     */
    @Override public Map<String, Object> fieldsAsMap() {
        final Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("priority", priority);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override public String toString() {
        return "{id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", priority:" + priority +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * Quoted keys when json is true, bare keys otherwise; deleted_at is appended only if
     * printDeletedAt, so priority 4 with it set yields …, "priority":4, "created_at":…,
     * "deleted_at":…}.
     */
    @Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"priority\":" + priority +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        return "{id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", priority:" + priority +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

    @Override public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"priority\":" + priority +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

}
