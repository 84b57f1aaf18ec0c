/*
 * Holds a record that links a Client to a DocumentAttribute, with the creation and deletion
 * timestamps inherited from ErasableEntity. Changes flow through a TNodeAttribute obtained from
 * the session and are written back for each flagged field by _modifyFromTransactional. The map and
 * string forms list the two references and the timestamps in a fixed order, formatting each
 * reference through Kit.stringifyResourceOrNull.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeAttribute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NodeAttribute extends ErasableEntity {

    /**
     * Both references are null until set, and every output method passes them to Kit even when
     * null.
     */
    private Client client;
    private DocumentAttribute documentAttribute;

    public NodeAttribute() {
        super();
    }

    /**
     * Returns a new TNodeAttribute tied to this entity through setAppropriateResource, typed as
     * the wider TErasableEntity.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNodeAttribute out = new TNodeAttribute();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Casts whatever the session returns; a transactional of another type throws
     * ClassCastException.
     */
    @Override
    public TNodeAttribute transactionalModify(ISeamlessSession session) {
        return (TNodeAttribute) session.beginNewTransactionalModify(this);
    }

    // Copies back only the fields flagged as modified in the transactional copy.
    @Override
    public void _modifyFromTransactional(TResource t) {
        // A TResource that is not a TNodeAttribute throws ClassCastException. A field with a false
        // flag keeps its current value.
        TNodeAttribute _tt = (TNodeAttribute) t;
        if(_tt.getClientModified()) {
            client = _tt.getClient();
        }
        if(_tt.getDocumentAttributeModified()) {
            documentAttribute = _tt.getDocumentAttribute();
        }
        if(_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public Client getClient() {
        return client;
    }

    public DocumentAttribute getDocumentAttribute() {
        return documentAttribute;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setDocumentAttribute(DocumentAttribute documentAttribute) {
        this.documentAttribute = documentAttribute;
    }

    /**
     * Reference keys end in _id and hold Kit's output for the flags (true, false, false, false).
     * The timestamps go in as raw DateTime values, and the HashMap has no key order.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("client_id", Kit.stringifyResourceOrNull(client, true, false, false, false));
        out.put("document_attribute_id", Kit.stringifyResourceOrNull(documentAttribute, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{id:" + id +
                ", client:" + Kit.stringifyResourceOrNull(client, false, true, false, true) +
                ", documentAttribute:" + Kit.stringifyResourceOrNull(documentAttribute, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * recursive switches each key between client and client_id, and between document_attribute and
     * document_attribute_id, and is passed to Kit as the nesting flag. printDeletedAt removes the
     * deleted_at pair here and is forwarded to the nested references. The bare-key branch below
     * must keep the same fields and order.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", " + (recursive?"\"client\":":"\"client_id\":") + Kit.stringifyResourceOrNull(client, true, recursive, true, printDeletedAt) +
                    ", " + (recursive?"\"document_attribute\":":"\"document_attribute_id\":") + Kit.stringifyResourceOrNull(documentAttribute, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        } else {
            return "{id:" + id +
                    ", " + (recursive?"client:":"client_id:") + Kit.stringifyResourceOrNull(client, true, recursive, false, printDeletedAt) +
                    ", " + (recursive?"document_attribute:":"document_attribute_id:") + Kit.stringifyResourceOrNull(documentAttribute, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Expansion is decided for each field by a substring test on recursiveFields, which must
        // not be null. The keys stay client_id and document_attribute_id whether or not a value is
        // expanded.
        boolean client_rec = recursiveFields.contains("client");
        boolean document_attribute_rec = recursiveFields.contains("document_attribute");
        return "{\"id\":" + id +
                ", \"client_id\":" + Kit.stringifyResourceOrNull(client, true, client_rec, true, printDeletedAt) +
                ", \"document_attribute_id\":" + Kit.stringifyResourceOrNull(documentAttribute, true, document_attribute_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                '}';
    }
}
