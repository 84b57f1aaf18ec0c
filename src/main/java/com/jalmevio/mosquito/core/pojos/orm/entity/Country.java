/*
 * Keeps three strings, code, name and fullName, on an ErasableEntity alongside the inherited id,
 * createdAt and deletedAt. A TCountry carries edits: transactionalModify gets it from the session,
 * _getTransactional builds one bound to this entity, and _modifyFromTransactional copies back
 * whichever fields it flags as modified. fieldsAsMap and the string methods emit the same fields,
 * using full_name as the key outside toString.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TCountry;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Country extends ErasableEntity {

    /**
     * A String, so it may be null and goes through Kit.stringInQuotsOrNull in every string form,
     * as name and fullName do.
     */
    private String code;
    private String name;
    private String fullName;

    /**
     * Binds a new TCountry to this entity with setAppropriateResource; callers get it typed as
     * TErasableEntity.
     */
    @Override public TErasableEntity _getTransactional() {
        final TCountry out = new TCountry();
        out.setAppropriateResource(this);
        return out;
    }

    @Override public TCountry transactionalModify(final ISeamlessSession session) {
        return (TCountry) session.beginNewTransactionalModify(this);
    }

    /**
     * A non-TCountry argument throws ClassCastException; an unflagged field is skipped, while a
     * flagged null still overwrites, e.g. clearing fullName.
     */
    @Override public void _modifyFromTransactional(final TResource t) {
        final TCountry _tt = (TCountry) t;
        if (_tt.getCodeModified()) code = _tt.getCode();
        if (_tt.getNameModified()) name = _tt.getName();
        if (_tt.getFullNameModified()) fullName = _tt.getFullName();
        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getFullName() { return fullName; }
    public void setCode(final String code) { this.code = code; }
    public void setName(final String name) { this.name = name; }
    public void setFullName(final String fullName) { this.fullName = fullName; }

    /**
     * Five snake_case keys with id left out; deleted_at stays in the map even when null.
     */
    @Override public Map<String, Object> fieldsAsMap() {
        final Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("name", name);
        out.put("full_name", fullName);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override public String toString() {
        return "{id:" + id +
                ", code:" + Kit.stringInQuotsOrNull(code) +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", fullName:" + Kit.stringInQuotsOrNull(fullName) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * With json true the keys are double-quoted, otherwise bare; deleted_at is added only under
     * printDeletedAt, giving for printDeletedAt false {"id":…, "code":…, "name":…, "full_name":…,
     * "created_at":…}.
     */
    @Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", \"code\":" + Kit.stringInQuotsOrNull(code) +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"full_name\":" + Kit.stringInQuotsOrNull(fullName) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        return "{id:" + id +
                ", code:" + Kit.stringInQuotsOrNull(code) +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", full_name:" + Kit.stringInQuotsOrNull(fullName) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

    /**
     * Produces the same text as the json branch of toMachineString.
     */
    @Override public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"code\":" + Kit.stringInQuotsOrNull(code) +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"full_name\":" + Kit.stringInQuotsOrNull(fullName) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }

}
