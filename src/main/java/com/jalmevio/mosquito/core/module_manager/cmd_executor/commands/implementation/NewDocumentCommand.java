/*
 * Creates a new document of a given type in one transaction. It validates five string arguments
 * and finds the unit rule for the type, which supplies the template route. That route is cloned
 * into a fresh route with copies of its node levels and nodes. The document is then numbered
 * through the document enumeration module and stored together with a first history entry, a state
 * entry and its starting attribute rows. The constructor only records which arguments are present,
 * and run checks them one by one, ending the request with a runtime error at the first failure.
 * Writes go through getDatabase(), while lookups use the transaction from getOrStartTransaction().
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitDocumentTypeRule;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Command behind document creation; argument strings are kept raw until run parses them, so a bad
 * value is reported as a request error rather than thrown from the constructor.
 */
public class NewDocumentCommand extends TransactionalCommand {

    /**
     * Raw request arguments; none is parsed here, and each stays null when its key is absent.
     */
    private String docTypeID = null;
    private String header = null;
    private String incDocNum = null;
    private String incDocDate = null;
    private String initialDocID = null;

    /**
     * Cleared when any of the five keys is missing; a key that is present with a null value still
     * counts as present because only containsKey is checked.
     */
    private boolean valid = true;

    public NewDocumentCommand(Map<String, String> arguments) {
        // Passes the arguments on together with the entry that the cache's reversed command
        // mapping holds for this class.
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(NewDocumentCommand.class));
        if (arguments.containsKey("doc_type_id")) {
            docTypeID = arguments.get("doc_type_id");
        } else {
            valid = false;
        }
        if (arguments.containsKey("header")) {
            header = arguments.get("header");
        } else {
            valid = false;
        }
        if (arguments.containsKey("inc_doc_num")) {
            incDocNum = arguments.get("inc_doc_num");
        } else {
            valid = false;
        }
        if (arguments.containsKey("inc_doc_date")) {
            incDocDate = arguments.get("inc_doc_date");
        } else {
            valid = false;
        }
        if (arguments.containsKey("initial_doc_id")) {
            initialDocID = arguments.get("initial_doc_id");
        } else {
            valid = false;
        }
    }

    @Override
    public void run() {
        // Checking for missing keys first means an absent argument and a malformed number both
        // produce the same "Invalid arguments" reply.
        if (!valid) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        long documentTypeID;

        try {
            // For example, "12" gives 12, while "12a", "" or a null value all throw
            // NumberFormatException and end the request.
            documentTypeID = Long.parseLong(this.docTypeID);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        DocumentType documentType = CastOrNull.get(getOrStartTransaction().lookup(DocumentType.class).byID(documentTypeID).get());

        // A null lookup result is treated as an unknown type, so nothing has been written yet when
        // this error is returned.
        if (documentType == null) {
            getRequest().endUpWithRuntimeError("No such document type with ID " + documentTypeID);
            return;
        }

        LocalDate incomingDocumentDate = Kit.fromString2Date(incDocDate);

        // Kit.fromString2Date signals an unparseable date with null, and that is caught here
        // before any row is created.
        if (incomingDocumentDate == null) {
            getRequest().endUpWithRuntimeError("Invalid format of incoming document date");
            return;
        }

        long initialDocumentID;

        try {
            // initial_doc_id must parse as a long, just like doc_type_id, or the request ends with
            // "Invalid arguments".
            initialDocumentID = Long.parseLong(initialDocID);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        Document initialDocument = CastOrNull.get(getOrStartTransaction().lookup(Document.class).byID(initialDocumentID).get());

        // The unit rule for the type is needed twice: it supplies the template route now, and its
        // draft enumeration and unit are used later for numbering.
        UnitDocumentTypeRule unitDocumentType = CastOrNull.get(getOrStartTransaction().lookup(UnitDocumentTypeRule.class).byProperty("documentType.id", "$eq", documentTypeID).get());

        Route docTypeRoute = unitDocumentType == null ? null : unitDocumentType.getRoute();

        // Both a missing rule and a rule without a route end here, so the later use of
        // unitDocumentType cannot meet a null rule.
        if (docTypeRoute == null) {
            getRequest().endUpWithRuntimeError("document type with ID " + this.docTypeID + " hasn't route");
            return;
        }

        // The document gets its own route row copied from the template's name and description,
        // rather than pointing at the template route.
        Route newDocRoute = getDatabase().routes.add(new DynStr<String, Object>()
                .kv("name", docTypeRoute.getName())
                .kv("description", docTypeRoute.getDescription()));

        List<NodeLevel> nodeLevels = getOrStartTransaction().lookup(NodeLevel.class).byProperty("route.id", "$eq", docTypeRoute.getId()).list();

        NodeLevel currentDocNodeLevel = null;

        // Each template level is copied under the new route, and then its nodes are copied under
        // that copy, so the cloned route has the same shape as the template.
        for (NodeLevel nodeLevel : nodeLevels) {
            List<Node> nodes = getOrStartTransaction().lookup(Node.class).byProperty("nodeLevel.id", "$eq", nodeLevel.getId()).list();

            NodeLevel newNodeLevel = getDatabase().node_levels.add(new DynStr<String, Object>()
                    .kv("route", newDocRoute)
                    .kv("level", nodeLevel.getLevel())
                    .kv("node_level_type", nodeLevel.getNodeLevelType())
                    .kv("name", nodeLevel.getName()));

            // Keeps the copy with the smallest level number; on ties the first one seen wins. For
            // example, with template levels 3, 1 and 2 the level-1 copy becomes current; if the
            // route has no levels, the document is stored with a null current level.
            if (currentDocNodeLevel == null) {
                currentDocNodeLevel = newNodeLevel;
            } else {
                if (newNodeLevel.getLevel() < currentDocNodeLevel.getLevel()) {
                    currentDocNodeLevel = newNodeLevel;
                }
            }

            for (Node node : nodes) {
                // Each node keeps the template's fields except timestamp, which starts as null on
                // the copy.
                Node newNode = getDatabase().nodes.add(new DynStr<String, Object>()
                        .kv("node_level", newNodeLevel)
                        .kv("sort_order", node.getSortOrder())
                        .kv("recipient_type", node.getRecipientType())
                        .kv("client", node.getClient())
                        .kv("task", node.getTask())
                        .kv("node_state", node.getNodeState())
                        .kv("period_type", node.getPeriodType())
                        .kv("timestamp", null)
                        .kv("period_length", node.getPeriodLength()));
            }
        }

        // Numbering runs after the route clone and before the document row is created, and it is
        // given the same transaction that the lookups use.
        String documentNum = ModuleManager.lookupForDocumentEnumerationModule().next(unitDocumentType.getDraftEnumeration(), unitDocumentType.getUnit(), getOrStartTransaction());

        // The author is stored here by ID, while the state entry and the attribute rows below
        // receive the author object itself.
        Document newDoc = getDatabase().documents.add(new DynStr<String, Object>()
                .kv("document_type", documentType)
                .kv("document_author", getRequest().getAuthor().getId())
                .kv("document_number", documentNum)
                .kv("current_node_level", currentDocNodeLevel));

        // The first history entry is stamped with the current time, marked stable, and takes its
        // secrecy and urgency from the document type; primitive attribute data created below is
        // bound to this entry.
        DocumentHistory newDocumentHistory = getDatabase().document_history.add(new DynStr<String, Object>()
                .kv("document", newDoc)
                .kv("change_date", new DateTime(System.currentTimeMillis()))
                .kv("is_stable", true)
                .kv("header", header)
                .kv("secrecy_type", documentType.getSecrecyType())
                .kv("urgency_type", documentType.getUrgencyType()));

        // a new document is a draft (state 1), as EditDocumentAttributeCommand expects
        getDatabase().document_state_histories.add(new DynStr<String, Object>()
                .kv("document", newDoc)
                .kv("state", 1)
                .kv("author", getRequest().getAuthor()));

        // Each attribute type linked to the document type is created at the top level, with no
        // composite parent, as many times as its minimum count.
        List<DocumentTypeAttributeType> documentAttributeTypes = getOrStartTransaction().lookup(DocumentTypeAttributeType.class).byProperty("documentType.id", "$eq", documentTypeID).list();

        for (DocumentTypeAttributeType documentAttributeType : documentAttributeTypes) {
            recursiveAttributeCopy(documentAttributeType.getMinCount(), documentAttributeType.getAttributeType(), null, newDoc, newDocumentHistory);
        }
    }

    /**
     * Creates count instances of attributeType under the composite parent, which is null at the
     * top level, with array_index running from 0 to count - 1; a count of zero or less creates
     * nothing. The recursion goes as deep as the composite structures nest.
     */
    private void recursiveAttributeCopy(int count, AttributeType attributeType, DocumentAttribute composite, Document newDocument, DocumentHistory history) {
        for (int i = 0; i < count; i++) {
            // composite attribute: create it, then recurse into its structure
            if (attributeType.getBaseAttributeTypeCode() == 9) {
                DocumentAttribute newDocAttribute = getDatabase().document_attributes.add(new DynStr<String, Object>()
                        .kv("document", newDocument)
                        .kv("composite_attribute", composite)
                        .kv("attribute_type", attributeType)
                        .kv("array_index", i)
                        .kv("author", getRequest().getAuthor()));
                // Structure rows whose composite is this type list its child types. For example, a
                // composite with min count 2 whose structure has two children of min count 1
                // yields two composite rows, each with two child attributes at array_index 0 and
                // their data rows.
                List<AttributeTypeStructure> attrTypeStructs = getOrStartTransaction().lookup(AttributeTypeStructure.class).byProperty("composite.id", "$eq", attributeType.getId()).list();
                for (AttributeTypeStructure attrTypeStruct : attrTypeStructs) {
                    recursiveAttributeCopy(attrTypeStruct.getMinCount(), attrTypeStruct.getPrimitive(), newDocAttribute, newDocument, history);
                }
            } else {
                DocumentAttribute newDocAttribute = getDatabase().document_attributes.add(new DynStr<String, Object>()
                        .kv("document", newDocument)
                        .kv("composite_attribute", composite)
                        .kv("attribute_type", attributeType)
                        .kv("array_index", i)
                        .kv("author", getRequest().getAuthor()));
                // a primitive attribute holds its value in data bound to the document's history
                getDatabase().document_attribute_data.add(new DynStr<String, Object>()
                        .kv("document_attribute", newDocAttribute)
                        .kv("data", "")
                        .kv("document_history", history));
            }
        }
    }
}
