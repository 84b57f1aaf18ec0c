/*
 * Holds one discussion message linked to a document and an author, as an erasable entity whose
 * edits go through a transactional copy. transactionalModify gets a TDiscussion from the session,
 * and _modifyFromTransactional later copies back only the fields that copy marks as modified.
 * fieldsAsMap gives a column-keyed map, while toString, toMachineString and toMachineStringJson
 * build text by hand, with each reference rendered through Kit.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDiscussion;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Discussion extends ErasableEntity {
    private Document document;
    private String message;
    private Person  author;

    /**
     * Builds a new TDiscussion bound to this entity through setAppropriateResource; the copy keeps
     * its own modified flags, which _modifyFromTransactional reads later.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TDiscussion out = new TDiscussion();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Hands the work to the session and narrows the result; the cast throws ClassCastException if
     * the session returns something other than a TDiscussion.
     */
    @Override
    public TDiscussion transactionalModify(ISeamlessSession session) {
        return (TDiscussion)session.beginNewTransactionalModify(this);
    }

    /**
     * Merges field by field, and a field whose flag is false keeps its value, so a copy that
     * changed only message leaves document, author and both timestamps as they were. Passing any
     * other TResource subtype fails at the cast.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDiscussion _tt = (TDiscussion)t;
        if(_tt.getDocumentModified())   {this.document = _tt.getDocument(); }
        if(_tt.getMessageModified())    {this.message = _tt.getMessage(); }
        if(_tt.getAuthorModified())     {this.author = _tt.getAuthor(); }
        // createdAt and deletedAt are inherited, so they are merged here alongside this class's
        // own fields.
        if(_tt.getCreatedAtModified())  {this.createdAt = _tt.getCreatedAt(); }
        if(_tt.getDeletedAtModified())  {this.deletedAt = _tt.getDeletedAt(); }
    }

    public Document getDocument() {
        return document;
    }

    public String getMessage() {
        return message;
    }

    public Person getAuthor() {
        return author;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAuthor(Person author) {
        this.author = author;
    }

    /**
     * References go in under *_id keys through Kit, and the timestamps go in as raw objects; no id
     * entry is added, and the HashMap keeps no key order.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("document_id",      Kit.stringifyResourceOrNull(document, true, false, false, false));
        out.put("message",          message);
        out.put("author_id",        Kit.stringifyResourceOrNull(author, true, false, false, false));
        out.put("created_at",       createdAt);
        out.put("deleted_at",       deletedAt);
        return out;
    }

    /**
     * Uses camelCase keys and prints deletedAt every time, unlike the machine forms.
     */
    @Override
    public String toString() {
        return "{" +
                "id:"               + id + ", " +
                "document:"         + Kit.stringifyResourceOrNull(document, false, true, false, true) + ", " +
                "message:"          + Kit.stringInQuotsOrNull(message) + ", " +
                "author:"           + Kit.stringifyResourceOrNull(author, false, true, false, true) + ", " +
                "createdAt:"        + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:"        + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * json picks quoted or bare keys and is also passed to Kit; recursive renames each reference
     * key (author_id becomes author) and is passed on for the nested value. created_at has no
     * trailing separator, so deleted_at adds its own leading comma only when printDeletedAt is
     * true.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) return "{" +
                "\"id\":"               + id + ", " +
                (recursive ? "\"document\":"     : "\"document_id\":")     + Kit.stringifyResourceOrNull(document, true, recursive, true,printDeletedAt) + ", " +
                "\"message\":"          + Kit.stringInQuotsOrNull(message) + ", " +
                (recursive ? "\"author\":"        : "\"author_id\":")        + Kit.stringifyResourceOrNull(author, true, recursive, true,printDeletedAt)  + ", " +
                "\"created_at\":"       + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
        else return  "{" +
                "id:"               + id + ", " +
                (recursive ? "document:"     : "document_id:")     + Kit.stringifyResourceOrNull(document, true, recursive, false,printDeletedAt) + ", " +
                "message:"          + Kit.stringInQuotsOrNull(message) + ", " +
                (recursive ? "author:"        : "author_id:")        + Kit.stringifyResourceOrNull(author, true, recursive, false,printDeletedAt)  + ", " +
                "created_at:"       + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", " + "deleted_at:" + Kit.timestampOrNull(deletedAt))  : "") +
                '}';
    }

    /**
     * Recursion is chosen per reference, but the *_id key names stay the same either way. The
     * check is a substring match, so "document,author" turns on both, and a null recursiveFields
     * throws NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean document_rec = recursiveFields.contains("document") ;
        boolean author_rec = recursiveFields.contains("author") ;
        return "{" +
                "\"id\":"               + id + ", " +
                "\"document_id\":"      + Kit.stringifyResourceOrNull(document, true, document_rec, true,printDeletedAt) + ", " +
                "\"message\":"          + Kit.stringInQuotsOrNull(message) + ", " +
                "\"author_id\":"        + Kit.stringifyResourceOrNull(author, true, author_rec, true,printDeletedAt)  + ", " +
                "\"created_at\":"       + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt))  : "") +
                '}';
    }
}
