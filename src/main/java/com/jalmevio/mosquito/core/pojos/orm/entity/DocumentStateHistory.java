/*
 * Records one integer state for a document together with the client who authored it, as an
 * erasable entity edited through a TDocumentStateHistory copy. transactionalModify asks the
 * session for that copy, and _modifyFromTransactional writes back only the flagged fields,
 * including createdAt and deletedAt from the superclass. Four renderers output the same fields
 * plus timestamps, differing in key style, in whether document and author are nested, and in
 * whether deleted_at appears.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentStateHistory;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.HashMap;
import java.util.Map;

import static com.jalmevio.mosquito.core.utils.Kit.stringifyResourceOrNull;
import static com.jalmevio.mosquito.core.utils.Kit.timestampOrNull;

public class DocumentStateHistory extends ErasableEntity {
    private Document document;
    /**
     * Plain int with no range check here; a new instance holds 0 until it is set or copied in.
     */
    private int      state;
    private Client   author;

    @Override
    public TErasableEntity _getTransactional() {
        // The new copy is handed this entity so that it is bound to this instance.
        TDocumentStateHistory out = new TDocumentStateHistory();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentStateHistory transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns a TDocumentStateHistory for this entity and throws
        // ClassCastException otherwise.
        return (TDocumentStateHistory) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Any other TResource fails the cast. Each field is replaced only if its modified flag is
        // set, so unflagged fields keep their current values.
        TDocumentStateHistory _tt = (TDocumentStateHistory) t;
        if (_tt.getDocumentModified()) {
            document = _tt.getDocument();
        }
        if (_tt.getStateModified()) {
            state = _tt.getState();
        }
        if (_tt.getAuthorModified()) {
            author = _tt.getAuthor();
        }
        if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public Document getDocument() {
        return document;
    }

    public int getState() {
        return state;
    }

    public Client getAuthor() {
        return author;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAuthor(Client author) {
        this.author = author;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Both references become strings through stringifyResourceOrNull, while state is boxed as
        // an Integer and the timestamps stay objects.
        Map<String, Object> out = new HashMap<>();
        out.put("document_id", stringifyResourceOrNull(document, true, false, false, false));
        out.put("state", state);
        out.put("author_id", stringifyResourceOrNull(author, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // deletedAt is printed here even when it is null, unlike toMachineString with
        // printDeletedAt false.
        return "{id:" + id +
                ", document:" + stringifyResourceOrNull(document, false, true, false, true) +
                ", state:" + state +
                ", author:" + stringifyResourceOrNull(author, false, true, false, true) +
                ", createdAt:" + timestampOrNull(createdAt) +
                ", deletedAt:" + timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // With recursive true and json false, for example, the output is {id:…, document:…,
        // state:…, author:…, created_at:…}, and deleted_at is added only when printDeletedAt is
        // true.
        if (json) {
            return "{\"id\":" + id +
                    ", " + (recursive ? "\"document\":" : "\"document_id\":") + stringifyResourceOrNull(document, true, recursive, true, printDeletedAt) +
                    ", \"state\":" + state +
                    ", " + (recursive ? "\"author\":" : "\"author_id\":") + stringifyResourceOrNull(author, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{id:" + id +
                    ", " + (recursive ? "document:" : "document_id:") + stringifyResourceOrNull(document, true, recursive, false, printDeletedAt) +
                    ", state:" + state +
                    ", " + (recursive ? "author:" : "author_id:") + stringifyResourceOrNull(author, true, recursive, false, printDeletedAt) +
                    ", created_at:" + timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Each reference is matched independently by substring, so "author" alone nests author but
        // not document. A null recursiveFields throws NullPointerException, and the keys stay
        // document_id and author_id either way.
        boolean document_rec = recursiveFields.contains("document");
        boolean author_rec = recursiveFields.contains("author");
        return "{\"id\":" + id +
                ", " + "\"document_id\":" + stringifyResourceOrNull(document, true, document_rec, true, printDeletedAt) +
                ", \"state\":" + state +
                ", " + "\"author_id\":" + stringifyResourceOrNull(author, true, author_rec, true, printDeletedAt) +
                ", \"created_at\":" + timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + timestampOrNull(deletedAt) : "") +
                '}';
    }
}
