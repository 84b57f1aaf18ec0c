/*
 * Exposes NodeStateHistory records to the REST layer: reading whole records or single fields,
 * deleting them, and creating or updating them from JSON. Each public method opens its own ORM
 * session from ModuleManager and commits it before returning, except when putEntity hands the
 * session to refusePut. Reads go through getEntityDRY, which hides soft-deleted rows. putEntity
 * applies only the JSON fields that are present, checks that each referenced node or document
 * exists and is not soft-deleted, and commits once at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeStateHistory;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeStateHistory;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class NodeStateHistoryWrapper extends EntityWrapperBase {

    /**
     * Sets the inherited catalog and ofClass fields that tie this wrapper to its resource name and
     * entity type.
     */
    public NodeStateHistoryWrapper () {

        this.catalog = "node_state_historys";
        this.ofClass = NodeStateHistory.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {

        // Returns null when the record is missing or soft-deleted; otherwise serialises it with
        // the boolean recursive flag and true as the middle argument.
        NodeStateHistory out = getEntityDRY(entityID);

        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {

        // Same lookup as the boolean overload, but the recursive setting arrives as a string and
        // is passed to toMachineStringJson unchanged.
        NodeStateHistory out = getEntityDRY(entityID);

        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Loads by primary key in its own session and commits before returning, so callers read the
     * entity after that commit. A record whose deletedAt is set counts as absent: id 5 with
     * deletedAt stamped yields null, exactly like an unknown id.
     */
    private NodeStateHistory getEntityDRY(long entityID) {

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        NodeStateHistory _entity = CastOrNull.get(session.lookup(NodeStateHistory.class).byID(entityID).get());

        session.commit();

        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    /**
     * Accepted field names; a request's fieldName must match one exactly, including case and
     * underscores, because valueOf does the matching.
     */
    enum SwitchFieldName {
        id,node,node_id,timestamp,state,description,document,document_id,created_at,deleted_at
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

        NodeStateHistory _entity = getEntityDRY(entityID);
        if ( _entity == null ) { return null; }

        // An unknown name such as "nodeId" makes valueOf throw, and that exception is turned into
        // a null result.
        SwitchFieldName s; try { s = SwitchFieldName.valueOf(fieldName); } catch (IllegalArgumentException e) { return null; }

        if ( s == null) { return null; }

        switch ( s ) {
            case id : return Long.toString(_entity.getId());
            case node : return Kit.stringifyResourceOrNull(_entity.getNode(), true, true, true, printDeletedAt);
            // The _id fields report "0" rather than null when the association is empty, so a
            // history row with no node gives "0".
            case node_id : return ( _entity.getNode() == null ? "0" : Long.toString(_entity.getNode().getId()) );
            case timestamp : return Kit.timestampOrNull(_entity.getTimestamp());
            case state : return Integer.toString(_entity.getState());
            case description : return Kit.stringInQuotsOrNull(_entity.getDescription());
            case document : return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true, true, printDeletedAt);
            case document_id : return ( _entity.getDocument() == null ? "0" : Long.toString(_entity.getDocument().getId()) );
            case created_at : return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at : return Kit.timestampOrNull(_entity.getDeletedAt());
            default : return null;
        }
    }

    /**
     * A physical delete removes the row; otherwise deletedAt is stamped with the current time. The
     * lookup does not filter on deletedAt, so an already soft-deleted record is found and
     * restamped. Returns false when the id is unknown or the final commit throws.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        NodeStateHistory _entity = CastOrNull.get(session.lookup(NodeStateHistory.class).byID(entityID).get());
        if (_entity == null) {
            // The session is still committed after the failed lookup; an exception there is
            // ignored because the answer is false anyway.
            try { session.commit(); } catch (ORMSessionException e) {}
            return false;
        }

        if (physical) {
            session.delete(_entity);
        } else {
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        try { session.commit(); } catch (ORMSessionException e) { return false; }

        return true;
    }

    /**
     * Creates or partially updates a record. A non-null id argument overrides any id in the JSON,
     * fields absent from the JSON keep their stored values, and malformed JSON yields null.
     */
    @Override
    public Long putEntity(String json, Long id) {

        JsonNodeStateHistory jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNodeStateHistory.class);
            if ( id != null ) { jsonEntity.setId(id); }
        } catch (JsonSyntaxException e) { return null; }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        // recupero/creo di base una nuova entity
        NodeStateHistory newEntity = null;
        // The lookup ignores deletedAt, so a soft-deleted record can be updated. An id that
        // matches nothing falls through to building a new entity.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(NodeStateHistory.class).byID(jsonEntity.getId()).get());
        }

        if ( newEntity == null ) {

            newEntity = new NodeStateHistory();
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getNode_id() != null ) {

            // A node_id of 0 or below clears the association, because the setter gets null. A
            // positive id such as 7 must name an existing node whose deletedAt is null; otherwise
            // the whole put is rejected through refusePut with this session.
            Node _node = null;
            if ( jsonEntity.getNode_id() > 0 ) {
                _node = CastOrNull.get(session.lookup(Node.class).byProperty("id", "$eq", jsonEntity.getNode_id()).byProperty("deletedAt", "$null").get());
                if ( _node == null) {
                    return refusePut(session);
                }
                // Repeats the deletedAt check on the loaded object, on top of the query's $null
                // filter.
                if ( _node.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setNode(_node)
                    .operativeCommit();
        }

        // programmo i cambiamenti - BASIC PROPERTIES
        if ( jsonEntity.getTimestamp() != null ) {
            // Each basic property is set only when present in the JSON, so a body of {"state":2}
            // changes the state and leaves timestamp and description untouched.
            newEntity.transactionalModify(session)
                    .setTimestamp(new DateTime (jsonEntity.getTimestamp()))
                    .operativeCommit();
        }

        if ( jsonEntity.getState() != null ) {
            newEntity.transactionalModify(session)
                    .setState(jsonEntity.getState())
                    .operativeCommit();
        }

        if ( jsonEntity.getDescription() != null ) {
            newEntity.transactionalModify(session)
                    .setDescription(jsonEntity.getDescription())
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getDocument_id() != null ) {

            // Same rule as for node: 0 or a negative value unlinks the document, and a positive id
            // must resolve to a document that is not soft-deleted.
            Document _document = null;
            if ( jsonEntity.getDocument_id() > 0 ) {
                _document = CastOrNull.get(session.lookup(Document.class).byProperty("id", "$eq", jsonEntity.getDocument_id()).byProperty("deletedAt", "$null").get());
                if ( _document == null) {
                    return refusePut(session);
                }
                if ( _document.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setDocument(_document)
                    .operativeCommit();

        }

        // A single commit covers all staged changes; if it fails the caller gets null instead of
        // an id.
        try { session.commit(); } catch (ORMSessionException e) { return null; }

        return newEntity.getId();
    }

}
