/*
 * Records an earlier value of a document attribute: the attribute it relates to, the old data as
 * text and the client who made the change, together with the inherited id and timestamps. A
 * TDocumentAttributeHistory obtained from the session collects edits, and _modifyFromTransactional
 * copies back only the fields flagged as modified. The remaining methods render these fields as a
 * column map, a camelCase debug string, and machine strings whose relation keys depend on the
 * recursive flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentAttributeHistory;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class DocumentAttributeHistory extends ErasableEntity {
    private DocumentAttribute documentAttributeStructure;
    private String oldData;
    private Client author;

    @Override
    public TErasableEntity _getTransactional() {
        // The copy is tied to this entity through setAppropriateResource before it is returned.
        TDocumentAttributeHistory out = new TDocumentAttributeHistory();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentAttributeHistory transactionalModify(ISeamlessSession session) {
        // The cast expects a TDocumentAttributeHistory from the session, and any other type throws
        // ClassCastException.
        return (TDocumentAttributeHistory) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // A different TResource subtype throws ClassCastException. Each field changes only when
        // its Modified flag is set, so unflagged fields keep their values even if the copy holds
        // null.
        TDocumentAttributeHistory _tt = (TDocumentAttributeHistory) t;
        if (_tt.getDocumentAttributeStructureModified()) {
            this.documentAttributeStructure = _tt.getDocumentAttributeStructure();
        }
        if (_tt.getOldDataModified()) {
            this.oldData = _tt.getOldData();
        }
        if (_tt.getAuthorModified()) {
            this.author = _tt.getAuthor();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public DocumentAttributeHistory() {
    }

    public DocumentAttribute getDocumentAttributeStructure() {
        return documentAttributeStructure;
    }

    public String getOldData() {
        return oldData;
    }

    public Client getAuthor() {
        return author;
    }

    public void setDocumentAttributeStructure(DocumentAttribute documentAttributeStructure) {
        this.documentAttributeStructure = documentAttributeStructure;
    }

    public void setOldData(String oldData) {
        this.oldData = oldData;
    }

    public void setAuthor(Client author) {
        this.author = author;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // The attribute and the author are stored as strings from Kit, oldData is stored as is,
        // and the dates are stored as the field objects, not as formatted text.
        out.put("document_attribute_structure_id", Kit.stringifyResourceOrNull(documentAttributeStructure, true, false, false, false));
        out.put("old_data", this.oldData);
        out.put("author_id", Kit.stringifyResourceOrNull(author, true, false, false, false));
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // oldData is quoted through stringInQuotsOrNull, and the deletedAt pair is always printed
        // in this form.
        return "{id:" + this.id +
                ", documentAttributeStructure:" + Kit.stringifyResourceOrNull(documentAttributeStructure, false, true, false, true) +
                ", oldData:" + Kit.stringInQuotsOrNull(oldData) +
                ", author:" + Kit.stringifyResourceOrNull(author, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // recursive switches each relation key between its _id name and its bare name and
            // passes the flag to Kit. If printDeletedAt is false, deleted_at is left out entirely,
            // and nested entities receive the same flag.
            return "{\"id\":" + this.id +
                    ", " +
                    (recursive ? "\"document_attribute_structure\":" : "\"document_attribute_structure_id\":")
                    + Kit.stringifyResourceOrNull(documentAttributeStructure, true, recursive, true, printDeletedAt) +
                    ", \"old_data\":" + Kit.stringInQuotsOrNull(oldData) +
                    ", " +
                    (recursive ? "\"author\":" : "\"author_id\":")
                    + Kit.stringifyResourceOrNull(author, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        // Same fields as the JSON branch, but with unquoted keys.
        return "{id:" + this.id +
                ", " + (recursive ? "document_attribute_structure:" : "document_attribute_structure_id:")
                + Kit.stringifyResourceOrNull(documentAttributeStructure, true, recursive, false, printDeletedAt) +
                ", old_data:" + Kit.stringInQuotsOrNull(oldData) +
                ", " + (recursive ? "author:" : "author_id:")
                + Kit.stringifyResourceOrNull(author, true, recursive, false, printDeletedAt) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // The two field names do not contain each other, so plain contains checks select them
        // without overlap. recursiveFields must not be null.
        boolean document_attribute_structure_rec = recursiveFields.contains("document_attribute_structure");
        boolean author_rec = recursiveFields.contains("author");

        // The keys stay document_attribute_structure_id and author_id whatever the flags are. Each
        // flag goes into the fourth argument of stringifyResourceOrNull, while the third is fixed
        // to false.
        return "{\"id\":" + this.id +
                ", " +
                "\"document_attribute_structure_id\":" + Kit.stringifyResourceOrNull(documentAttributeStructure, true, false, document_attribute_structure_rec, printDeletedAt) +
                ", \"old_data\":" + Kit.stringInQuotsOrNull(oldData) +
                ", " +
                "\"author_id\":" + Kit.stringifyResourceOrNull(author, true, false, author_rec, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
