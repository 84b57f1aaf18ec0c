/*
 * Stores a named period type as an erasable entity whose only own field is name. It follows the
 * same cycle as the other entities: a TPeriodType from _getTransactional or transactionalModify
 * gathers edits, and _modifyFromTransactional copies back name, createdAt and deletedAt when they
 * are flagged. It has no related entities, so every output form prints its fields directly.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPeriodType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Readable period type.
 * Attribute:
 *  - name
 */

public class PeriodType extends ErasableEntity {

    private String name;

    /**
     * Each call builds a new TPeriodType bound to this entity.
     */
    public TErasableEntity _getTransactional() {
        TPeriodType out = new TPeriodType();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast expects the session to return a TPeriodType and throws ClassCastException
     * otherwise.
     */
    public TPeriodType transactionalModify(ISeamlessSession session) {
        return (TPeriodType)session.beginNewTransactionalModify(this);
    }

    /**
     * Each of the three fields is copied only when the wrapper flags it as modified; the id is
     * left alone.
     */
    public void _modifyFromTransactional(TResource resource) {
        TPeriodType _tt = (TPeriodType)resource;
        if (_tt.getNameModified()) {
            name = _tt.getName();
        }
        if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * deleted_at is always included, even when null.
     */
    public Map<String, Object> fieldsAsMap() {
        Map<String,Object> out = new HashMap<>();
        out.put("name", name);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    public String toString() {
        return "{id:" + id
                + ", name:" + Kit.stringInQuotsOrNull(name)
                + ", createdAt:" + Kit.timestampOrNull(createdAt)
                + ", deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    /**
     * isRecursive has no effect because there is nothing to expand. json picks quoted or bare
     * keys, and showErased decides whether deleted_at is appended.
     */
    public String toMachineString(boolean isRecursive, boolean json, boolean showErased) {
        if (json) {
            return "{\"id\":" + id
                    + ", \"name\":" + Kit.stringInQuotsOrNull(name)
                    + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
        } else {
            return "{id:" + id
                    + ", name:" + Kit.stringInQuotsOrNull(name)
                    + ", created_at:" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +"}";
        }
    }

    /**
     * resVisibility is never read, so even a null value is accepted; only isErasedVisible changes
     * the output.
     */
    @Override
    public String toMachineStringJson(String resVisibility, boolean isErasedVisible) {
        return "{\"id\":" + id
                + ", \"name\":" + Kit.stringInQuotsOrNull(name)
                + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                + (isErasedVisible ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
    }

}
