/*
 * Records that one DocumentType belongs to one DocumentTypeGroup, with the createdAt/deletedAt
 * timestamps of ErasableEntity. transactionalModify obtains a TDocumentTypeGroupContent for this
 * entity from the session. _modifyFromTransactional then applies the fields that the transactional
 * flags as modified. The serializers write both references, expanding them from a recursive flag
 * or from names in a field list.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentTypeGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class DocumentTypeGroupContent extends ErasableEntity
{
    private DocumentTypeGroup documentTypeGroup;
    private DocumentType documentType;

    @Override
    public TErasableEntity _getTransactional() {
        TDocumentTypeGroupContent out = new TDocumentTypeGroupContent();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentTypeGroupContent transactionalModify(ISeamlessSession session) {
        return (TDocumentTypeGroupContent)session.beginNewTransactionalModify(this);
    }

    /**
     * t must be a TDocumentTypeGroupContent or the cast throws ClassCastException. Each of the
     * four fields is replaced only when its flag is set; unflagged fields and the id keep their
     * current values.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDocumentTypeGroupContent transactional = (TDocumentTypeGroupContent)t;

        if(transactional.getDocumentTypeGroupModified())
            this.documentTypeGroup = transactional.getDocumentTypeGroup();
        if(transactional.getDocumentTypeModified())
            this.documentType = transactional.getDocumentType();
        if(transactional.getCreatedAtModified())
            this.createdAt = transactional.getCreatedAt();
        if(transactional.getDeletedAtModified())
            this.deletedAt = transactional.getDeletedAt();
    }

    public DocumentTypeGroup getDocumentTypeGroup() {
        return this.documentTypeGroup;
    }

    public DocumentType getDocumentType() {
        return this.documentType;
    }

    public void setDocumentTypeGroup(DocumentTypeGroup documentTypeGroup) {
        this.documentTypeGroup = documentTypeGroup;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    /**
     * A new map on each call. Kit stringifies both references with recursion off, and the two
     * timestamps are stored as raw objects.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("document_type_group_id", Kit.stringifyResourceOrNull(this.documentTypeGroup, true, false, false, false));
        out.put("document_type_id", Kit.stringifyResourceOrNull(this.documentType, true, false, false, false));
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    /**
     * Both references are expanded (third Kit flag true) with the first flag false, and deletedAt
     * is always shown.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", documentTypeGroup:" + Kit.stringifyResourceOrNull(this.documentTypeGroup, false, true, false, true) +
                ", documentType:" + Kit.stringifyResourceOrNull(this.documentType, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                "}";
    }

    /**
     * recursive switches both references and their keys together. True gives "document_type_group"
     * and "document_type" with expanded values; false gives the _id keys. When printDeletedAt is
     * false, deleted_at is removed entirely. The JSON branch quotes keys and passes the fourth Kit
     * flag true.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", " + (recursive ? "\"document_type_group\":" : "\"document_type_group_id\":") + Kit.stringifyResourceOrNull(this.documentTypeGroup, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"document_type\":" : "\"document_type_id\":") + Kit.stringifyResourceOrNull(this.documentType, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                    '}';
        }
        // Same output with bare keys and the fourth Kit flag false, which is not valid JSON.
        return "{" +
                "id:" + this.id +
                ", " + (recursive ? "document_type_group:" : "document_type_group_id:") + Kit.stringifyResourceOrNull(this.documentTypeGroup, true, recursive, false, printDeletedAt) +
                ", " + (recursive ? "document_type:" : "document_type_id:") + Kit.stringifyResourceOrNull(this.documentType, true, recursive, false, printDeletedAt) +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    /**
     * Keys keep the _id suffix even when expanded. recursiveFields must be non-null, since
     * contains and replace are called on it.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // With "document_type_group", only the group is expanded, because removing that name
        // leaves nothing to match. With "document_type_group,document_type", both are expanded,
        // since ",document_type" remains after the removal.
        boolean document_type_group_rec = recursiveFields.contains("document_type_group");
        // "document_type_group" itself contains "document_type", so it is removed before the
        // document_type test.
        boolean document_type_rec = recursiveFields.replace("document_type_group", "").contains("document_type");
        return "{" +
        "\"id\":" + this.id +
        ", " + "\"document_type_group_id\":" + Kit.stringifyResourceOrNull(this.documentTypeGroup, true, document_type_group_rec, true, printDeletedAt) +
        ", " + "\"document_type_id\":" + Kit.stringifyResourceOrNull(this.documentType, true, document_type_rec, true, printDeletedAt) +
        ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
        (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
        '}';
    }
}
