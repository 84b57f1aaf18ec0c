/*
 * A named document state with a short name, plus the inherited id and timestamps, edited through a
 * TDocumentState copy obtained from the session. Because it has no links to other entities, its
 * renderers print only its own fields and take no notice of any recursion setting.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentState;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class DocumentState extends ErasableEntity {
    private String name;
    private String shortName;

    @Override
    public TErasableEntity _getTransactional() {
        // The new copy is bound to this entity before it is returned.
        TDocumentState out = new TDocumentState();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentState transactionalModify(ISeamlessSession session) {
        return (TDocumentState) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Any other TResource subtype throws ClassCastException. Only flagged fields are
        // overwritten, so the others keep their values even when the copy holds null.
        TDocumentState _tt = (TDocumentState) t;
        if (_tt.getNameModified()) {
            this.name = _tt.getName();
        }
        if (_tt.getShortNameModified()) {
            this.shortName = _tt.getShortName();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public DocumentState() {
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
        // The dates are stored as the field objects, unformatted.
        Map<String, Object> out = new HashMap<>();
        out.put("name", this.name);
        out.put("short_name", this.shortName);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", shortName:" + Kit.stringInQuotsOrNull(shortName) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive has no effect here because there are no nested entities. printDeletedAt only
        // decides whether the deleted_at pair appears.
        if (json) {
            return "{\"id\":" + this.id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        // The keys are unquoted, so this output is not strict JSON.
        return "{id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", short_name:" + Kit.stringInQuotsOrNull(shortName) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is never read, so any value, including null, yields the same output.
        return "{\"id\":" + this.id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
