/*
 * Holds one attribute slot of a document: its type, its position in an array, its author, and an
 * optional parent attribute of the same class. Edits go through a TDocumentAttribute that the
 * session opens and that _modifyFromTransactional merges back field by field, using its modified
 * flags. fieldsAsMap supplies column-keyed values, while toString, toMachineString and
 * toMachineStringJson render each of the four references through Kit, either as an id or as a
 * nested value.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class DocumentAttribute extends ErasableEntity {
    private Document            document;
    /**
     * Points to another DocumentAttribute of the same class, so nested rendering of this field
     * goes back into the same Kit helper that renders this entity's other references.
     */
    private DocumentAttribute   compositeAttribute;
    private AttributeType       attributeType;
    /**
     * A primitive, so it starts at 0 when never set and is written out as a bare number in every
     * form.
     */
    private int                 arrayIndex;
    private Person              author;

    /**
     * Creates a TDocumentAttribute bound to this instance; the copy records which fields a caller
     * changes so the merge can skip the others.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TDocumentAttribute out = new TDocumentAttribute();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Opens the edit through the session; the downcast throws ClassCastException if the session
     * returns another transactional type.
     */
    @Override
    public TDocumentAttribute transactionalModify(ISeamlessSession session) {
        return (TDocumentAttribute)session.beginNewTransactionalModify(this);
    }

    /**
     * Copies back only the flagged fields, so an edit that moved arrayIndex from 0 to 2 leaves
     * document, compositeAttribute, attributeType, author and the inherited timestamps unchanged.
     * Any other TResource subtype fails at the cast.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDocumentAttribute _tt = (TDocumentAttribute)t;
        if(_tt.getDocumentModified())               {this.document = _tt.getDocument(); }
        if(_tt.getCompositeAttributeModified())     {this.compositeAttribute = _tt.getCompositeAttribute(); }
        if(_tt.getAttributeTypeModified())          {this.attributeType = _tt.getAttributeType(); }
        if(_tt.getArrayIndexModified())             {this.arrayIndex = _tt.getArrayIndex(); }
        if(_tt.getAuthorModified())                 {this.author = _tt.getAuthor(); }
        if(_tt.getCreatedAtModified())              {this.createdAt = _tt.getCreatedAt(); }
        if(_tt.getDeletedAtModified())              {this.deletedAt = _tt.getDeletedAt(); }
    }

    public Document getDocument() {
        return document;
    }

    public DocumentAttribute getCompositeAttribute() {
        return compositeAttribute;
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    public int getArrayIndex() {
        return arrayIndex;
    }

    public Person getAuthor() {
        return author;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setCompositeAttribute(DocumentAttribute compositeAttribute) {
        this.compositeAttribute = compositeAttribute;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    public void setArrayIndex(int arrayIndex) {
        this.arrayIndex = arrayIndex;
    }

    public void setAuthor(Person author) {
        this.author = author;
    }

    /**
     * All four references go under *_id keys through Kit, and array_index is boxed as an Integer.
     * No id entry is added, and the HashMap keeps no key order.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("document_id",              Kit.stringifyResourceOrNull(document, true, false , false, false));
        out.put("composite_attribute_id",   Kit.stringifyResourceOrNull(compositeAttribute, true, false, false, false));
        out.put("attribute_type_id",        Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("array_index",              arrayIndex);
        out.put("author_id",                Kit.stringifyResourceOrNull(author, true, false, false, false)) ;
        out.put("created_at",               createdAt);
        out.put("deleted_at",               deletedAt);
        return out;
    }

    /**
     * Debug-style form with camelCase keys; deletedAt is printed every time, and the references
     * are rendered with the same Kit arguments used in the other entities' toString.
     */
    @Override
    public String toString() {
        return "{" +
                "id:"                   + id + ", " +
                "document:"             + Kit.stringifyResourceOrNull(document, false, true, false, true) + ", " +
                "compositeAttribute:"   + Kit.stringifyResourceOrNull(compositeAttribute , false, true, false, true) + ", " +
                "attributeType:"        + Kit.stringifyResourceOrNull(attributeType, false, true, false, true) + ", " +
                "arrayIndex:"           + arrayIndex + ", " +
                "author:"               + Kit.stringifyResourceOrNull(author, false, true, false, true) + ", " +
                "createdAt:"            + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:"            + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * The json branch and the bare-key branch have the same field order and pass the json flag to
     * Kit. With recursive=true every reference key loses its _id suffix (composite_attribute_id
     * becomes composite_attribute), and Kit is asked for nested output. deleted_at is added only
     * when printDeletedAt is true, with its own leading comma because created_at has none.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) return "{" +
                "\"id\":"                   + id + ", " +
                (recursive ? "\"document\":"  : "\"document_id\":")  + Kit.stringifyResourceOrNull(document, true, recursive, true,printDeletedAt)  + ", " +
                (recursive ? "\"composite_attribute\":"  : "\"composite_attribute_id\":")   + Kit.stringifyResourceOrNull(compositeAttribute, true, recursive, true,printDeletedAt)   + ", " +
                (recursive ? "\"attribute_type\":"  : "\"attribute_type_id\":")   + Kit.stringifyResourceOrNull(attributeType,  true, recursive, true,printDeletedAt)   + ", " +
                "\"array_index\":"            + arrayIndex + ", " +
                (recursive ? "\"author\":"  : "\"author_id\":") + Kit.stringifyResourceOrNull(author, true, recursive, true,printDeletedAt) + ", " +
                "\"created_at\":"           + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt)): "") +
                '}';
        else return "{" +
               "id:"                   + id + ", " +
           (recursive ? "document:"  : "document_id:")   + Kit.stringifyResourceOrNull(document, true, recursive, false,printDeletedAt) + ", " +
           (recursive ? "composite_attribute:"  : "composite_attribute_id:")   + Kit.stringifyResourceOrNull(compositeAttribute, true, recursive, false,printDeletedAt)  + ", " +
           (recursive ? "attribute_type:"  : "attribute_type_id:")   + Kit.stringifyResourceOrNull(attributeType, true, recursive, false,printDeletedAt)   + ", " +
           "array_index:"            + arrayIndex + ", " +
           (recursive ? "author:"  : "author_id:") + Kit.stringifyResourceOrNull(author, true, recursive, false,printDeletedAt)  + ", " +
           "created_at:"           + Kit.timestampOrNull(createdAt) +
           (printDeletedAt ? (", " + "deleted_at:" + Kit.timestampOrNull(deletedAt)): "") +
                '}';
    }

    /**
     * Unlike toMachineString, recursion is chosen per reference, while the keys keep their _id
     * suffix. The check is a substring match, so "document,attribute_type" nests document and
     * attribute_type but not composite_attribute or author. A null recursiveFields throws
     * NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean document_rec = recursiveFields.contains("document") ;
        boolean composite_attribute_rec = recursiveFields.contains("composite_attribute") ;
        boolean attribute_type_rec = recursiveFields.contains("attribute_type") ;
        boolean author_rec = recursiveFields.contains("author") ;
        return "{" +
                 "\"id\":"                   + id + ", " +
                 "\"document_id\":"          + Kit.stringifyResourceOrNull(document, true, document_rec, true,printDeletedAt) + ", " +
                 "\"composite_attribute_id\":"       + Kit.stringifyResourceOrNull(compositeAttribute, true, composite_attribute_rec, true,printDeletedAt)  + ", " +
                 "\"attribute_type_id\":"        + Kit.stringifyResourceOrNull(attributeType, true, attribute_type_rec, true,printDeletedAt)   + ", " +
                 "\"array_index\":"            + arrayIndex + ", " +
                 "\"author_id\":"              + Kit.stringifyResourceOrNull(author, true, author_rec, true,printDeletedAt)  + ", " +
                 "\"created_at\":"            + Kit.timestampOrNull(createdAt) +
                 (printDeletedAt ? (", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt)): "") +
                '}';
    }
}
