/*
 * Holds one recorded snapshot of a document's header, stability flag, secrecy and urgency types
 * and change time, as an erasable entity that is edited through a separate transactional copy.
 * Edits go out through transactionalModify, which asks the session for a TDocumentHistory. They
 * come back through _modifyFromTransactional, which copies only the fields the copy flags as
 * modified. The same fields are rendered four ways: a map keyed by snake_case names, a readable
 * string, and machine strings in plain or JSON form, where the caller picks the nesting of
 * references and whether deleted_at appears.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import static com.jalmevio.mosquito.core.utils.Kit.stringInQuotsOrNull;
import static com.jalmevio.mosquito.core.utils.Kit.stringifyResourceOrNull;
import static com.jalmevio.mosquito.core.utils.Kit.timestampOrNull;

public class DocumentHistory extends ErasableEntity {
    private Document   document;
    private DateTime   changeDate;
    /**
     * A primitive, so a new instance reads false until it is set or copied in, and fieldsAsMap
     * stores it as a boxed Boolean.
     */
    private boolean    isStable;
    private String     header;
    private SecrecyType secrecyType;
    private UrgencyType urgencyType;

    @Override
    public TErasableEntity _getTransactional() {
        // Builds a fresh TDocumentHistory and hands it this entity, so the copy is bound to this
        // instance.
        TDocumentHistory out = new TDocumentHistory();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentHistory transactionalModify(ISeamlessSession session) {
        // The session chooses the returned object; the cast assumes it is a TDocumentHistory and
        // throws ClassCastException otherwise.
        return (TDocumentHistory) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException for any other TResource. Each field below is
        // overwritten only when its modified flag is set, so an untouched field keeps its current
        // value even if the copy holds null for it.
        TDocumentHistory _tt = (TDocumentHistory) t;
        if (_tt.getDocumentModified()) {
            document = _tt.getDocument();
        }
        if (_tt.getChangeDateModified()) {
            changeDate = _tt.getChangeDate();
        }
        if (_tt.getIsStableModified()) {
            isStable = _tt.getIsStable();
        }
        if (_tt.getHeaderModified()) {
            header = _tt.getHeader();
        }
        if (_tt.getSecrecyTypeModified()) {
            secrecyType = _tt.getSecrecyType();
        }
        if (_tt.getUrgencyTypeModified()) {
            urgencyType = _tt.getUrgencyType();
        }
        // createdAt and deletedAt are not declared here but come from the superclass chain, and
        // they follow the same flag rule as the fields above.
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

    public DateTime getChangeDate() {
        return changeDate;
    }

    public boolean getIsStable() {
        return isStable;
    }

    public String getHeader() {
        return header;
    }

    public SecrecyType getSecrecyType() {
        return secrecyType;
    }

    public UrgencyType getUrgencyType() {
        return urgencyType;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setChangeDate(DateTime changeDate) {
        this.changeDate = changeDate;
    }

    public void setIsStable(boolean isStable) {
        this.isStable = isStable;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setSecrecyType(SecrecyType secrecyType) {
        this.secrecyType = secrecyType;
    }

    public void setUrgencyType(UrgencyType urgencyType) {
        this.urgencyType = urgencyType;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // References are reduced to strings by stringifyResourceOrNull with the arguments (true,
        // false, false, false). The timestamps go in as DateTime objects. Being a HashMap, the
        // result has no defined iteration order.
        Map<String, Object> out = new HashMap<>();
        out.put("document_id", stringifyResourceOrNull(document, true, false, false, false));
        out.put("change_date", changeDate);
        out.put("is_stable", isStable);
        out.put("header", header);
        out.put("secrecy_type_id", stringifyResourceOrNull(secrecyType, true, false, false, false));
        out.put("urgency_type_id", stringifyResourceOrNull(urgencyType, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }


    @Override
    public String toString() {
        // Unlike toMachineString, keys are camelCase, references are passed (false, true, false,
        // true), and deletedAt is always printed.
        return "{id:" + id +
                ", document:" + stringifyResourceOrNull(document, false, true, false, true) +
                ", changeDate:" + timestampOrNull(changeDate) +
                ", isStable:" + isStable +
                ", header:" + stringInQuotsOrNull(header) +
                ", secrecyType:" + stringifyResourceOrNull(secrecyType, false  , true, false, true) +
                ", urgencyType:" + stringifyResourceOrNull(urgencyType, false, true, false, true) +
                ", createdAt:" + timestampOrNull(createdAt) +
                ", deletedAt:" + timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json switches between quoted and bare keys and sets the fourth stringify argument.
        // recursive renames each reference key, for example from document_id to document, and is
        // passed on to stringifyResourceOrNull. A false printDeletedAt drops the deleted_at pair
        // entirely, so with recursive false and json true the output closes right after the
        // created_at value.
        if (json) {
            return "{\"id\":" + id +
                    ", " + (recursive ? "\"document\":" : "\"document_id\":") + stringifyResourceOrNull(document, true, recursive, true, printDeletedAt) +
                    ", \"change_date\":" + timestampOrNull(changeDate) +
                    ", \"is_stable\":" + isStable +
                    ", \"header\":" + stringInQuotsOrNull(header) +
                    ", " + (recursive ? "\"secrecy_type\":" : "\"secrecy_type_id\":") + stringifyResourceOrNull(secrecyType, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"urgency_type\":" : "\"urgency_type_id\":") + stringifyResourceOrNull(urgencyType, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            // Bare-key form with the same field order and the same conditional deleted_at as the
            // JSON branch, passing false as the fourth stringify argument.
            return "{id:" + id +
                    ", " + (recursive ? "document:" : "document_id:") + stringifyResourceOrNull(document, true, recursive, false, printDeletedAt) +
                    ", change_date:" + timestampOrNull(changeDate) +
                    ", is_stable:" + isStable +
                    ", header:" + stringInQuotsOrNull(header) +
                    ", " + (recursive ? "secrecy_type:" : "secrecy_type_id:") + stringifyResourceOrNull(secrecyType, true, recursive, false, printDeletedAt) +
                    ", " + (recursive ? "urgency_type:" : "urgency_type_id:") + stringifyResourceOrNull(urgencyType, true, recursive, false, printDeletedAt) +
                    ", created_at:" + timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Nesting is chosen per reference by substring match, so recursiveFields must be non-null
        // or contains throws NullPointerException. An entry such as secrecy_type_id also turns
        // secrecy_type on. Unlike toMachineString, the keys below stay *_id whichever way each
        // flag falls.
        boolean document_rec = recursiveFields.contains("document");
        boolean secrecy_type_rec = recursiveFields.contains("secrecy_type");
        boolean urgency_type_rec = recursiveFields.contains("urgency_type");
        return "{\"id\":" + id +
                ", " + "\"document_id\":" + stringifyResourceOrNull(document, true, document_rec, true, printDeletedAt) +
                ", \"change_date\":" + timestampOrNull(changeDate) +
                ", \"is_stable\":" + isStable +
                ", \"header\":" + stringInQuotsOrNull(header) +
                ", " + "\"secrecy_type_id\":" + stringifyResourceOrNull(secrecyType, true, secrecy_type_rec, true, printDeletedAt) +
                ", " + "\"urgency_type_id\":" + stringifyResourceOrNull(urgencyType, true, urgency_type_rec, true, printDeletedAt) +
                ", \"created_at\":" + timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + timestampOrNull(deletedAt) : "") +
                '}';
    }
}
