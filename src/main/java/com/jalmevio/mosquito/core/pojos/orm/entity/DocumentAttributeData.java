/*
 * Holds one stored data string for a document attribute, linked to a document history entry, as an
 * erasable entity edited through a TDocumentAttributeData copy. The session opens that copy in
 * transactionalModify, and _modifyFromTransactional writes back only the fields it marks as
 * modified. fieldsAsMap yields column-keyed values, and the three text builders render the two
 * references through Kit, either as ids or as nested values.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentAttributeData;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class DocumentAttributeData extends ErasableEntity{
    private DocumentAttribute documentAttribute;
    /**
     * The attribute's value, kept as a String; fieldsAsMap stores it unchanged, and the text forms
     * pass it through Kit.stringInQuotsOrNull.
     */
    private String            data;
    private DocumentHistory   documentHistory;




    /**
     * Returns a new TDocumentAttributeData bound to this entity; its modified flags start the edit
     * that _modifyFromTransactional later applies.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TDocumentAttributeData out = new TDocumentAttributeData();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Delegates to the session and casts; a result of any other transactional type throws
     * ClassCastException here.
     */
    @Override
    public TDocumentAttributeData transactionalModify(ISeamlessSession session) {
        return (TDocumentAttributeData)session.beginNewTransactionalModify(this);
    }

    /**
     * Only flagged fields are overwritten, so a copy that changed just data keeps
     * documentAttribute, documentHistory and the inherited timestamps. Passing any other TResource
     * subtype fails at the cast.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDocumentAttributeData _tt = (TDocumentAttributeData)t;
        if(_tt.getDocumentAttributeModified())      {this.documentAttribute = _tt.getDocumentAttribute(); }
        if(_tt.getDataModified())                   {this.data              = _tt.getData(); }
        if(_tt.getDocumentHistoryModified())        {this.documentHistory   = _tt.getDocumentHistory(); }
        if(_tt.getCreatedAtModified())              {this.createdAt         = _tt.getCreatedAt(); }
        if(_tt.getDeletedAtModified())              {this.deletedAt         = _tt.getDeletedAt(); }
    }



    public DocumentAttribute getDocumentAttribute() { return this.documentAttribute; }
    public String            getData()              { return this.data; }
    public DocumentHistory   getDocumentHistory()   { return this.documentHistory; }

    public void setDocumentAttribute(DocumentAttribute documentAttribute) {this.documentAttribute = documentAttribute;}
    public void setData(String data)                                      {this.data = data;}
    public void setDocumentHistory(DocumentHistory documentHistory)       {this.documentHistory = documentHistory;}



    /**
     * The two references become *_id values through Kit, data and the timestamps go in unchanged,
     * and id is left out.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
    Map<String, Object> out = new HashMap<>();
    out.put("document_attribute_id",    Kit.stringifyResourceOrNull(documentAttribute, true, false, false, false));
    out.put("data",                     data);
    out.put("document_history_id",      Kit.stringifyResourceOrNull(documentHistory, true, false, false, false));
    out.put("created_at",               createdAt);
    out.put("deleted_at",               deletedAt);
    return out;
}


    /**
     * Human-readable camelCase form that always includes deletedAt.
     */
    @Override
    public String toString() {
        return "{" +
                    "id:"                   + this.id + ", " +
                    "documentAttribute:"    + Kit.stringifyResourceOrNull(documentAttribute, false, true, false, true) + ", " +
                    "data:"                 + Kit.stringInQuotsOrNull(data) + ", " +
                    "documentHistory:"      + Kit.stringifyResourceOrNull(documentHistory, false, true, false, true) + ", " +
                    "createdAt:"            + Kit.timestampOrNull(createdAt) + ", " +
                    "deletedAt:"            + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * json switches between quoted and bare keys; recursive drops the _id suffix
     * (document_history_id becomes document_history) and asks Kit to nest. deleted_at comes last,
     * with a leading comma, only when printDeletedAt is set.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) return "{" +
                "\"id\":"                 + this.id + ", " +
                (recursive ? "\"document_attribute\":"  : "\"document_attribute_id\":") + Kit.stringifyResourceOrNull(documentAttribute, true, recursive, true,printDeletedAt)  + ", " +
                "\"data\":"               + Kit.stringInQuotsOrNull(data) + ", " +
                (recursive ? "\"document_history\":" : "\"document_history_id\":")   + Kit.stringifyResourceOrNull(documentHistory, true, recursive, true,printDeletedAt)   + ", " +
                "\"created_at\":"         + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", " + "\"deleted_at\":"  + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
        else return "{" +
           "id:"                 + this.id + ", " +
                (recursive ? "document_attribute:"  : "document_attribute_id:") + Kit.stringifyResourceOrNull(documentAttribute, true, recursive, false,printDeletedAt)  + ", " +
           "data:"               + Kit.stringInQuotsOrNull(data) + ", " +
                (recursive ? "document_history:" : "document_history_id:")   + Kit.stringifyResourceOrNull(documentHistory, true, recursive, false,printDeletedAt)   + ", " +
           "created_at:"         + Kit.timestampOrNull(createdAt) +
           (printDeletedAt ? (", " + "deleted_at:"  + Kit.timestampOrNull(deletedAt))  : "") +
                '}';
    }

    /**
     * Recursion is picked per reference by a substring match. "document_history" sets
     * document_history_rec but not document_attribute_rec, and either nested value stays under its
     * *_id key. A null recursiveFields throws NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean document_attribute_rec = recursiveFields.contains("document_attribute") ;
        boolean document_history_rec = recursiveFields.contains("document_history") ;
        return "{" +
                "\"id\":"                 + this.id + ", " +
                "\"document_attribute_id\":"    + Kit.stringifyResourceOrNull(documentAttribute, true, document_attribute_rec, true,printDeletedAt)  + ", " +
                "\"data\":"               + Kit.stringInQuotsOrNull(data) + ", " +
                "\"document_history_id\":"      + Kit.stringifyResourceOrNull(documentHistory, true, document_history_rec, true,printDeletedAt)   + ", " +
                "\"created_at\":"         + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", " + "\"deleted_at\":"  + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
