/*
 * Holds a document's type, numeric author value, number and current node level, as an erasable
 * entity edited through a TDocument copy. transactionalModify opens the copy through the session,
 * and _modifyFromTransactional writes back only the fields flagged as modified on it. fieldsAsMap
 * gives column-keyed values for storage, while toString, toMachineString and toMachineStringJson
 * build text in which the two entity references are rendered through Kit and the numeric author is
 * written directly.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocument;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Document extends ErasableEntity {
    private DocumentType documentType;
    /**
     * Unlike the other links, the author here is a plain long and not an entity, so every output
     * writes the number itself with no Kit call, and a value that was never set reads as 0.
     */
    private long         documentAuthor;
    private String       documentNumber;
    /**
     * The second entity reference; rendered as current_node_level_id, or as a nested value when
     * recursion is requested.
     */
    private NodeLevel    currentNodeLevel;




    /**
     * Creates the transactional copy that session-based edits write into, bound back to this
     * document through setAppropriateResource.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TDocument out = new TDocument();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The session returns the copy under a general type, so the cast to TDocument is needed; it
     * throws ClassCastException if the session gives back a different type.
     */
    @Override
    public TDocument transactionalModify(ISeamlessSession session) {
        return (TDocument)session.beginNewTransactionalModify(this);
    }

    /**
     * Each field is gated by its own modified flag, so a copy that set only documentNumber changes
     * nothing else. A primitive documentAuthor can't be null, so a flagged copy always writes a
     * number, 0 included.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDocument _tt = (TDocument)t;
        if(_tt.getDocumentTypeModified())       {this.documentType = _tt.getDocumentType(); }
        if(_tt.getDocumentAuthorModified())     {this.documentAuthor = _tt.getDocumentAuthor(); }
        if(_tt.getDocumentNumberModified())     {this.documentNumber = _tt.getDocumentNumber(); }
        if(_tt.getCurrentNodeLevelModified())   {this.currentNodeLevel = _tt.getCurrentNodeLevel(); }
        if(_tt.getCreatedAtModified())          {this.createdAt = _tt.getCreatedAt(); }
        if(_tt.getDeletedAtModified())          {this.deletedAt = _tt.getDeletedAt(); }
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public long getDocumentAuthor() {
        return documentAuthor;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public NodeLevel getCurrentNodeLevel() {
        return currentNodeLevel;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setDocumentAuthor(long documentAuthor) {
        this.documentAuthor = documentAuthor;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setCurrentNodeLevel(NodeLevel currentNodeLevel) {
        this.currentNodeLevel = currentNodeLevel;
    }

    /**
     * document_author is stored as a boxed long while the references become *_id values through
     * Kit; the timestamps go in unchanged, and id is not part of the map.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("document_type_id",         Kit.stringifyResourceOrNull(documentType, true, false , false, false));
        out.put("document_author",          documentAuthor);
        out.put("document_number",          documentNumber);
        out.put("current_node_level_id",    Kit.stringifyResourceOrNull(currentNodeLevel, true, false, false,false)) ;
        out.put("created_at",               createdAt);
        out.put("deleted_at",               deletedAt);
        return out;
    }

    /**
     * Prints every field, deletedAt included, with camelCase keys for reading rather than parsing.
     */
    @Override
    public String toString() {
        return "{" +
                "id:"               + id + ", " +
                "documentType:"     + Kit.stringifyResourceOrNull(documentType, false, true, false, true) + ", " +
                "documentAuthor:"   + documentAuthor + ", " +
                "documentNumber:"   + Kit.stringInQuotsOrNull(documentNumber) + ", " +
                "currentNodeLevel:" + Kit.stringifyResourceOrNull(currentNodeLevel, false, true, false, true) + ", " +
                "createdAt:"        + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:"        + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * In both branches recursive swaps the *_id key for the bare name and asks Kit to nest; for
     * example, recursive=true with json=false gives keys document_type and current_node_level.
     * deleted_at is added last, with its own comma, only when printDeletedAt is true.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) return "{" +
                "\"id\":"                   + id + ", " +
               (recursive ? "\"document_type\":" : "\"document_type_id\":") + Kit.stringifyResourceOrNull(documentType, true, recursive, true,printDeletedAt) + ", " +
               "\"document_author\":"        + documentAuthor + ", " +
               "\"document_number\":"        + Kit.stringInQuotsOrNull(documentNumber) + ", " +
               (recursive ? "\"current_node_level\":"  : "\"current_node_level_id\":")  + Kit.stringifyResourceOrNull(currentNodeLevel, true, recursive, true,printDeletedAt)  + ", " +
               "\"created_at\":"            + Kit.timestampOrNull(createdAt) +
               (printDeletedAt ? (", " + "\"deleted_at\":"  + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
        else return "{" +
       "id:"                   + id + ", " +
       (recursive ? "document_type:" : "document_type_id:") + Kit.stringifyResourceOrNull(documentType, true, recursive, false,printDeletedAt) + ", " +
       "document_author:"        + documentAuthor + ", " +
       "document_number:"        + Kit.stringInQuotsOrNull(documentNumber) + ", " +
       (recursive ? "current_node_level:"  : "current_node_level_id:")  + Kit.stringifyResourceOrNull(currentNodeLevel, true, recursive, false,printDeletedAt)  + ", " +
       "created_at:"            + Kit.timestampOrNull(createdAt) +
       (printDeletedAt ? (", " + "deleted_at:"  + Kit.timestampOrNull(deletedAt)) : "") +
        '}';
    }

    /**
     * Each reference's recursion is decided by a substring match on recursiveFields.
     * "document_type" sets only document_type_rec, and the nested value still goes under
     * document_type_id. A null recursiveFields throws NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean document_type_rec = recursiveFields.contains("document_type") ;
        boolean current_node_level_rec = recursiveFields.contains("current_node_level") ;
        return  "{" +
                  "\"id\":"                   + id + ", " +
                  "\"document_type_id\":"        + Kit.stringifyResourceOrNull(documentType, true, document_type_rec, true,printDeletedAt) + ", " +
                  "\"document_author\":"        + documentAuthor + ", " +
                  "\"document_number\":"        + Kit.stringInQuotsOrNull(documentNumber) + ", " +
                  "\"current_node_level_id\":"  + Kit.stringifyResourceOrNull(currentNodeLevel, true, current_node_level_rec, true,printDeletedAt)  + ", " +
                  "\"created_at\":"            + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", " + "\"deleted_at\":"  + Kit.timestampOrNull(deletedAt))  : "") +
                '}';
    }
}
