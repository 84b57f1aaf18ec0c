/*
 * Holds a name and a short name as an erasable entity with no references to other entities. Edits
 * go through a TRegionType from the session, and _modifyFromTransactional copies back only the
 * flagged fields. The serializers render the id, both names and both timestamps, and the machine
 * forms can leave out deleted_at.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRegionType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class RegionType extends ErasableEntity {
    private String name;
    /**
     * This is written under the key short_name in the map and machine strings, and as shortName in
     * toString.
     */
    private String shortName;

    @Override
    public TErasableEntity _getTransactional() {
        TRegionType out = new TRegionType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRegionType transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TRegionType and throws ClassCastException
        // otherwise.
        return (TRegionType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException if t is not a TRegionType. Each field changes only
        // when its Modified flag is set.
        TRegionType _tt = (TRegionType) t;
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getShortNameModified()) this.shortName = _tt.getShortName();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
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
        // The keys match the machine strings. The timestamps go in as raw objects, not the
        // formatted text the strings use.
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("name", name);
        out.put("short_name", shortName);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // This always prints deletedAt, whereas the machine forms print it only when
        // printDeletedAt is true.
        return "{id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", shortName:" + Kit.stringInQuotsOrNull(this.shortName) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive has no effect because nothing here can be expanded. json only switches between
        // quoted and bare keys.
        if(json) return "{" +
                "\"id\":" + this.id +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"short_name\":" + Kit.stringInQuotsOrNull(this.shortName) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
        else return "{" +
                "id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", short_name:" + Kit.stringInQuotsOrNull(this.shortName) +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is ignored, so even null is accepted, and the result equals
        // toMachineString with json true.
        return "{" +
                "\"id\":" + this.id +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"short_name\":" + Kit.stringInQuotsOrNull(this.shortName) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }
}
