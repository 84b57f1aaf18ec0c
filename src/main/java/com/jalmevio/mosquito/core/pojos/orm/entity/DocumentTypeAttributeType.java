/*
 * Stores a DocumentType-to-AttributeType link with minCount and maxCount, edited through a
 * TDocumentAttributeType transactional. transactionalModify opens that transactional through the
 * session, and _modifyFromTransactional copies its flagged fields back, so edits reach the entity
 * only in that second step. The serializers read the same six fields. toMachineString lets one
 * recursive flag expand both references and rename both keys, while toMachineStringJson decides
 * each reference separately from a field list.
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

public class DocumentTypeAttributeType extends ErasableEntity
{
    private DocumentType documentType;
    private AttributeType attributeType;
    /**
     * minCount and maxCount are plain ints set as given; no method here checks one against the
     * other.
     */
    private int minCount;
    private int maxCount;

    /**
     * Returns a new TDocumentAttributeType bound to this entity on every call.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TDocumentAttributeType out = new TDocumentAttributeType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentAttributeType transactionalModify(ISeamlessSession session) {
        // The session's result is cast to TDocumentAttributeType. Any other returned type
        // throws ClassCastException.
        return (TDocumentAttributeType)session.beginNewTransactionalModify(this);
    }

    /**
     * Copies back only flagged fields: for instance, a transactional with just getMinCountModified
     * true updates minCount and nothing else. A set flag with a null value clears the reference.
     * Passing any other TResource type fails at the cast with ClassCastException, and the id is
     * never changed.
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
     * Builds a fresh map in which Kit stringifies both references with recursion off. createdAt
     * and deletedAt go in unformatted, and deleted_at is always included.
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
     * Both references are expanded here (third Kit flag true) and the first flag is false.
     * deletedAt is printed regardless of any setting.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", documentType:" + Kit.stringifyResourceOrNull(this.documentType, false, true, false, true) +
                ", attributeType:" + Kit.stringifyResourceOrNull(this.attributeType, false, true, false, true) +
                ", minCount:" + this.minCount +
                ", maxCount:" + this.maxCount +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                "}";
    }

    /**
     * One recursive flag drives both references. True expands each one and drops the _id suffix
     * from its key, giving "document_type" and "attribute_type"; false keeps "document_type_id"
     * and "attribute_type_id". The JSON branch quotes keys and passes the fourth Kit flag true.
     * When printDeletedAt is false, the deleted_at entry is left out instead of printed.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", " + (recursive ? "\"document_type\":" : "\"document_type_id\":") + Kit.stringifyResourceOrNull(this.documentType, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") + Kit.stringifyResourceOrNull(this.attributeType, true, recursive, true, printDeletedAt) +
                    ", \"min_count\":" + this.minCount +
                    ", \"max_count\":" + this.maxCount +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                    '}';
        }
        // Unquoted keys and the fourth Kit flag false, so the text is not valid JSON, though the
        // layout matches.
        return "{" +
                "id:" + this.id +
                ", " + (recursive ? "document_type:" : "document_type_id:") + Kit.stringifyResourceOrNull(this.documentType, true, recursive, false, printDeletedAt) +
                ", " + (recursive ? "attribute_type:" : "attribute_type_id:") + Kit.stringifyResourceOrNull(this.attributeType, true, recursive, false, printDeletedAt) +
                ", min_count:" + this.minCount +
                ", max_count:" + this.maxCount +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    /**
     * Each reference is expanded only if its name occurs in recursiveFields; for example,
     * "document_type" expands the document type alone. recursiveFields must be non-null or
     * contains throws NullPointerException. The keys stay "document_type_id" and
     * "attribute_type_id" even when expanded.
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
