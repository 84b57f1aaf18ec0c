/*
 * Represents an erasable entity carrying two strings, name and className, along with the inherited
 * id, createdAt and deletedAt. Changes flow through a TCommand: transactionalModify asks the
 * session to start one for this entity, and _modifyFromTransactional copies back only the fields
 * it marks as modified. fieldsAsMap, toString, toMachineString and toMachineStringJson expose the
 * same fields, with className keyed as class_name except in toString.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TCommand;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Command extends ErasableEntity {

    private String name;
    /**
     * Both string fields may be null; every string form passes them through
     * Kit.stringInQuotsOrNull instead of appending them raw.
     */
    private String className;

    /**
     * The new TCommand is tied to this entity via setAppropriateResource before being returned
     * under its base type.
     */
    @Override public TErasableEntity _getTransactional() {
        final TCommand out = new TCommand();
        out.setAppropriateResource(this);
        return out;
    }

    @Override public TCommand transactionalModify(final ISeamlessSession session) {
        return (TCommand) session.beginNewTransactionalModify(this);
    }

    /**
     * Casting fails with ClassCastException for a non-TCommand; a flagged null is still copied, so
     * it can clear name or className.
     */
    @Override public void _modifyFromTransactional(final TResource t) {
        final TCommand _tt = (TCommand) t;
        if (_tt.getNameModified()) name = _tt.getName();
        if (_tt.getClassNameModified()) className = _tt.getClassName();
        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public String getName() { return name; }
    public String getClassName() { return className; }
    public void setName(final String name) { this.name = name; }
    public void setClassName(final String className) { this.className = className; }

    /**
     * Column-style keys: className becomes class_name, id is absent, and deleted_at is present
     * even when null.
     */
    @Override public Map<String, Object> fieldsAsMap() {
        final Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("class_name", className);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override public String toString() {
        return "{id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", className:" + Kit.stringInQuotsOrNull(className) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * json picks quoted keys, otherwise bare ones; with printDeletedAt false the text ends after
     * created_at, e.g. {id:3, name:…, class_name:…, created_at:…}.
     */
    @Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"class_name\":" + Kit.stringInQuotsOrNull(className) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        return "{id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", class_name:" + Kit.stringInQuotsOrNull(className) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

    @Override public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"class_name\":" + Kit.stringInQuotsOrNull(className) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

}
