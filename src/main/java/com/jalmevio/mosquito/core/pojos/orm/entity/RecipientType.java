/*
 * Stores an integer code and a name as an erasable entity. Edits go through a TRecipientType that
 * the session opens and that _modifyFromTransactional copies back field by field. The entity has
 * no references to other entities, so the serializers have nothing to expand, and the JSON output
 * depends only on printDeletedAt.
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
    /**
     * This is a primitive int, so an unset code is 0, and every form prints it unquoted as a
     * number.
     */
    private int code;
    private String name;

    @Override
    public TErasableEntity _getTransactional() {
        TRecipientType out = new TRecipientType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRecipientType transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TRecipientType and throws ClassCastException
        // otherwise.
        return (TRecipientType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException if t is not a TRecipientType. Unflagged fields keep
        // their current values.
        TRecipientType _tt = (TRecipientType) t;
        if (_tt.getCodeModified()) this.code = _tt.getCode();
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // The keys match the snake_case names in the machine strings. created_at and deleted_at
        // are stored as raw objects.
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("code", code);
        out.put("name", name);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // This always prints deletedAt, unlike the machine forms, which can leave it out.
        return "{id:" + this.id +
                ", code:" + this.code +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive is never read, since this entity has no references. json only chooses quoted
        // or bare keys, and printDeletedAt decides whether deleted_at appears at all.
        if(json) return "{" +
                "\"id\":" + this.id +
                ", \"code\":" + this.code +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
        else return "{" +
                "id:" + this.id +
                ", code:" + this.code +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is not read, so any value, null included, gives the same text as
        // toMachineString with json true.
        return "{" +
                "\"id\":" + this.id +
                ", \"code\":" + this.code +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }
}
