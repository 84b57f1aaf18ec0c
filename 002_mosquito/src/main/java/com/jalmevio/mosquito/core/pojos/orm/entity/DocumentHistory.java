/*
 * Holds one recorded state of a document: the state, the document it belongs to and the change
 * date, plus the id and creation and deletion timestamps inherited from ErasableEntity. Edits go
 * through a transactional copy. transactionalModify asks the session for a TDocumentHistory, and
 * _modifyFromTransactional later copies back only the fields that the copy marks as modified. The
 * other methods render the same fields as a column map, a debug string, and machine strings in
 * either JSON or unquoted-key form.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class DocumentHistory extends ErasableEntity {
    private DocumentState state;
    private Document document;
    private DateTime changeDate;

    @Override
    public TErasableEntity _getTransactional() {
        // The new copy is bound to this entity through setAppropriateResource before it is
        // returned.
        TDocumentHistory out = new TDocumentHistory();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentHistory transactionalModify(ISeamlessSession session) {
        // The session builds the copy. The cast expects a TDocumentHistory, and any other type
        // throws ClassCastException.
        return (TDocumentHistory) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Passing any other TResource subtype throws ClassCastException. Each field is overwritten
        // only when its Modified flag is set, so a field that was not touched keeps its current
        // value even if the copy holds null for it.
        TDocumentHistory _tt = (TDocumentHistory) t;
        if (_tt.getStateModified()) {
            this.state = _tt.getState();
        }
        if (_tt.getDocumentModified()) {
            this.document = _tt.getDocument();
        }
        if (_tt.getChangeDateModified()) {
            this.changeDate = _tt.getChangeDate();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public DocumentHistory() {
    }

    public DocumentState getState() {
        return state;
    }

    public Document getDocument() {
        return document;
    }

    public DateTime getChangeDate() {
        return changeDate;
    }

    public void setState(DocumentState state) {
        this.state = state;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setChangeDate(DateTime changeDate) {
        this.changeDate = changeDate;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Related entities are reduced to strings by Kit with the flags (true, false, false,
        // false). The dates go in as the field objects themselves, not as formatted text.
        Map<String, Object> out = new HashMap<>();
        out.put("document_state_id", Kit.stringifyResourceOrNull(state, true, false, false, false));
        out.put("document_id", Kit.stringifyResourceOrNull(document, true, false, false, false));
        out.put("change_date", this.changeDate);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Debug form with camelCase keys; unlike the machine strings, it always includes
        // deletedAt.
        return "{id:" + this.id +
                ", state:" + Kit.stringifyResourceOrNull(state, false, true, false, true) +
                ", document:" + Kit.stringifyResourceOrNull(document, false, true, false, true) +
                ", changeDate:" + Kit.timestampOrNull(changeDate) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // When recursive is set, each relation key drops its _id suffix (document_state instead of
        // document_state_id), and the flag is passed on to Kit. When printDeletedAt is false, the
        // deleted_at pair is left out rather than printed as null, and nested entities receive the
        // same flag.
        if (json) {
            return "{\"id\":" + this.id +
                    ", " +
                    (recursive ? "\"document_state\":" : "\"document_state_id\":")
                    + Kit.stringifyResourceOrNull(state, true, recursive, true, printDeletedAt) +
                    ", " +
                    (recursive ? "\"document\":" : "\"document_id\":")
                    + Kit.stringifyResourceOrNull(document, true, recursive, true, printDeletedAt) +
                    ", \"change_date\":" + Kit.timestampOrNull(changeDate) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        // Same fields in the same order, but the keys are unquoted, so this branch does not
        // produce strict JSON.
        return "{id:" + this.id +
                ", " + (recursive ? "document_state:" : "document_state_id:")
                + Kit.stringifyResourceOrNull(state, true, recursive, false, printDeletedAt) +
                ", " + (recursive ? "document:" : "document_id:")
                + Kit.stringifyResourceOrNull(document, true, recursive, false, printDeletedAt) +
                ", change_date:" + Kit.timestampOrNull(changeDate) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is matched by substring, so it must not be null.
        boolean document_state_rec = recursiveFields.contains("document_state");
        // document_state is removed first because it contains "document". With "document_state",
        // only the state is recursive. With "document_state,document", the leftover ",document"
        // makes both recursive.
        boolean document_rec = recursiveFields.replace("document_state", "").contains("document");

        // The keys keep their _id suffix whatever the flags are. Each per-field flag goes into the
        // fourth argument of stringifyResourceOrNull, while the third is fixed to false.
        return "{\"id\":" + this.id +
                ", " +
                "\"document_state_id\":" + Kit.stringifyResourceOrNull(state, true, false, document_state_rec, printDeletedAt) +
                ", " +
                "\"document_id\":" + Kit.stringifyResourceOrNull(document, true, false, document_rec, printDeletedAt) +
                ", \"change_date\":" + Kit.timestampOrNull(changeDate) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
