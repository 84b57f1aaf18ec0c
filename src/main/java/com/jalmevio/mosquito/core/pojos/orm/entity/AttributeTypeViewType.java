/*
 * Holds an integer code and a name beside the id, createdAt and deletedAt fields inherited from
 * ErasableEntity, and moves them to and from a TAttributeTypeViewType transactional copy.
 * transactionalModify obtains such a copy from a session, and _modifyFromTransactional writes back
 * only the fields whose modified flag is set. fieldsAsMap and the string methods render the same
 * fields as a map, a debug string and machine text.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeViewType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeViewType extends ErasableEntity {

    private int code;
    private String name;

    /**
     * Binds a fresh transactional copy to this entity through setAppropriateResource; the declared
     * return is the base type, so a caller wanting TAttributeTypeViewType must cast.
     */
    @Override public TErasableEntity _getTransactional() {
        final TAttributeTypeViewType out = new TAttributeTypeViewType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override public TAttributeTypeViewType transactionalModify(final ISeamlessSession session) {
        return (TAttributeTypeViewType) session.beginNewTransactionalModify(this);
    }

    /**
     * Another TResource type throws ClassCastException; an unflagged field keeps its value, so a
     * copy that changed only name leaves code and both timestamps as they were.
     */
    @Override public void _modifyFromTransactional(final TResource t) {
        final TAttributeTypeViewType _tt = (TAttributeTypeViewType) t;
        if (_tt.getCodeModified()) code = _tt.getCode();
        if (_tt.getNameModified()) name = _tt.getName();
        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public int getCode() { return code; }
    public String getName() { return name; }
    public void setCode(final int code) { this.code = code; }
    public void setName(final String name) { this.name = name; }

    /**
     * Keys are snake_case and id is left out; deleted_at is put even when null, and code goes in
     * boxed as an Integer.
     */
    @Override public Map<String, Object> fieldsAsMap() {
        final Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("name", name);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override public String toString() {
        return "{id:" + id +
                ", code:" + code +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * Keys are double-quoted only when json is true; deleted_at is appended only with
     * printDeletedAt, so id 7, code 2 and printDeletedAt false give {"id":7, "code":2, "name":…,
     * "created_at":…}.
     */
    @Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", \"code\":" + code +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        return "{id:" + id +
                ", code:" + code +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

    @Override public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"code\":" + code +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
