/*
 * Holds one link between a DocumentType and an AttributeType, with two int bounds and the
 * createdAt/deletedAt timestamps of ErasableEntity. Edits go through a TDocumentAttributeType:
 * transactionalModify asks the session for one bound to this entity, and _modifyFromTransactional
 * later copies back only the fields it marks as modified. The other methods render the same fields
 * as a map, a readable toString, and two machine strings. In the machine strings, flags or a
 * field-name list decide how far the linked resources are nested.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class DocumentTypeAttribute extends ErasableEntity
{
    private DocumentType documentType;
    private AttributeType attributeType;
    /**
     * Both bounds are stored exactly as the setters and _modifyFromTransactional give them;
     * nothing in this class compares them or limits their range.
     */
    private int minCount;
    private int maxCount;

    /**
     * Builds a fresh TDocumentAttributeType on each call and attaches this entity to it through
     * setAppropriateResource.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TDocumentAttributeType out = new TDocumentAttributeType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentAttributeType transactionalModify(ISeamlessSession session) {
        return (TDocumentAttributeType)session.beginNewTransactionalModify(this);
    }

    /**
     * t must be a TDocumentAttributeType, else the cast throws ClassCastException. A field is
     * overwritten only when its modified flag is set, so a transactional that changed only
     * maxCount leaves the references, minCount and both timestamps as they were. A flagged null is
     * copied as null. The id is never taken from t.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDocumentAttributeType transactional = (TDocumentAttributeType)t;

        if(transactional.getDocumentTypeModified())
            this.documentType = transactional.getDocumentType();
        if(transactional.getAttributeTypeModified())
            this.attributeType = transactional.getAttributeType();
        if(transactional.getMinCountModified())
            this.minCount = transactional.getMinCount();
        if(transactional.getMaxCountModified())
            this.maxCount = transactional.getMaxCount();
        if(transactional.getCreatedAtModified())
            this.createdAt = transactional.getCreatedAt();
        if(transactional.getDeletedAtModified())
            this.deletedAt = transactional.getDeletedAt();
    }

    public DocumentType getDocumentType() {
        return this.documentType;
    }

    public AttributeType getAttributeType() {
        return this.attributeType;
    }

    public int getMinCount() {
        return this.minCount;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * A new HashMap on each call. Kit stringifies the references with recursion off and the counts
     * are boxed to Integer. The timestamps go in as raw objects, not through timestampOrNull, and
     * deleted_at is present even when null.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("document_type_id", Kit.stringifyResourceOrNull(this.documentType, true, false, false, false));
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(this.attributeType, true, false, false, false));
        out.put("min_count", this.minCount);
        out.put("max_count", this.maxCount);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    /**
     * Readable form with camelCase keys and the first Kit flag false. Only attributeType is
     * expanded, and deletedAt is always printed, unlike in the machine forms.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", documentType:" + Kit.stringifyResourceOrNull(this.documentType, false, false, false, true) +
                ", attributeType:" + Kit.stringifyResourceOrNull(this.attributeType, false, true, false, true) +
                ", minCount:" + this.minCount +
                ", maxCount:" + this.maxCount +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                "}";
    }

    /**
     * When recursive is true, the attribute_type key loses the "_id" suffix. The document type
     * lists its attributes, so it is always written under document_type_id with recursion off (as
     * trees write their parent); otherwise the two would print each other. When printDeletedAt is
     * false, deleted_at is left out entirely rather than printed as null.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // Quoted keys and the fourth Kit flag true. With recursive false and printDeletedAt false,
        // the result holds id, document_type_id, attribute_type_id, min_count, max_count and
        // created_at in that order, with no deleted_at key.
        if(json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", \"document_type_id\":" + Kit.stringifyResourceOrNull(this.documentType, true, false, true, printDeletedAt) +
                    ", " + (recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") + Kit.stringifyResourceOrNull(this.attributeType, true, recursive, true, printDeletedAt) +
                    ", \"min_count\":" + this.minCount +
                    ", \"max_count\":" + this.maxCount +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                    '}';
        }
        // Same order with bare keys and the fourth Kit flag false, so this string is not valid
        // JSON.
        return "{" +
                "id:" + this.id +
                ", document_type_id:" + Kit.stringifyResourceOrNull(this.documentType, true, false, false, printDeletedAt) +
                ", " + (recursive ? "attribute_type:" : "attribute_type_id:") + Kit.stringifyResourceOrNull(this.attributeType, true, recursive, false, printDeletedAt) +
                ", min_count:" + this.minCount +
                ", max_count:" + this.maxCount +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    /**
     * Each reference's nesting is picked by a substring test on recursiveFields, which must not be
     * null or contains throws NullPointerException. "attribute_type" expands only the attribute
     * type; "attribute_type,document_type" expands both. Unlike in toMachineString, the keys keep
     * their _id suffix whether or not the value is expanded.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean document_type_rec = recursiveFields.contains("document_type");
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        return "{" +
        "\"id\":" + this.id +
        ", " + "\"document_type_id\":" + Kit.stringifyResourceOrNull(this.documentType, true, document_type_rec, true, printDeletedAt) +
        ", " + "\"attribute_type_id\":" + Kit.stringifyResourceOrNull(this.attributeType, true, attribute_type_rec, true, printDeletedAt) +
        ", \"min_count\":" + this.minCount +
        ", \"max_count\":" + this.maxCount +
        ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
        (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
        '}';
    }
}
