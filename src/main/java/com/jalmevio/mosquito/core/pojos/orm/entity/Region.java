/*
 * Describes a region by integer code, name, description and a reference to its RegionType. Edits
 * go through a TRegion: transactionalModify has the session open one, and _modifyFromTransactional
 * writes back each field flagged as modified. The serializers render the region type either by id
 * or expanded. toMachineString chooses with the recursive flag and renames the key to match, while
 * toMachineStringJson chooses by looking for "region_type" in a field list and keeps the key
 * region_type_id.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRegion;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Region extends ErasableEntity {
    private int code;
    /**
     * This is held as an object, not an id, and fieldsAsMap and every string form hand it to Kit
     * to render.
     */
    private RegionType regionType;
    private String name;
    private String description;

    @Override
    public TErasableEntity _getTransactional() {
        TRegion out = new TRegion();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRegion transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TRegion and throws ClassCastException
        // otherwise.
        return (TRegion) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException if t is not a TRegion. Like every other field, the
        // region type is replaced only when its Modified flag is set.
        TRegion _tt = (TRegion) t;
        if (_tt.getCodeModified()) this.code = _tt.getCode();
        if (_tt.getRegionTypeModified()) this.regionType = _tt.getRegionType();
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getDescriptionModified()) this.description = _tt.getDescription();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public int getCode() {
        return code;
    }

    public RegionType getRegionType() {
        return regionType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRegionType(RegionType regionType) {
        this.regionType = regionType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("code", code);
        // This is passed with Kit's third flag false, the same flag that recursive sets in
        // toMachineString, so the map always keeps the region type at its unexpanded setting.
        out.put("region_type_id", Kit.stringifyResourceOrNull(regionType, true, false, false, false));
        out.put("name", name);
        out.put("description", description);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // This uses camelCase keys and always prints deletedAt. The region type goes to Kit with
        // the flags false, true, false, true.
        return "{id:" + this.id +
                ", code:" + this.code +
                ", regionType:" + Kit.stringifyResourceOrNull(this.regionType, false, true, false, true) +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", description:" + Kit.stringInQuotsOrNull(this.description) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // With recursive true, the key becomes region_type instead of region_type_id, and
        // recursive goes to Kit as its third flag. json sets Kit's fourth flag and quotes the
        // keys, and printDeletedAt false drops deleted_at entirely.
        if(json) return "{" +
                "\"id\":" + this.id +
                ", \"code\":" + this.code +
                ", " + (recursive? "\"region_type\":" : "\"region_type_id\":") +
                Kit.stringifyResourceOrNull(this.regionType, true, recursive, true, printDeletedAt) +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"description\":" + Kit.stringInQuotsOrNull(this.description) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
        else return "{" +
                "id:" + this.id +
                ", code:" + this.code +
                ", " + (recursive? "region_type:" : "region_type_id:") +
                Kit.stringifyResourceOrNull(this.regionType, true, recursive, false, printDeletedAt) +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", description:" + Kit.stringInQuotsOrNull(this.description) +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields must be non-null. This is a substring test, so "region_type_id" also
        // contains "region_type" and turns on expansion.
        final boolean region_type_rec = recursiveFields.contains("region_type");
        return "{" +
                "\"id\":" + this.id +
                ", \"code\":" + this.code +
                ", " + "\"region_type_id\":" +
                Kit.stringifyResourceOrNull(this.regionType, true, region_type_rec, true, printDeletedAt) +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"description\":" + Kit.stringInQuotsOrNull(this.description) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }
}
