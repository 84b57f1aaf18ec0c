/*
 * Holds a period type as an int code and a name, plus the inherited createdAt and deletedAt;
 * PeriodInfo points to it and exports it as period_type_id. Changes are staged on a TPeriodType
 * from transactionalModify, and _modifyFromTransactional copies back only the flagged fields. With
 * no related entities, its string methods never nest anything, so the recursion arguments make no
 * difference.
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

public class PeriodType extends ErasableEntity {

    /**
     * code is a primitive int, so it defaults to 0 and is never null.
     */
    private int code;
    private String name;

    @Override
    public TErasableEntity _getTransactional() {
        // Returns a new TPeriodType bound to this entity through setAppropriateResource.
        TPeriodType out = new TPeriodType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPeriodType transactionalModify(ISeamlessSession session) {
        return (TPeriodType)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException for any other TResource subtype. After it, only the
        // fields whose modified flag is set are copied.
        TPeriodType _tt = (TPeriodType)t;

        if (_tt.getCodeModified()) code = _tt.getCode();
        if (_tt.getNameModified()) name = _tt.getName();

        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    //getters

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    //setters

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    //MapApplicable overriding

    @Override
    public Map<String, Object> fieldsAsMap() {
        // code is autoboxed to Integer; name and both timestamps go in as they are, null included.
        Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("name", name);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    //Stringifyable overriding

    @Override
    public String toString() {
        return "{id:" + this.id + ", code:" + code + ", name:" + Kit.stringInQuotsOrNull(name) + ", createdAt:" + Kit.timestampOrNull(this.createdAt) + ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // The recursive argument is never read here, so both branches differ only in whether keys
        // are quoted.
        if (json) {
            return "{\"id\":" + this.id + ", \"code\":" + code + ", \"name\":" + Kit.stringInQuotsOrNull(name) + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
        return "{id:" + this.id + ", code:" + code + ", name:" + Kit.stringInQuotsOrNull(name) + ", created_at:" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is never read, so any value, null included, gives the same text as
        // toMachineString with json set to true.
        return "{\"id\":" + this.id + ", \"code\":" + code + ", \"name\":" + Kit.stringInQuotsOrNull(name) + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }
}
