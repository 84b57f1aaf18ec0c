/*
 * Builds exact-match filters over Document records for scripts. The constructor obtains the
 * session through the scope's getOrStartTransaction and asks it for a criteria tool bound to
 * Document. Each by* method hands that tool one property name, the $eq operator and the argument,
 * then returns this so calls can be chained. Association filters use dotted ".id" paths and take
 * numeric IDs. Scalar fields take their own types, such as int, String or Calendar.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;

import java.util.Calendar;

public class DocumentListTool extends ListTool {

    public DocumentListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(Document.class);
    }

    public ListTool byDocumentType(long documentTypeID) {
        criteriaTool.byProperty("documentType.id", "$eq", documentTypeID);
        return this;
    }

    public ListTool byDocumentState(int documentState) {
        // documentState is compared as a raw int. The tool gives no meaning to particular numbers.
        criteriaTool.byProperty("documentState", "$eq", documentState);
        return this;
    }

    public ListTool byDocumentNumber(String documentNumber) {
        criteriaTool.byProperty("documentNumber", "$eq", documentNumber);
        return this;
    }

    public ListTool byHeader(String header) {
        criteriaTool.byProperty("header", "$eq", header);
        return this;
    }

    public ListTool byIncomingDocumentNumber(String incomingDocumentNumber) {
        criteriaTool.byProperty("incomingDocumentNumber", "$eq", incomingDocumentNumber);
        return this;
    }

    public ListTool byIncomingDocumentDate(Calendar incomingDocumentDate) {
        // The Calendar is passed through unchanged, while EnumerationListTool.byLastDrop builds a
        // Date from a long before comparing.
        criteriaTool.byProperty("incomingDocumentDate", "$eq", incomingDocumentDate);
        return this;
    }

    public ListTool byParentDocument(long documentID) {
        // Matches documents whose parentDocument has the given id. Only direct children qualify,
        // because this is a single equality on one level.
        criteriaTool.byProperty("parentDocument.id", "$eq", documentID);
        return this;
    }

    public ListTool bySecrecyType(long secrecyTypeID) {
        criteriaTool.byProperty("secrecyType.id", "$eq", secrecyTypeID);
        return this;
    }

    public ListTool byUrgencyType(long urgencyTypeID) {
        // Secrecy and urgency are both matched by association id, the same paths that
        // DocumentTypeListTool uses for document types.
        criteriaTool.byProperty("urgencyType.id", "$eq", urgencyTypeID);
        return this;
    }
}
