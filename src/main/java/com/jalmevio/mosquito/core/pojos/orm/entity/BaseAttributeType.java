/*
 * Keeps a name and an integer code on an ErasableEntity, whose inherited id, createdAt and
 * deletedAt it also reads and writes. Edits go through a TBaseAttributeType: transactionalModify
 * gets one from the session, and _modifyFromTransactional copies each flagged field of it back
 * here. The remaining methods serialise name, code and the timestamps as a map, a readable string
 * and quoted-key or bare-key text.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TBaseAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class BaseAttributeType extends ErasableEntity {

    private String name;
    /**
     * A primitive int, so it reads 0 until set and, unlike name, is written without Kit quoting in
     * every string form.
     */
    private int code;

    @Override public TErasableEntity _getTransactional() {
        final TBaseAttributeType out = new TBaseAttributeType();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Casts whatever the session returns; a result that is not a TBaseAttributeType raises
     * ClassCastException.
     */
    @Override public TBaseAttributeType transactionalModify(final ISeamlessSession session) {
        return (TBaseAttributeType) session.beginNewTransactionalModify(this);
    }

    /**
     * Each field is copied only when its modified flag is true, so unflagged fields in the
     * transactional copy never overwrite this entity.
     */
    @Override public void _modifyFromTransactional(final TResource t) {
        final TBaseAttributeType _tt = (TBaseAttributeType) t;
        if (_tt.getNameModified()) name = _tt.getName();
        if (_tt.getCodeModified()) code = _tt.getCode();
        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public String getName() { return name; }
    public int getCode() { return code; }
    public void setName(final String name) { this.name = name; }
    public void setCode(final int code) { this.code = code; }

    /**
     * The map uses column-style keys such as created_at and leaves id out; a null deletedAt still
     * gets its key.
     */
    @Override public Map<String, Object> fieldsAsMap() {
        final Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("code", code);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override public String toString() {
        return "{id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", code:" + code +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"code\":" + code +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        return "{id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", code:" + code +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

    /**
     * Gives the same text as toMachineString with json true; deleted_at is omitted when
     * printDeletedAt is false.
     */
    @Override public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"code\":" + code +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

}
