/*
 * Holds a node, a node state, a timestamp, a linked document and two free-text strings, along with
 * the inherited id, createdAt and deletedAt. Edits go through a TNodeStateHistory.
 * transactionalModify asks the session to start one, _getTransactional builds one bound to this
 * entity, and _modifyFromTransactional copies back only the fields that the transactional flags as
 * modified. The other methods render the same fields in four forms: a snake_case map, a camelCase
 * readable string, and machine strings in JSON or plain form. In every form the three entity
 * references are written through Kit.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeStateHistory;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class NodeStateHistory extends ErasableEntity {

    /**
     * node, nodeState and document are entity references that every rendering passes through
     * Kit.stringifyResourceOrNull. timestamp and the two strings are written as plain values.
     */
    private Node node;
    private DateTime timestamp;
    private NodeState nodeState;
    private String description;
    private Document document;
    private String personDescription;

	/**
	 * Builds a fresh TNodeStateHistory and binds it to this entity with setAppropriateResource.
	 * Edits made on that object reach these fields only when _modifyFromTransactional copies them
	 * back.
	 */
	@Override
	public TErasableEntity _getTransactional() {
		TNodeStateHistory out = new TNodeStateHistory();
		out.setAppropriateResource(this);
		return out;
	}

	/**
	 * Leaves to the session how the transactional is made. The cast expects a TNodeStateHistory
	 * back for this entity and throws ClassCastException otherwise.
	 */
	@Override
	public TNodeStateHistory transactionalModify(ISeamlessSession session) {
		return (TNodeStateHistory) session.beginNewTransactionalModify(this);
	}

	/**
	 * Copies back only the fields whose Modified flag is set, so a field left untouched in the
	 * transactional keeps its current value here even if the transactional holds null for it.
	 * createdAt and deletedAt are inherited and follow the same rule; id is never copied. Passing
	 * any other TResource subtype fails the cast with ClassCastException.
	 */
	@Override
	public void _modifyFromTransactional(TResource resource) {
		TNodeStateHistory transactional = (TNodeStateHistory) resource;
		if (transactional.getNodeModified()) {
			this.node = transactional.getNode();
		}
		if (transactional.getTimestampModified()) {
			this.timestamp = transactional.getTimestamp();
		}
		if (transactional.getNodeStateModified()) {
			this.nodeState = transactional.getNodeState();
		}
		if (transactional.getDescriptionModified()) {
			this.description = transactional.getDescription();
		}
		if (transactional.getDocumentModified()) {
			this.document = transactional.getDocument();
		}
		if (transactional.getPersonDescriptionModified()) {
			this.personDescription = transactional.getPersonDescription();
		}
		if (transactional.getCreatedAtModified()) {
			this.createdAt = transactional.getCreatedAt();
		}
		if (transactional.getDeletedAtModified()) {
			this.deletedAt = transactional.getDeletedAt();
		}
	}

    public Node getNode() {
        return node;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public NodeState getNodeState() {
        return nodeState;
    }

    public String getDescription() {
        return description;
    }

    public Document getDocument() {
        return document;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setNodeState(NodeState nodeState) {
        this.nodeState = nodeState;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    /**
     * Builds a map of the eight stored fields under snake_case keys, leaving id out. References
     * become strings through Kit with only its first flag set, and timestamps stay DateTime
     * objects. A null field gives a null value, which HashMap allows, and the key order is not
     * defined.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("node_id", Kit.stringifyResourceOrNull(this.node, true, false, false, false));
        out.put("timestamp", this.timestamp);
        out.put("node_state_id", Kit.stringifyResourceOrNull(this.nodeState, true, false, false, false));
        out.put("description", this.description);
        out.put("document_id", Kit.stringifyResourceOrNull(this.document, true, false, false, false));
        out.put("person_description", this.personDescription);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    /**
     * Uses camelCase keys and always prints deletedAt, unlike toMachineString, where
     * printDeletedAt decides. Kit's flags here are false, true, false, true.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", node:" + Kit.stringifyResourceOrNull(this.node, false, true, false, true) +
                ", timestamp:" + Kit.timestampOrNull(this.timestamp) +
                ", nodeState:" + Kit.stringifyResourceOrNull(this.nodeState, false, true, false, true) +
                ", description:" + Kit.stringInQuotsOrNull(this.description) +
                ", document:" + Kit.stringifyResourceOrNull(this.document, false, true, false, true) +
                ", personDescription:" + Kit.stringInQuotsOrNull(this.personDescription) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    /**
     * recursive renames each reference key from its _id form to the bare name and is passed to Kit
     * as the third argument. json quotes every key and sets Kit's fourth argument. For example,
     * recursive=false, json=true and printDeletedAt=false give the keys id, node_id, timestamp,
     * node_state_id, description, document_id, person_description and created_at, with no
     * deleted_at.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", " + (recursive ? "\"node\":" : "\"node_id\":") + Kit.stringifyResourceOrNull(this.node, true, recursive, true, printDeletedAt) +
                    ", \"timestamp\":" + Kit.timestampOrNull(this.timestamp) +
                    ", " + (recursive ? "\"node_state\":" : "\"node_state_id\":") + Kit.stringifyResourceOrNull(this.nodeState, true, recursive, true, printDeletedAt) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(this.description) +
                    ", " + (recursive ? "\"document\":" : "\"document_id\":") + Kit.stringifyResourceOrNull(this.document, true, recursive, true, printDeletedAt) +
                    ", \"person_description\":" + Kit.stringInQuotsOrNull(this.personDescription) +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        } else {
            // Has the same fields in the same order as the JSON branch, but the keys are unquoted,
            // so this output is not JSON.
            return "{" +
                    "id:" + this.id +
                    ", " + (recursive ? "node:" : "node_id:") + Kit.stringifyResourceOrNull(this.node, true, recursive, false, printDeletedAt) +
                    ", timestamp:" + Kit.timestampOrNull(this.timestamp) +
                    ", " + (recursive ? "node_state:" : "node_state_id:") + Kit.stringifyResourceOrNull(this.nodeState, true, recursive, false, printDeletedAt) +
                    ", description:" + Kit.stringInQuotsOrNull(this.description) +
                    ", " + (recursive ? "document:" : "document_id:") + Kit.stringifyResourceOrNull(this.document, true, recursive, false, printDeletedAt) +
                    ", person_description:" + Kit.stringInQuotsOrNull(this.personDescription) +
                    ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		// recursiveFields must not be null. Each flag is a String.contains substring test, so any
		// text that contains a field's name turns that flag on. "node_state" contains "node", so it
		// is removed before the node test.
		boolean node_rec = recursiveFields.replace("node_state", "").contains("node");
		// For example, "node_state,document" leaves ",document" after the removal above, so
		// node_rec is false while node_state_rec and document_rec are true.
		boolean node_state_rec = recursiveFields.contains("node_state");
		boolean document_rec = recursiveFields.contains("document");
        // Unlike toMachineString, the reference keys here always keep their "_id" form. The
        // per-field flag goes into Kit's third argument, and the fourth is always true.
        return "{" +
                "\"id\":" + this.id +
                ", " + "\"node_id\":" + Kit.stringifyResourceOrNull(this.node, true, node_rec, true, printDeletedAt) +
                ", " + "\"timestamp\":" + Kit.timestampOrNull(this.timestamp) +
                ", " + "\"node_state_id\":" + Kit.stringifyResourceOrNull(this.nodeState, true, node_state_rec, true, printDeletedAt) +
                ", " + "\"description\":" + Kit.stringInQuotsOrNull(this.description) +
                ", " + "\"document_id\":" + Kit.stringifyResourceOrNull(this.document, true, document_rec, true, printDeletedAt) +
                ", " + "\"person_description\":" + Kit.stringInQuotsOrNull(this.personDescription) +
                ", " + "\"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

}
