/*
 * Links a Document and a Discussion and keeps an internal and an external name string, plus the
 * inherited createdAt and deletedAt. Edits are made on a TFile that the session starts through
 * transactionalModify. _modifyFromTransactional then copies back only the fields flagged as
 * modified. fieldsAsMap and the three text forms render both links through
 * Kit.stringifyResourceOrNull, each link on its own.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TFile;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class File extends ErasableEntity {

    /**
     * The two links are handled separately in every output, each with its own Kit call and its own
     * key.
     */
    private Document document;
    private Discussion discussion;
    private String internalName;
    private String externalName;

    @Override
    public TErasableEntity _getTransactional() {
        // A new TFile is bound to this entity through setAppropriateResource before anyone can
        // edit it.
        TFile out = new TFile();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TFile transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TFile; another type would throw
        // ClassCastException.
        return (TFile) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TFile _tt = (TFile ) t;
        // Six separate ifs, four for this class and two for the inherited dates. Any combination
        // of flagged fields is applied in one pass, and the others keep their values.
        if (_tt.getDocumentModified()) {
            document = _tt.getDocument();
        } if (_tt.getDiscussionModified()) {
            discussion = _tt.getDiscussion();
        } if (_tt.getInternalNameModified()) {
            internalName = _tt.getInternalName();
        } if (_tt.getExternalNameModified()) {
            externalName = _tt.getExternalName();
        } if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        } if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public Document getDocument() {
        return document;
    }

    public Discussion getDiscussion() {
        return discussion;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setDiscussion(Discussion discussion) {
        this.discussion = discussion;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // Both links are stored under _id keys through Kit with only the first flag true, the same
        // call Enumeration uses for its linked type.
        out.put("document_id", Kit.stringifyResourceOrNull(document, true, false, false, false));
        out.put("discussion_id", Kit.stringifyResourceOrNull(discussion, true, false, false, false));
        out.put("internal_name", internalName);
        out.put("external_name", externalName);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
      // Each link is rendered with the flags false, true, false, true, the same set
      // Enumeration.toString uses for its link.
      return "{" + "id:" + id
       + ", " + "document:" + Kit.stringifyResourceOrNull(document, false, true, false, true)
       + ", " + "discussion:" + Kit.stringifyResourceOrNull(discussion, false, true, false, true)
       + ", " + "internalName:" + Kit.stringInQuotsOrNull(internalName)
       + ", " + "externalName:" + Kit.stringInQuotsOrNull(externalName)
       + ", " + "createdAt:" + Kit.timestampOrNull(createdAt)
       + ", " + "deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
       // One recursive flag covers both links at once, turning the keys into document and
       // discussion instead of document_id and discussion_id. It is passed on to Kit for each
       // link.
       if (json) {
          return "{" + "\"id\":" + id + ", "
           + (recursive ? "\"document\":" : "\"document_id\":") + Kit.stringifyResourceOrNull(document, true, recursive, true, printDeletedAt) + ", "
           + (recursive ? "\"discussion\":" : "\"discussion_id\":") + Kit.stringifyResourceOrNull(discussion, true, recursive, true, printDeletedAt) + ", "
           + "\"internal_name\":" + Kit.stringInQuotsOrNull(internalName) + ", "
           + "\"external_name\":" + Kit.stringInQuotsOrNull(externalName) + ", "
           + "\"created_at\":" + Kit.timestampOrNull(createdAt)
           + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + '}';
       } else {
          return "{" + "id:" + id + ", "
           + (recursive ? "document:" : "document_id:") + Kit.stringifyResourceOrNull(document, true, recursive, false, printDeletedAt) + ", "
           + (recursive ? "discussion:" : "discussion_id:") + Kit.stringifyResourceOrNull(discussion, true, recursive, false, printDeletedAt) + ", "
           + "internal_name:" + Kit.stringInQuotsOrNull(internalName) + ", "
           + "external_name:" + Kit.stringInQuotsOrNull(externalName) + ", "
           + "created_at:" + Kit.timestampOrNull(createdAt)
           + (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") + '}';
       }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
       // Each link gets its own substring test, so recursiveFields "document" turns on only
       // document_rec, while "document,discussion" turns on both. The keys stay document_id and
       // discussion_id in either case.
       boolean document_rec = recursiveFields.contains("document");
       boolean discussion_rec = recursiveFields.contains("discussion");
       return "{" + "\"id\":" + id + ", "
        + "\"document_id\":" + Kit.stringifyResourceOrNull(document, true, document_rec, true, printDeletedAt) + ", "
        + "\"discussion_id\":" + Kit.stringifyResourceOrNull(discussion, true, discussion_rec, true, printDeletedAt) + ", "
        + "\"internal_name\":" + Kit.stringInQuotsOrNull(internalName) + ", "
        + "\"external_name\":" + Kit.stringInQuotsOrNull(externalName) + ", "
        + "\"created_at\":" + Kit.timestampOrNull(createdAt)
        + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + '}';
    }

}
