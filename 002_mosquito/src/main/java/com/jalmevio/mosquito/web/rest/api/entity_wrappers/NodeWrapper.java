/*
 * Serves Node records to the REST layer: full reads, single-field reads, physical or soft
 * deletion, and create-or-update from JSON. Each public method opens an ORM session through
 * ModuleManager and commits it before returning, except when putEntity rejects a request through
 * refusePut. Reads pass through getEntityDRY, which treats soft-deleted nodes as missing.
 * putEntity walks the JSON fields in a fixed order, linking route, node type, client and time info
 * only when the referenced record exists and is not soft-deleted, and setting level, position,
 * task and state when supplied, then commits once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNode;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class NodeWrapper extends EntityWrapperBase {

    /**
     * Sets the inherited catalog and ofClass fields that tie this wrapper to the nodes resource
     * and the Node entity.
     */
    public NodeWrapper () {

        this.catalog = "nodes";
        this.ofClass = Node.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {

        // Returns null for a missing or soft-deleted node; otherwise the node is serialised with
        // the given recursion flag and true as the middle argument.
        Node out = getEntityDRY(entityID);

        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {

        // Takes the recursion setting as a string and passes it straight to toMachineStringJson.
        Node out = getEntityDRY(entityID);

        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Does a primary-key lookup in its own session and commits immediately. A node with deletedAt
     * set is reported as null, the same as an id that does not exist.
     */
    private Node getEntityDRY(long entityID) {

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        Node _entity = CastOrNull.get(session.lookup(Node.class).byID(entityID).get());

        session.commit();

        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    /**
     * Field names matched by valueOf, so a request must use these exact spellings, such as
     * node_type_id rather than nodeTypeId.
     */
    enum SwitchFieldName {
        id, route, route_id, node_type, node_type_id, level, position, client, client_id, task, state, time_info, time_info_id, created_at, deleted_at
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

        Node _entity = getEntityDRY(entityID);
        if ( _entity == null ) { return null; }

        // Unknown names make valueOf throw, and the exception becomes a null result.
        SwitchFieldName s; try { s = SwitchFieldName.valueOf(fieldName); } catch (IllegalArgumentException e) { return null; }

        if ( s == null) { return null; }

        switch ( s ) {
            case id : return Long.toString(_entity.getId());
            case route : return Kit.stringifyResourceOrNull(_entity.getRoute(), true, true, true, printDeletedAt);
            // Every *_id case answers "0" when the association is null, so a node without a route
            // gives route_id "0" rather than null.
            case route_id : return ( _entity.getRoute() == null ? "0" : Long.toString(_entity.getRoute().getId()) );
            case node_type : return Kit.stringifyResourceOrNull(_entity.getNodeType(), true, true, true, printDeletedAt);
            case node_type_id : return ( _entity.getNodeType() == null ? "0" : Long.toString(_entity.getNodeType().getId()) );
            case level : return Integer.toString(_entity.getLevel());
            case position : return Integer.toString(_entity.getPosition());
            case client : return Kit.stringifyResourceOrNull(_entity.getClient(), true, true, true, printDeletedAt);
            case client_id : return ( _entity.getClient() == null ? "0" : Long.toString(_entity.getClient().getId()) );
            case task : return Kit.stringInQuotsOrNull(_entity.getTask());
            case state : return Integer.toString(_entity.getState());
            case time_info : return Kit.stringifyResourceOrNull(_entity.getTimeInfo(), true, true, true, printDeletedAt);
            case time_info_id : return ( _entity.getTimeInfo() == null ? "0" : Long.toString(_entity.getTimeInfo().getId()) );
            case created_at : return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at : return Kit.timestampOrNull(_entity.getDeletedAt());
            default : return null;
        }
    }

    /**
     * Removes the row when physical is true; otherwise it stamps deletedAt with the current time.
     * The lookup does not skip soft-deleted nodes, so deleting one again restamps it. False means
     * an unknown id or a failed commit.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        Node _entity = CastOrNull.get(session.lookup(Node.class).byID(entityID).get());
        if (_entity == null) {
            // The session is committed even when nothing was found, and any failure is swallowed
            // because the result is already false.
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
     * Creates or partially updates a node. When the id argument is non-null it replaces the JSON
     * id, any field left out of the JSON keeps its stored value, and unparseable JSON gives null.
     */
    @Override
    public Long putEntity(String json, Long id) {

        JsonNode jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNode.class);
            if ( id != null ) { jsonEntity.setId(id); }
        } catch (JsonSyntaxException e) { return null; }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        // recupero/creo di base una nuova entity
        Node newEntity = null;
        // The node is looked up without a deletedAt filter, so soft-deleted nodes can be modified.
        // No id, or an id that matches nothing, leads to a fresh Node with createdAt set.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(Node.class).byID(jsonEntity.getId()).get());
        }

        if ( newEntity == null ) {

            newEntity = new Node();
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getRoute_id() != null ) {

            // Association rule shared by route, node type, client and time info: a null id leaves
            // the link alone, an id of 0 or below unlinks it, and a positive id must find a record
            // whose deletedAt is null or the put is refused.
            Route _route = null;
            if ( jsonEntity.getRoute_id() > 0 ) {
                _route = CastOrNull.get(session.lookup(Route.class).byProperty("id", "$eq", jsonEntity.getRoute_id()).byProperty("deletedAt", "$null").get());
                if ( _route == null) {
                    return refusePut(session);
                }
                // Applies a second deletedAt guard to the loaded route, on top of the query's
                // $null filter.
                if ( _route.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setRoute(_route)
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getNode_type_id() != null ) {

            // The node type link follows the same three-way rule.
            NodeType _nodeType = null;
            if ( jsonEntity.getNode_type_id() > 0 ) {
                _nodeType = CastOrNull.get(session.lookup(NodeType.class).byProperty("id", "$eq", jsonEntity.getNode_type_id()).byProperty("deletedAt", "$null").get());
                if ( _nodeType == null) {
                    return refusePut(session);
                }
                if ( _nodeType.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setNodeType(_nodeType)
                    .operativeCommit();
        }

        // programmo i cambiamenti - BASIC PROPERTIES
        if ( jsonEntity.getLevel() != null ) {
            // Level and position are copied only when present; a body of {"position":3} moves the
            // node without touching its level or links.
            newEntity.transactionalModify(session)
                    .setLevel(jsonEntity.getLevel())
                    .operativeCommit();
        }

        // programmo i cambiamenti - BASIC PROPERTIES
        if ( jsonEntity.getPosition() != null ) {
            newEntity.transactionalModify(session)
                    .setPosition(jsonEntity.getPosition())
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getClient_id() != null ) {

            // The client link follows the route rule. An unknown or soft-deleted client id sends
            // the request to refusePut before any later field is applied.
            Client _client = null;
            if ( jsonEntity.getClient_id() > 0 ) {
                _client = CastOrNull.get(session.lookup(Client.class).byProperty("id", "$eq", jsonEntity.getClient_id()).byProperty("deletedAt", "$null").get());
                if ( _client == null) {
                    return refusePut(session);
                }
                if ( _client.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setClient(_client)
                    .operativeCommit();
        }

        // programmo i cambiamenti - BASIC PROPERTIES
        if ( jsonEntity.getTask() != null ) {
            // Task and state are set only when supplied, so a null in the JSON cannot be used to
            // clear them.
            newEntity.transactionalModify(session)
                    .setTask(jsonEntity.getTask())
                    .operativeCommit();
        }

        // programmo i cambiamenti - BASIC PROPERTIES
        if ( jsonEntity.getState() != null ) {
            newEntity.transactionalModify(session)
                    .setState(jsonEntity.getState())
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getTime_info_id() != null ) {

            // The time info link is checked last and uses the same rule as the other associations.
            TimeInfo _timeInfo = null;
            if ( jsonEntity.getTime_info_id() > 0 ) {
                _timeInfo = CastOrNull.get(session.lookup(TimeInfo.class).byProperty("id", "$eq", jsonEntity.getTime_info_id()).byProperty("deletedAt", "$null").get());
                if ( _timeInfo == null) {
                    return refusePut(session);
                }
                if ( _timeInfo.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setTimeInfo(_timeInfo)
                    .operativeCommit();
        }

        // One commit covers every staged change; on failure null is returned instead of the node
        // id.
        try { session.commit(); } catch (ORMSessionException e) { return null; }

        return newEntity.getId();
    }

}
