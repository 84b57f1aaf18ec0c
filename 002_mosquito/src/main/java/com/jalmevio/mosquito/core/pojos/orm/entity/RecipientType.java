/*
 * Holds a named recipient type with the createdAt and deletedAt times it inherits. It is edited
 * through a TRecipientType copy, which _modifyFromTransactional applies back field by field when
 * that field's modified flag is set. With no references to other entities, its string forms print
 * only scalar values, so the recursion arguments change nothing.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRecipientType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class RecipientType extends ErasableEntity {

    private String name;

    @Override
    public TErasableEntity _getTransactional() {
        TRecipientType out = new TRecipientType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRecipientType transactionalModify(ISeamlessSession session) {
        // Relies on the session returning a TRecipientType; otherwise the cast throws
        // ClassCastException.
        return (TRecipientType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TRecipientType _tt = (TRecipientType) t;
        // Only flagged fields are copied, so a transactional that touched nothing leaves this
        // entity as it was.
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // id is not included, and deleted_at is put even when null, unlike the machine strings,
        // which drop it when printDeletedAt is false.
        Map<String, Object> out = new HashMap<String, Object>();

        out.put("name", name);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);

        return out;
    }

    @Override
    public String toString() {

        return "{id:" + id + ", " +
                "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                "createdAt:" + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";

    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive is ignored; json only decides whether keys are quoted, and the unquoted form
        // is not JSON.
        if (json) {
            return "{\"id\":" + id + ", " +
                    "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                    "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        else {
            return "{id:" + id + ", " +
                    "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                    "created_at:" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") + '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is never read, so passing null here does not throw, unlike entities that
        // have references.
        return "{\"id\":" + id + ", " +
                "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
