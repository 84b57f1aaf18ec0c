/*
 * Links a document type to an attribute type with minimum and maximum counts, and renders that
 * link as a map or as text. Changes go through transactionalModify, which asks the session for a
 * TDocumentAttributeType. That object is later applied back through _modifyFromTransactional,
 * which copies only the fields it flags as modified. The serialisers share one field set and
 * differ in key names, quoting and how the referenced resources are passed to Kit.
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

public class DocumentAttributeType extends ErasableEntity {
    private DocumentType documentType;
    private AttributeType attributeType;
    /**
     * The counts are primitive ints, so an unset count reads as 0 rather than null in every
     * serialised form.
     */
    private int minCount;
    private int maxCount;

    @Override
    public TErasableEntity _getTransactional() {
        // Returned as the base TErasableEntity type, unlike transactionalModify, which casts the
        // session's result to the concrete TDocumentAttributeType.
        TDocumentAttributeType out = new TDocumentAttributeType();
        out.setAppropriateResource(this);
        return out;
    }
    @Override
    public TDocumentAttributeType transactionalModify(ISeamlessSession session) {
        return (TDocumentAttributeType) session.beginNewTransactionalModify(this);
    }
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDocumentAttributeType _tt = (TDocumentAttributeType) t;
        // Each field is copied only if its modified flag is set. A transactional object that
        // changed only maxCount leaves documentType, attributeType and minCount as they were, and
        // the inherited timestamps follow the same rule.
        if (_tt.getDocumentTypeModified()) documentType = _tt.getDocumentType();
        if (_tt.getAttributeTypeModified()) attributeType = _tt.getAttributeType();
        if (_tt.getMinCountModified()) minCount = _tt.getMinCount();
        if (_tt.getMaxCountModified()) maxCount = _tt.getMaxCount();

        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    public DocumentType getDocumentType() {
        return documentType;
    }
    public AttributeType getAttributeType() {
        return attributeType;
    }
    public int getMinCount() {
        return minCount;
    }
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * These setters write the fields directly and do not go through the transactional object or
     * its modified flags.
     */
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

    @Override
    public Map<String, Object> fieldsAsMap() {
        // References appear as their id-style stringification under *_id keys. The entity's own id
        // is not among the map's keys.
        Map<String, Object> out = new HashMap<>();
        out.put("document_type_id", Kit.stringifyResourceOrNull(documentType, true, false, false, false));
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("min_count", minCount);
        out.put("max_count", maxCount);

        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);

        return out;
    }

    @Override
    public String toString() {
        return "{id:" + id
                + ", documentType:" + Kit.stringifyResourceOrNull(documentType, false, true, false, true)
                + ", attributeType:" + Kit.stringifyResourceOrNull(attributeType, false, true, false, true)
                + ", minCount:" + minCount
                + ", maxCount:" + maxCount
                + ", createdAt:" + Kit.timestampOrNull(createdAt)
                + ", deletedAt:" + Kit.timestampOrNull(deletedAt)
                + "}";
    }
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // In JSON mode every key is quoted. The recursive flag renames the reference keys, for
        // example from document_type_id to document_type, and is also passed on to Kit for each
        // reference. deleted_at is appended only when printDeletedAt is true.
        if (json) return "{\"id\":" + id + ", "
                + ((recursive) ? "\"document_type\":" : "\"document_type_id\":") + Kit.stringifyResourceOrNull(documentType, true, recursive, true, printDeletedAt) + ", "
                + ((recursive) ? "\"attribute_type\":" : "\"attribute_type_id\":") + Kit.stringifyResourceOrNull(attributeType, true, recursive, true, printDeletedAt) + ", "
                + "\"min_count\":" + minCount + ", "
                + "\"max_count\":" + maxCount + ", "
                + "\"created_at\":" + Kit.timestampOrNull(createdAt)
                + ((printDeletedAt) ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "")
                + '}';
        // Uses the same layout and key choice as the JSON branch, but with unquoted keys and false
        // as the fourth Kit argument.
        return "{id:" + id + ", "
                + ((recursive) ? "document_type:" : "document_type_id:") + Kit.stringifyResourceOrNull(documentType, true, recursive, false, printDeletedAt) + ", "
                + ((recursive) ? "attribute_type:" : "attribute_type_id:") + Kit.stringifyResourceOrNull(attributeType, true, recursive, false, printDeletedAt) + ", "
                + "min_count:" + minCount + ", "
                + "max_count:" + maxCount + ", "
                + "created_at:" + Kit.timestampOrNull(createdAt)
                + ((printDeletedAt) ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "")
                + '}';
    }
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Recursion is chosen per reference by substring search. A recursiveFields value of
        // "document_type,attribute_type" turns on both, and a value such as "attribute_type_extra"
        // also matches attribute_type. The keys keep their _id suffix whether or not recursion is
        // on.
        boolean document_type_rec = recursiveFields.contains("document_type");
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        return "{\"id\":" + id + ", "
                + "\"document_type_id\":" + Kit.stringifyResourceOrNull(documentType, true, false, document_type_rec, printDeletedAt) + ", "
                + "\"attribute_type_id\":" + Kit.stringifyResourceOrNull(attributeType, true, false, attribute_type_rec, printDeletedAt) + ", "
                + "\"min_count\":" + minCount + ", "
                + "\"max_count\":" + maxCount + ", "
                + "\"created_at\":" + Kit.timestampOrNull(createdAt)
                + ((printDeletedAt) ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "")
                + '}';
    }
}
