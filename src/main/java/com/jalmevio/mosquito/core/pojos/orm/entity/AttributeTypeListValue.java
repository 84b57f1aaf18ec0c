/*
 * Pairs an int value with a name and description under one AttributeType, plus the id and
 * timestamps inherited from ErasableEntity. Changes go through a TAttributeTypeListValue:
 * _getTransactional builds one bound to this entity, or transactionalModify gets one from the
 * session. _modifyFromTransactional then copies back only the fields it marks as modified.
 * fieldsAsMap, toString, toMachineString and toMachineStringJson render the same fields as a map,
 * a debug string and machine strings.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeListValue;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeListValue extends ErasableEntity {
    //Foreign Keys
    private AttributeType attributeType;

    //Fields
    private int value;
    /**
     * name and description are null until set; the string forms pass them through
     * Kit.stringInQuotsOrNull, while fieldsAsMap stores them as they are.
     */
    private String name;
    private String description;

    @Override
    public TErasableEntity _getTransactional() {
        // A new wrapper is made on each call and tied to this entity by setAppropriateResource.
        TAttributeTypeListValue out = new TAttributeTypeListValue();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeListValue transactionalModify(ISeamlessSession session) {
        // The returned object comes from the session, and the cast throws ClassCastException if it
        // is any other transactional type.
        return (TAttributeTypeListValue) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // No superclass method is called here, unlike in AttributeTypeLimitsTimestamp, so the
        // inherited createdAt and deletedAt are also copied in this method. Only flagged fields
        // change: a transactional with just getNameModified true updates name and leaves value,
        // description and both timestamps alone.
        TAttributeTypeListValue _tt = (TAttributeTypeListValue) t;
        if(_tt.getAttributeTypeModified()) {
            this.attributeType = _tt.getAttributeType();
        }
        if(_tt.getValueModified()) {
            this.value = _tt.getValue();
        }
        if(_tt.getNameModified()) {
            this.name = _tt.getName();
        }
        if(_tt.getDescriptionModified()) {
            this.description = _tt.getDescription();
        }
        if(_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    /**
     * Because the field is a primitive int, an entity whose value was never assigned returns 0,
     * not null.
     */
    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Map<String, Object> fieldsAsMap()
    {
        // The map has no id key; value is autoboxed to Integer, so it is never null, while name,
        // description and the timestamps may be stored as null values.
        Map<String, Object> out = new HashMap<>();
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType,true,false,false,false));
        out.put("value", value);
        out.put("name", name);
        out.put("description", description);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // This debug form uses camelCase keys and passes false,true,false,true to
        // stringifyResourceOrNull, unlike the snake_case machine forms below.
        return  "{"+
                    "id:"+id+
                    ", attributeType:"+Kit.stringifyResourceOrNull(attributeType,false,true,false,true)+
                    ", value:"+value+
                    ", name:"+Kit.stringInQuotsOrNull(name)+
                    ", description:"+Kit.stringInQuotsOrNull(description)+
                    ", createdAt:"+Kit.timestampOrNull(createdAt)+
                    ", deletedAt:"+Kit.timestampOrNull(deletedAt)+
                "}";
    }
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // With json true, keys are quoted and true goes as the fourth stringifyResourceOrNull
        // argument. With recursive true, the key becomes attribute_type and the flag is forwarded
        // so the nested type can expand. With printDeletedAt false, deleted_at is omitted and the
        // flag is passed down as well.
        if(json) {
            return "{" +
                    "\"id\":" + id +
                    ", " +(recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") +  Kit.stringifyResourceOrNull(attributeType, true,recursive, true, printDeletedAt) +
                    ", \"value\":" + value +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        else {
            return "{" +
                    "id:" + id +
                    ", " +(recursive ? "attribute_type:" : "attribute_type_id:") + Kit.stringifyResourceOrNull(attributeType, true,recursive, false, printDeletedAt) +
                    ", value:" + value +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", description:" + Kit.stringInQuotsOrNull(description) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // This is a substring test: any recursiveFields containing "attribute_type" expands the
        // nested type, and a null argument throws NullPointerException. The key stays
        // attribute_type_id even when the value is expanded.
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        return
                "{" +
                        "\"id\":" + id +
                        ", " +"\"attribute_type_id\":" + Kit.stringifyResourceOrNull(attributeType, true,attribute_type_rec, true, printDeletedAt) +
                        ", \"value\":" + value +
                        ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                        ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                        ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                        (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                        '}';
    }
}
