/*
 * Holds one document record and moves it through two paths: editing through a transactional copy,
 * and serialization to maps and strings. For editing, transactionalModify asks the session to
 * start a modification, _getTransactional builds the TDocument copy bound to this entity, and
 * _modifyFromTransactional writes back only the fields the copy marks as modified. For output,
 * fieldsAsMap, toString, toMachineString and toMachineStringJson render the same fields. Related
 * entities and the child set are handed to Kit helpers, and flags decide how each is printed. The
 * id, createdAt and deletedAt fields are not declared here but are read and written, so they come
 * from ErasableEntity.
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
import java.util.Set;

import org.joda.time.LocalDate;

@SuppressWarnings("unused") public class Document extends ErasableEntity
{
    private DocumentType    documentType;
    /**
     * The author, sender and receiver are plain long values, not entity references. They are
     * stored, mapped and printed as raw numbers and never go through Kit.
     */
    private long            documentAuthor;
    private String          documentNumber;
    private long            sender;
    private long            receiver;
    private String          header;
    private String          incomingDocumentNumber;
    /**
     * The incoming date is a Joda LocalDate, a calendar date with no time of day. The string
     * methods render it through Kit.calendarToQuotStringOrNull, while fieldsAsMap keeps the
     * LocalDate object itself.
     */
    private LocalDate       incomingDocumentDate;
    private DocumentState   documentState;
    /**
     * The parent link and childDocuments relate documents to one another. In toMachineString the
     * parent is always passed to Kit with the recursive argument false, while the child set
     * follows the caller's recursive flag.
     */
    private Document        parentDocument;
    private SecrecyType     secrecyType;
    private UrgencyType     urgencyType;
    /**
     * The setter stores the given set reference as is, and the getter returns that same reference.
     * The field stays null until it is set.
     */
    private Set<Document>   childDocuments;

    /**
     * Creates a new TDocument and binds it to this entity through setAppropriateResource.
     * _modifyFromTransactional expects to receive a TDocument of this kind back.
     */
    @Override
    public TErasableEntity _getTransactional ()
    {
        TDocument out = new TDocument ();
        out.setAppropriateResource (this);
        return out;
    }

    /**
     * The session decides what object to return, and the cast assumes it is a TDocument. Any other
     * type makes the cast throw ClassCastException.
     */
    @Override
    public TDocument transactionalModify
        (
             ISeamlessSession session
        )
    { return (TDocument) session.beginNewTransactionalModify (this); }

    @Override
    public void _modifyFromTransactional
        (
             TResource t
        )
    {
        // Throws ClassCastException if t is not a TDocument. Each field is copied only when its
        // Modified flag is set, so untouched fields keep their current values, and a flagged null
        // still overwrites. There is no branch for childDocuments or id, so this method never
        // changes them.
        TDocument _tt = (TDocument) t;
        if (_tt.getDocumentTypeModified ()) this.documentType = _tt.getDocumentType ();
        if (_tt.getDocumentAuthorModified ()) this.documentAuthor = _tt.getDocumentAuthor ();
        if (_tt.getDocumentNumberModified ()) this.documentNumber = _tt.getDocumentNumber ();
        if (_tt.getSenderModified ()) this.sender = _tt.getSender ();
        if (_tt.getReceiverModified ()) this.receiver = _tt.getReceiver ();
        if (_tt.getHeaderModified ()) this.header = _tt.getHeader ();
        if (_tt.getIncomingDocumentNumberModified ()) this.incomingDocumentNumber = _tt.getIncomingDocumentNumber ();
        if (_tt.getIncomingDocumentDateModified ()) this.incomingDocumentDate = _tt.getIncomingDocumentDate ();
        if (_tt.getDocumentStateModified ()) this.documentState = _tt.getDocumentState ();
        if (_tt.getParentDocumentModified ()) this.parentDocument = _tt.getParentDocument ();
        if (_tt.getSecrecyTypeModified ()) this.secrecyType = _tt.getSecrecyType ();
        if (_tt.getUrgencyTypeModified ()) this.urgencyType = _tt.getUrgencyType ();
        // createdAt and deletedAt are inherited fields, but they are copied back under the same
        // flag rule as this class's own fields.
        if (_tt.getCreatedAtModified ()) this.createdAt = _tt.getCreatedAt ();
        if (_tt.getDeletedAtModified ()) this.deletedAt = _tt.getDeletedAt ();
    }

    /**
     * Plain accessors that read the stored values directly.
     */
    public DocumentType getDocumentType ()
    { return documentType; }

    public long getDocumentAuthor ()
    { return documentAuthor; }

    public String getDocumentNumber ()
    { return documentNumber; }

    public long getSender ()
    { return sender; }

    public long getReceiver ()
    { return receiver; }

    public String getHeader ()
    { return header; }

    public String getIncomingDocumentNumber ()
    { return incomingDocumentNumber; }

    public LocalDate getIncomingDocumentDate ()
    { return incomingDocumentDate; }

    public DocumentState getDocumentState ()
    { return documentState; }

    public Document getParentDocument ()
    { return parentDocument; }

    public SecrecyType getSecrecyType ()
    { return secrecyType; }

    public UrgencyType getUrgencyType ()
    { return urgencyType; }

    public Set<Document> getChildDocuments ()
    { return childDocuments; }


    /**
     * Setters assign fields directly, without any TDocument and without setting modified flags.
     */
    public void setDocumentType (DocumentType documentType)
    { this.documentType = documentType; }

    public void setDocumentAuthor (long documentAuthor)
    { this.documentAuthor = documentAuthor; }

    public void setDocumentNumber (String documentNumber)
    { this.documentNumber = documentNumber; }

    public void setSender (long sender)
    { this.sender = sender; }

    public void setReceiver (long receiver)
    { this.receiver = receiver; }

    public void setHeader (String header)
    { this.header = header; }

    public void setIncomingDocumentNumber (String incomingDocumentNumber)
    { this.incomingDocumentNumber = incomingDocumentNumber; }

    public void setIncomingDocumentDate (LocalDate incomingDocumentDate)
    { this.incomingDocumentDate = incomingDocumentDate; }

    public void setDocumentState (DocumentState documentState)
    { this.documentState = documentState; }

    public void setParentDocument (Document parentDocument)
    { this.parentDocument = parentDocument; }

    public void setSecrecyType (SecrecyType secrecyType)
    { this.secrecyType = secrecyType; }

    public void setUrgencyType (UrgencyType urgencyType)
    { this.urgencyType = urgencyType; }

    public void setChildDocuments (Set<Document> childDocuments)
    { this.childDocuments = childDocuments; }

    @Override
    public Map<String, Object> fieldsAsMap ()
    {
        // Builds a new HashMap on each call, so changing the returned map does not touch the
        // entity. Keys are snake_case names, and related entities use an _id suffix. The long
        // fields are autoboxed, and every entity or set is passed to Kit with the flags true,
        // false, false, false.
        Map<String, Object> out = new HashMap<> ();

        out.put ("document_type_id"            , Kit.stringifyResourceOrNull    (documentType           , true, false, false, false));
        out.put ("document_author"             , documentAuthor                        );
        out.put ("document_number"             , documentNumber                        );
        out.put ("sender"                      , sender                                );
        out.put ("receiver"                    , receiver                              );
        out.put ("header"                      , header                                );
        out.put ("incoming_document_number"    , incomingDocumentNumber                );
        out.put ("incoming_document_date"      , incomingDocumentDate                  );
        out.put ("document_state_id"           , Kit.stringifyResourceOrNull    (documentState          , true, false, false, false));
        out.put ("parent_document_id"          , Kit.stringifyResourceOrNull    (parentDocument         , true, false, false, false));
        out.put ("secrecy_type_id"             , Kit.stringifyResourceOrNull    (secrecyType            , true, false, false, false));
        out.put ("urgency_type_id"             , Kit.stringifyResourceOrNull    (urgencyType            , true, false, false, false));
        out.put ("child_documents"             , Kit.setToJSONArrayStringMachine (childDocuments         , true, false, false, false));
        out.put ("created_at"                  , createdAt                             );
        out.put ("deleted_at"                  , deletedAt                             );
        return out;
    }

    @Override
    public String toString ()
    {
        // Builds a readable form with unquoted camelCase keys. Strings are wrapped by
        // Kit.stringInQuotsOrNull. Type, state, secrecy, urgency and children get the Kit flags
        // false, true, false, true, while the parent gets false, false, false, true.
        return
            "{id:" + this.id +
            ", documentType:"              + Kit.stringifyResourceOrNull (documentType           , false, true, false, true) +
            ", documentAuthor:"                                 + this.documentAuthor +
            ", documentNumber:"             + Kit.stringInQuotsOrNull   (this.documentNumber) +
            ", sender:"                                         + this.sender +
            ", receiver:"                                       + this.receiver +
            ", header:"                     + Kit.stringInQuotsOrNull   (this.header) +
            ", incomingDocumentNumber:"     + Kit.stringInQuotsOrNull   (this.incomingDocumentNumber) +
            ", incomingDocumentDate:"       + Kit.calendarToQuotStringOrNull (this.incomingDocumentDate) +
            ", documentState:"              + Kit.stringifyResourceOrNull (documentState          , false, true, false, true) +
            ", parentDocument:"            + Kit.stringifyResourceOrNull (parentDocument        , false, false, false, true) +
            ", secrecyType:"                + Kit.stringifyResourceOrNull (secrecyType           , false, true, false, true) +
            ", urgencyType:"                + Kit.stringifyResourceOrNull (urgencyType           , false, true, false, true) +
            ", childDocuments:"             + Kit.setToJSONArrayStringMachine (childDocuments        , false, true, false, true) +
            ", createdAt:"                  + Kit.timestampOrNull       (this.createdAt) +
            ", deletedAt:"                  + Kit.timestampOrNull       (this.deletedAt) +
            "}";
    }

    /**
     * json selects quoted keys, and recursive renames four keys and is forwarded to Kit. For
     * example, recursive false with json true prints "document_type_id":, and recursive true
     * prints "document_type":. The same renaming applies to document_state, secrecy_type and
     * urgency_type. The json value is passed as Kit's fourth argument in both branches.
     */
    @Override
    public String toMachineString (boolean recursive, boolean json, boolean printDeletedAt)
    {
        // In both branches the parent_document_id key never changes and the parent's recursive
        // argument is always false. child_documents_array keeps its name, but its Kit call does
        // receive the recursive flag. deleted_at is added only when printDeletedAt is true, while
        // created_at is always written.
        if (json)
            return "{" + "\"id\":" + this.id +
                ", " + (recursive? "\"document_type\":"                    : "\"document_type_id\":") + Kit.stringifyResourceOrNull ( documentType           ,true, recursive, true, printDeletedAt) +
                ", \"document_author\":"                                      + this.documentAuthor +
                ", \"document_number\":"                 + Kit.stringInQuotsOrNull   (this.documentNumber) +
                ", \"sender\":"                                               + this.sender +
                ", \"receiver\":"                                             + this.receiver +
                ", \"header\":"                          + Kit.stringInQuotsOrNull   (this.header) +
                ", \"incoming_document_number\":"        + Kit.stringInQuotsOrNull   (this.incomingDocumentNumber) +
                ", \"incoming_document_date\":"          + Kit.calendarToQuotStringOrNull (this.incomingDocumentDate) +
                ", " + (recursive? "\"document_state\":"                   : "\"document_state_id\":") + Kit.stringifyResourceOrNull ( documentState          ,true, recursive, true, printDeletedAt) +
                ", " + "\"parent_document_id\":"                           + Kit.stringifyResourceOrNull ( parentDocument        ,true, false    , true, printDeletedAt) +
                ", " + (recursive? "\"secrecy_type\":"                     : "\"secrecy_type_id\":")  + Kit.stringifyResourceOrNull ( secrecyType           ,true, recursive, true, printDeletedAt) +
                ", " + (recursive? "\"urgency_type\":"                     : "\"urgency_type_id\":")  + Kit.stringifyResourceOrNull ( urgencyType           ,true, recursive, true, printDeletedAt) +
                ", \"child_documents_array\":"                                + Kit.setToJSONArrayStringMachine ( childDocuments        ,true, recursive, true, printDeletedAt) +
                ", \"created_at\":"                      + Kit.timestampOrNull       (this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull (this.deletedAt) : "") +
                '}';
        else
            return "{id:" + this.id +
                ", " + (recursive? "document_type:"                    : "document_type_id:") + Kit.stringifyResourceOrNull ( documentType           ,true, recursive, false, printDeletedAt) +
                ", document_author:"                                      + this.documentAuthor +
                ", document_number:"                 + Kit.stringInQuotsOrNull   (this.documentNumber) +
                ", sender:"                                               + this.sender +
                ", receiver:"                                             + this.receiver +
                ", header:"                          + Kit.stringInQuotsOrNull   (this.header) +
                ", incoming_document_number:"        + Kit.stringInQuotsOrNull   (this.incomingDocumentNumber) +
                ", incoming_document_date:"          + Kit.calendarToQuotStringOrNull ( this.incomingDocumentDate) +
                ", " + (recursive? "document_state:"                   : "document_state_id:") + Kit.stringifyResourceOrNull ( documentState          ,true, recursive, false, printDeletedAt) +
                ", " + "parent_document_id:"                           + Kit.stringifyResourceOrNull ( parentDocument        ,true, false    , false, printDeletedAt) +
                ", " + (recursive? "secrecy_type:"                     : "secrecy_type_id:")  + Kit.stringifyResourceOrNull ( secrecyType           ,true, recursive, false, printDeletedAt) +
                ", " + (recursive? "urgency_type:"                     : "urgency_type_id:")  + Kit.stringifyResourceOrNull ( urgencyType           ,true, recursive, false, printDeletedAt) +
                ", child_documents_array:"                                + Kit.setToJSONArrayStringMachine ( childDocuments        ,true, recursive, false, printDeletedAt) +
                ", created_at:"                      + Kit.timestampOrNull       ( this.createdAt) +
                (printDeletedAt? ", deleted_at:" + Kit.timestampOrNull (this.deletedAt) : "") +
                '}';
    }

    /**
     * Always produces JSON with fixed _id key names, whatever fields are asked to recurse.
     * Per-field choices come from recursiveFields, and a null value throws NullPointerException at
     * the first contains call.
     */
    @Override
    public String toMachineStringJson (String recursiveFields, boolean printDeletedAt)
    {
        // Each flag is true when its field name appears anywhere in recursiveFields. For example,
        // "document_type,urgency_type" sets document_type_rec and urgency_type_rec true and leaves
        // the other three false.
        boolean document_type_rec                   = recursiveFields.contains("document_type")                  ,
                document_state_rec                  = recursiveFields.contains("document_state")                 ,
                secrecy_type_rec                    = recursiveFields.contains("secrecy_type")                   ,
                urgency_type_rec                    = recursiveFields.contains("urgency_type")                   ,
                child_documents_array_rec           = recursiveFields.contains("child_documents_array");

        // For the four typed references the per-field flag fills Kit's fourth argument, and the
        // third is false. The parent always gets true as its fourth argument. The child set takes
        // its flag as the third argument and true as the fourth. deleted_at is appended only when
        // printDeletedAt is set.
        return "{" +
                "\"id\":" + this.id +
                ", " + "\"document_type_id\":"                             + Kit.stringifyResourceOrNull ( documentType           ,true, false, document_type_rec , printDeletedAt) +
                ", \"document_author\":"                                      + this.documentAuthor +
                ", \"document_number\":"                 + Kit.stringInQuotsOrNull   (this.documentNumber) +
                ", \"sender\":"                                               + this.sender +
                ", \"receiver\":"                                             + this.receiver +
                ", \"header\":"                          + Kit.stringInQuotsOrNull   (this.header) +
                ", \"incoming_document_number\":"        + Kit.stringInQuotsOrNull   (this.incomingDocumentNumber) +
                ", \"incoming_document_date\":"          + Kit.calendarToQuotStringOrNull ( this.incomingDocumentDate) +
                ", " + "\"document_state_id\":"                            + Kit.stringifyResourceOrNull ( documentState          ,true, false,   document_state_rec  , printDeletedAt) +
                ", " + "\"parent_document_id\":"                           + Kit.stringifyResourceOrNull ( parentDocument        ,true, false    ,   true            , printDeletedAt) +
                ", " + "\"secrecy_type_id\":"                              + Kit.stringifyResourceOrNull ( secrecyType           ,true, false    ,   secrecy_type_rec, printDeletedAt) +
                ", " + "\"urgency_type_id\":"                              + Kit.stringifyResourceOrNull ( urgencyType           ,true, false    ,   urgency_type_rec, printDeletedAt) +
                ", \"child_documents_array\":"                            + Kit.setToJSONArrayStringMachine ( childDocuments        ,true, child_documents_array_rec ,   true, printDeletedAt) +
                ", \"created_at\":"                      + Kit.timestampOrNull       ( this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull (this.deletedAt) : "") +
                '}';
    }
}
