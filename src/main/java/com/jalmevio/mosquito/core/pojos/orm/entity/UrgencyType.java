/*
 * Holds an erasable entity's name, short name and integer level, and converts it to and from its
 * transactional copy, TUrgencyType, and to maps and text. An edit starts with transactionalModify,
 * which asks the session to begin a transactional modify on this entity and returns the copy.
 * _modifyFromTransactional later writes back only the fields whose modified flag is set on that
 * copy. fieldsAsMap and both machine-string methods use snake_case keys such as short_name and
 * created_at. toString uses camelCase keys for the same values.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TUrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class UrgencyType extends ErasableEntity {
    private String name;
    private String shortName;
    private int level;

    @Override
    public TErasableEntity _getTransactional() {
        TUrgencyType out = new TUrgencyType();
        out.setAppropriateResource(this);

        return out;
    }

    @Override
    public TUrgencyType transactionalModify(ISeamlessSession session) {
        return (TUrgencyType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TUrgencyType _tt = (TUrgencyType)t;

        if( _tt.getNameModified() )
            name = _tt.getName();

        if( _tt.getShortNameModified() )
            shortName = _tt.getShortName();

        if( _tt.getLevelModified() )
            level = _tt.getLevel();

        if( _tt.getCreatedAtModified() )
            createdAt = _tt.getCreatedAt();

        if( _tt.getDeletedAtModified() )
            deletedAt = _tt.getDeletedAt();
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();

        out.put("name", name);
        out.put("short_name", shortName);
        out.put("level", level);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);

        return out;
    }

    @Override
    public String toString() {
        // Kit formats strings and timestamps, including the null case, so every key appears even
        // when its value is missing.
        return  "{id:" + id
                + ", name:" + Kit.stringInQuotsOrNull(name)
                + ", shortName:" + Kit.stringInQuotsOrNull(shortName)
                + ", level:" + level
                + ", createdAt:" + Kit.timestampOrNull(createdAt)
                + ", deletedAt:" + Kit.timestampOrNull(deletedAt) + '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json)
            return  "{\"id\":" + id
                    + ", \"name\":" + Kit.stringInQuotsOrNull(name)
                    + ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName)
                    + ", \"level\":" + level
                    + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                    + (printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "") + '}';

        else
            return  "{id:" + id
                    + ", name:" + Kit.stringInQuotsOrNull(name)
                    + ", short_name:" + Kit.stringInQuotsOrNull(shortName)
                    + ", level:" + level
                    + ", created_at:" + Kit.timestampOrNull(createdAt)
                    + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") + '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        return  "{\"id\":" + id
                + ", \"name\":" + Kit.stringInQuotsOrNull(name)
                + ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName)
                + ", \"level\":" + level
                + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                + (printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "") + '}';
    }
}
