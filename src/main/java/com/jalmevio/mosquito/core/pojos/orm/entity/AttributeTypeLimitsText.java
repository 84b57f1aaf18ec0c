/*
 * Adds a text mask and an integer size limit to the attribute-type limits entity, using the
 * parent's transactional pattern. _getTransactional and transactionalModify produce a
 * TAttributeTypeLimitsText. _modifyFromTransactional first lets the parent apply attributeType and
 * the timestamps, then copies the flagged mask and size fields. Every map and string form lists
 * mask and size_limit ahead of the inherited fields and builds those inherited fields itself
 * rather than reusing the parent's output.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeLimitsText extends AttributeTypeLimits{

    private String mask;
    /**
     * As a primitive, sizeLimit reads 0 until it is set, and it is written unquoted in every
     * string form; mask goes through Kit.stringInQuotsOrNull instead.
     */
    private int sizeLimit;

    @Override
    public TErasableEntity _getTransactional() {
        // Creating the subclass type here is what allows _modifyFromTransactional below to cast t
        // to TAttributeTypeLimitsText.
        TAttributeTypeLimitsText out = new TAttributeTypeLimitsText();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeLimitsText transactionalModify(ISeamlessSession session) {
        return (TAttributeTypeLimitsText) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The parent call applies attributeType and the timestamps first. The cast then throws
        // ClassCastException if t is only a TAttributeTypeLimits. The timestamps are applied again
        // below from the same flags, so the result does not change.
        super._modifyFromTransactional(t);
        TAttributeTypeLimitsText _tt = (TAttributeTypeLimitsText) t;
        if (_tt.getMaskModified())
            this.mask = _tt.getMask();
        // sizeLimit is copied only when flagged, so a size the transactional copy never set cannot
        // reset the limit to 0.
        if (_tt.getSizeLimitModified())
            this.sizeLimit = _tt.getSizeLimit();
        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    public String getMask() {
        return mask;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // The map keys use the snake_case names, "mask" and "size_limit".
        out.put("mask", mask);
        out.put("size_limit", sizeLimit);
        // The parent's keys are rebuilt here instead of being taken from super.fieldsAsMap(), so
        // any key added to the parent map must also be added here.
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }


    @Override
    public String toString() {
        // The debug form uses camelCase keys, always prints deletedAt, and passes fixed flags to
        // Kit rather than caller-chosen ones.
        return "{" +
                "id:" + id +
                ", mask:" + Kit.stringInQuotsOrNull(mask) +
                ", sizeLimit:" + sizeLimit +
                ", attributeType:" + Kit.stringifyResourceOrNull(attributeType, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }


    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // The order is id, mask, size_limit, the attribute type, created_at, then deleted_at only
        // when printDeletedAt is set. For example, id 3 with size limit 40, json false and
        // printDeletedAt false gives {id:3, mask:…, size_limit:40, attribute_type_id:…,
        // created_at:…}.
        if (json) {
            return "{" +
                    "\"id\":" + id +
                    ", \"mask\":" + Kit.stringInQuotsOrNull(mask) +
                    ", \"size_limit\":" + sizeLimit +
                    ", " + (recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") +
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", mask:" + Kit.stringInQuotsOrNull(mask) +
                    ", size_limit:" + sizeLimit +
                    ", " + (recursive ? "attribute_type:" : "attribute_type_id:") +
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // This is the same substring test as in the parent. mask and size_limit are plain values
        // and are never expanded, so only the attribute type responds to recursiveFields.
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        return "{" +
                "\"id\":" + id +
                ", \"mask\":" + Kit.stringInQuotsOrNull(mask) +
                ", \"size_limit\":" +sizeLimit +
                ", " + "\"attribute_type_id\":" +
                Kit.stringifyResourceOrNull(attributeType, true, attribute_type_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
