/*
 * Holds one attribute entry of a document: the owning Document, its AttributeType, an optional
 * parent DocumentAttribute in compositeAttribute, and an int arrayIndex. Editing goes through a
 * TDocumentAttribute: transactionalModify asks the session for one, _getTransactional builds it
 * bound to this entity, and _modifyFromTransactional copies back only the fields marked as
 * modified. fieldsAsMap and the three string methods render the same fields, with related entities
 * passed to Kit helpers.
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

@SuppressWarnings("unused") public class DocumentAttribute extends ErasableEntity
{
    private Document            document;
    private AttributeType       attributeType;
    /**
     * This is a reference to another entry of this same class, so entries can hang under one
     * another. arrayIndex is a primitive int and is 0 until it is set.
     */
    private DocumentAttribute   compositeAttribute;
    private int                 arrayIndex;

    /**
     * Returns a new TDocumentAttribute bound to this entity, of the type that
     * _modifyFromTransactional casts its argument to.
     */
    @Override
    public TErasableEntity _getTransactional ()
    {
        TDocumentAttribute out = new TDocumentAttribute();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast assumes the session returns a TDocumentAttribute, and it throws ClassCastException
     * otherwise.
     */
    @Override
    public TDocumentAttribute transactionalModify (ISeamlessSession session)
    { return (TDocumentAttribute) session.beginNewTransactionalModify (this); }

    @Override
    public void _modifyFromTransactional(TResource t)
    {
        // Throws ClassCastException for any other TResource. A field changes only when its
        // Modified flag is set, so a flagged null or 0 is still written. id is never copied.
        TDocumentAttribute _tt = (TDocumentAttribute) t;
        if (_tt.getDocumentModified              ()) this.document              = _tt.getDocument              ();
        if (_tt.getAttributeTypeModified         ()) this.attributeType         = _tt.getAttributeType         ();
        if (_tt.getCompositeAttributeModified    ()) this.compositeAttribute    = _tt.getCompositeAttribute    ();
        if (_tt.getArrayIndexModified            ()) this.arrayIndex            = _tt.getArrayIndex            ();
        if (_tt.getCreatedAtModified             ()) this.createdAt             = _tt.getCreatedAt             ();
        if (_tt.getDeletedAtModified             ()) this.deletedAt             = _tt.getDeletedAt             ();
    }

    public Document  getDocument               (){ return document;             }
    public AttributeType getAttributeType      (){ return attributeType;        }
    public DocumentAttribute getCompositeAttribute () { return compositeAttribute;   }
    public int       getArrayIndex             (){ return arrayIndex;           }

    /**
     * Setters assign directly, without a transactional copy or modified flags.
     */
    public void setDocument             (Document document)
    { this.document = document; }

    public void setAttributeType        (AttributeType attributeType)
    { this.attributeType = attributeType; }

    public void setCompositeAttribute   (DocumentAttribute compositeAttribute)
    { this.compositeAttribute = compositeAttribute; }

    public void setArrayIndex           (int arrayIndex)
    { this.arrayIndex = arrayIndex; }

    @Override
    public Map<String, Object> fieldsAsMap ()
    {
        // Builds a new map on each call, with _id keys for the three references, each passed to
        // Kit with the flags true, false, false, false. arrayIndex is boxed to an Integer, and the
        // timestamps are stored as the objects themselves.
        Map<String, Object> out = new HashMap<> ();
        out.put ("document_id"              , Kit.stringifyResourceOrNull ( document            ,true, false, false, false));
        out.put ("attribute_type_id"        , Kit.stringifyResourceOrNull ( attributeType       ,true, false, false, false));
        out.put ("composite_attribute_id"   , Kit.stringifyResourceOrNull ( compositeAttribute  ,true, false, false, false));
        out.put ("array_index"              , this.arrayIndex       )   ;
        out.put ("created_at"               , this.createdAt        );
        out.put ("deleted_at"               , this.deletedAt        );
        return  out;
    }

    @Override
    public String toString ()
    {
        // Readable form with camelCase keys. All three references use the Kit flags false, true,
        // false, true.
        return
                "{id:" + this.id +
                ", document:"             + Kit.stringifyResourceOrNull ( document             ,false, true, false, true) +
                ", attributeType:"        + Kit.stringifyResourceOrNull ( attributeType        ,false, true, false, true) +
                ", compositeAttribute:"   + Kit.stringifyResourceOrNull ( compositeAttribute   ,false, true, false, true) +
                ", arrayIndex:"                                           + this.arrayIndex +
                ", createdAt:"              + Kit.timestampOrNull       (this.createdAt) +
                ", deletedAt:"              + Kit.timestampOrNull       (this.deletedAt) +
                "}";
    }

    /**
     * recursive renames all three reference keys and is forwarded to Kit, while json picks quoted
     * keys and is also Kit's fourth argument. For example, recursive false with json true prints
     * "document_id":, and recursive true prints "document":. deleted_at appears only when
     * printDeletedAt is true.
     */
    @Override
    public String toMachineString (boolean recursive, boolean json, boolean printDeletedAt)
    {
        if (json)
            return  "{" + "\"id\":" + this.id +
                    ", " + (recursive? "\"document\":"                  : "\"document_id\":") + Kit.stringifyResourceOrNull (document            ,true, recursive, true, printDeletedAt) +
                    ", " + (recursive? "\"attribute_type\":"            : "\"attribute_type_id\":") + Kit.stringifyResourceOrNull (attributeType       ,true, recursive, true, printDeletedAt) +
                    ", " + (recursive? "\"composite_attribute\":"       : "\"composite_attribute_id\":") + Kit.stringifyResourceOrNull (compositeAttribute  ,true, recursive, true, printDeletedAt) +
                    ", \"array_index\":"       + this.arrayIndex +
                    ", \"created_at\":"        + Kit.timestampOrNull (this.createdAt) +
                    (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull (this.deletedAt) : "") + '}';
        else
            return  "{id:" + this.id +
                    ", " + (recursive? "document:"                  : "document_id:") + Kit.stringifyResourceOrNull ( document            ,true, recursive, false, printDeletedAt) +
                    ", " + (recursive? "attribute_type:"            : "attribute_type_id:") + Kit.stringifyResourceOrNull ( attributeType       ,true, recursive, false, printDeletedAt) +
                    ", " + (recursive? "composite_attribute:"       : "composite_attribute_id:") + Kit.stringifyResourceOrNull ( compositeAttribute  ,true, recursive, false, printDeletedAt) +
                    ", array_index:"       + this.arrayIndex +
                    ", created_at:"        + Kit.timestampOrNull ( this.createdAt) +
                    (printDeletedAt? ", deleted_at:" + Kit.timestampOrNull ( this.deletedAt) : "") + '}';
    }

    @Override
    public  String      toMachineStringJson     (String recursiveFields, boolean printDeletedAt)
    {
        // Each flag is set when its name occurs in recursiveFields, and null input throws
        // NullPointerException. For example, "attribute_type" sets only attribute_type_rec.
        boolean document_rec                = recursiveFields.contains("document")              ,
                attribute_type_rec          = recursiveFields.contains("attribute_type")        ,
                composite_attribute_rec     = recursiveFields.contains("composite_attribute")   ;

        // Key names always keep the _id suffix. The per-field flag goes into Kit's fourth
        // argument, and the recursive argument stays false.
        return  "{" + "\"id\":" + this.id +
                ", " + "\"document_id\":"                   + Kit.stringifyResourceOrNull ( document            ,true, false    , document_rec,  printDeletedAt)       +
                ", " + "\"attribute_type_id\":"             + Kit.stringifyResourceOrNull ( attributeType       ,true, false    , attribute_type_rec, printDeletedAt)       +
                ", " + "\"composite_attribute_id\":"        + Kit.stringifyResourceOrNull ( compositeAttribute  ,true, false    , composite_attribute_rec, printDeletedAt)       +
                ", \"array_index\":"                        + this.arrayIndex                               +
                ", \"created_at\":"                         + Kit.timestampOrNull (this.createdAt)          +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull (this.deletedAt) : "") + '}';
    }
}
