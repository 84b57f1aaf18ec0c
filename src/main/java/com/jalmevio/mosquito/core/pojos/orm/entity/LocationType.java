/*
 * Stores a location type with a name and a short name as an erasable entity, using the same
 * transactional round trip as the other entities. Edits go through a TLocationType obtained from
 * transactionalModify and come back through _modifyFromTransactional, which applies only the
 * flagged fields. It refers to no other entity, so none of its serialisers nest anything.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TLocationType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class LocationType extends ErasableEntity {
    private String name;
    private String shortName;
    
    public LocationType() {
    }

    @Override
    public TErasableEntity _getTransactional() {
        // A fresh copy on each call, linked back to this entity through setAppropriateResource.
        TLocationType out = new TLocationType();
        out.setAppropriateResource(this);
        
        return out;
    }
    
    @Override
    public TLocationType transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns a TLocationType; any other type throws
        // ClassCastException.
        return (TLocationType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TLocationType _tt = (TLocationType) t;

        // Only fields marked modified on the copy are applied, so name and shortName can each
        // change alone; id is never touched.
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
    
    public String getName() {return name;}
    public String getShortName() {return shortName;}
    
    public void setName(String name) {this.name = name;}
    public void setShortName(String shortName) {this.shortName = shortName;}
    
    @Override
    public Map<String, Object> fieldsAsMap() {
        // Keys are snake_case in a new, unordered HashMap; the timestamps stay as raw values.
        final Map<String, Object> out = new HashMap<>();
        
        out.put("name", name);
        out.put("short_name", shortName);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        
        return out;
    }
    
    @Override
    public String toString() {
        return "{id:"+id+
               ", name:"+Kit.stringInQuotsOrNull(name)+
               ", shortName:"+Kit.stringInQuotsOrNull(shortName)+
               ", createdAt:"+Kit.timestampOrNull(createdAt)+
               ", deletedAt:"+Kit.timestampOrNull(deletedAt)+
               "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive is unused because there is nothing nested; json only decides whether keys are
        // quoted, and deleted_at is added only when printDeletedAt is true.
        if (json) {
            return "{\"id\":"+id+
                   ", \"name\":"+Kit.stringInQuotsOrNull(name)+
                   ", \"short_name\":"+Kit.stringInQuotsOrNull(shortName)+
                   ", \"created_at\":"+Kit.timestampOrNull(createdAt)+
                   (printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")+
                   '}';
        } else {
            return "{id:"+id+
                   ", name:"+Kit.stringInQuotsOrNull(name)+
                   ", short_name:"+Kit.stringInQuotsOrNull(shortName)+
                   ", created_at:"+Kit.timestampOrNull(createdAt)+
                   (printDeletedAt?", deleted_at:"+Kit.timestampOrNull(deletedAt):"")+
                   '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) { //Keys are defaulted to be snake-case
        // recursiveFields is never read, so even null is accepted here; deleted_at appears only
        // when printDeletedAt is true.
        return "{\"id\":"+id+", \"name\":"+Kit.stringInQuotsOrNull(name)+", \"short_name\":"+Kit.stringInQuotsOrNull(shortName)+
               ", \"created_at\":"+Kit.timestampOrNull(createdAt)+
               (printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")+
               '}';
    }
    
}
