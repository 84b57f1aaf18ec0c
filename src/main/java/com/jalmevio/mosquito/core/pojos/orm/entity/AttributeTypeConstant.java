/*
 * Holds one constant value of an attribute type, with a priority, and formats it as a map or as
 * text. Changes are staged on a TAttributeTypeConstant that transactionalModify gets from the
 * session. _modifyFromTransactional then copies back only the fields flagged as modified,
 * including the inherited createdAt and deletedAt. fieldsAsMap, toString and the two
 * machine-string methods format the same fields, differing in key names, quoting, whether the
 * attribute type is nested and whether deletedAt is printed.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeConstant;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Entity holding one constant value for an attribute type, with a priority. Changes go through a
 * TAttributeTypeConstant transactional object rather than the setters.
 */
public class AttributeTypeConstant extends ErasableEntity {
    private AttributeType attributeType;
    /**
     * Primitive int, so it reads 0 until a value is set.
     */
    private int priority;
    /**
     * Stays null until set, which the string forms print through Kit.stringInQuotsOrNull.
     */
    private String constantValue;

    @Override
    public TErasableEntity _getTransactional() {
        // Builds a fresh transactional object tied to this entity, without copying any field
        // values into it.
        TAttributeTypeConstant out = new TAttributeTypeConstant();
        out.setAppropriateResource(this);
        return out;
    }
    @Override
    public TAttributeTypeConstant transactionalModify(ISeamlessSession session) {
        // The session's result is cast, so a session returning another transactional type would
        // throw ClassCastException here.
        return (TAttributeTypeConstant) session.beginNewTransactionalModify(this);
    }
    @Override
    public void _modifyFromTransactional(TResource t) {
        TAttributeTypeConstant _tt = (TAttributeTypeConstant) t;
        // Each field is copied only when its modified flag is set, so a change that sets just
        // priority leaves attributeType and constantValue as they were.
        if (_tt.getAttributeTypeModified()) attributeType = _tt.getAttributeType();
        if (_tt.getPriorityModified()) priority = _tt.getPriority();
        if (_tt.getConstantValueModified()) constantValue = _tt.getConstantValue();

        // createdAt and deletedAt come from the base class but are applied from the transactional
        // here too.
        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }
    public int getPriority() {
        return priority;
    }
    public String getConstantValue() {
        return constantValue;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
    public void setConstantValue(String constantValue) {
        this.constantValue = constantValue;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // Stores the attribute type in its stringified form under attribute_type_id rather than
        // the entity itself.
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("priority", priority);
        out.put("constant_value", constantValue);

        // Timestamps go into the map as raw values, unlike the string forms, which format them
        // through Kit.timestampOrNull.
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);

        return out;
    }

    @Override
    public String toString() {
        // Uses camel-case keys, unlike the snake-case keys of the machine strings.
        return "{id:" + id
                + ", attributeType:" + Kit.stringifyResourceOrNull(attributeType, false, true, false, true)
                + ", priority:" + priority
                + ", constantValue:" + Kit.stringInQuotsOrNull(constantValue)
                + ", createdAt:" + Kit.timestampOrNull(createdAt)
                + ", deletedAt:" + Kit.timestampOrNull(deletedAt)
                + "}";
    }
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // JSON form: the key becomes attribute_type when recursive is true and attribute_type_id
        // otherwise, and true is passed as Kit's fourth argument in place of the false used below.
        if (json) return "{\"id\":" + id + ", "
                + ((recursive) ? "\"attribute_type\":" : "\"attribute_type_id\":") + Kit.stringifyResourceOrNull(attributeType, true, recursive, true, printDeletedAt) + ", "
                + "\"priority\":" + priority + ", "
                + "\"constant_value\":" + Kit.stringInQuotsOrNull(constantValue) + ", "
                + "\"created_at\":" + Kit.timestampOrNull(createdAt)
                + ((printDeletedAt) ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "")
                + '}';
        // Non-JSON form: same fields as the JSON branch, but with unquoted keys; deleted_at is
        // added only when printDeletedAt is true.
        return "{id:" + id + ", "
                + ((recursive) ? "attribute_type:" : "attribute_type_id:") + Kit.stringifyResourceOrNull(attributeType, true, recursive, false, printDeletedAt) + ", "
                + "priority:" + priority + ", "
                + "constant_value:" + Kit.stringInQuotsOrNull(constantValue) + ", "
                + "created_at:" + Kit.timestampOrNull(createdAt)
                + ((printDeletedAt) ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "")
                + '}';
    }
    /**
     * Always emits JSON; recursiveFields must not be null, since calling contains on null throws
     * NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // A plain substring test, so any recursiveFields string containing "attribute_type"
        // enables nesting. The key stays attribute_type_id either way.
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        return "{\"id\":" + id + ", "
                + "\"attribute_type_id\":" + Kit.stringifyResourceOrNull(attributeType, true, attribute_type_rec, true, printDeletedAt) + ", "
                + "\"priority\":" + priority + ", "
                + "\"constant_value\":" + Kit.stringInQuotsOrNull(constantValue) + ", "
                + "\"created_at\":" + Kit.timestampOrNull(createdAt)
                + ((printDeletedAt) ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "")
                + '}';
    }
}
