/*
 * Holds an erasable record placed at a level and position, tied to a Route, a NodeType, a Client
 * and a TimeInfo, and carrying a task string and an integer state. Edits go through a
 * transactional copy: transactionalModify asks the session for a TNode, _getTransactional builds
 * one bound to this entity, and _modifyFromTransactional writes back only the fields the copy
 * marks as modified. The four relations are the only fields whose output depends on the recursive
 * options. In all other respects, fieldsAsMap, toString and the machine-string methods emit the
 * same scalar fields in one fixed order.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNode;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.HashMap;
import java.util.Map;

import static com.jalmevio.mosquito.core.utils.Kit.*;

public class Node extends ErasableEntity {

    /**
     * References to other entities; every output reduces them through stringifyResourceOrNull,
     * under a name_id key or, in recursive toMachineString output, under the bare name.
     */
    private Route route;
    private NodeType nodeType;
    /**
     * Primitive ints read 0 until they are set; level, position and state are printed without
     * quotes.
     */
    private int level;
    private int position;
    private Client client;
    /**
     * Nullable text, wrapped through stringInQuotsOrNull in every string output.
     */
    private String task;
    private int state;
    /**
     * The last of the four relations, written as time_info_id or, in recursive toMachineString
     * output, as time_info.
     */
    private TimeInfo timeInfo;


    @Override
    public TErasableEntity _getTransactional() {
        // Each call returns a new TNode, and setAppropriateResource binds it to this node so its
        // edits can later be applied back.
        TNode out = new TNode();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TNode transactionalModify(ISeamlessSession session) {
        // The cast assumes the session hands back a TNode; anything else raises
        // ClassCastException.
        return (TNode) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Each of the ten guarded copies runs only when its Modified flag is set. For example, a
        // TNode in which only state and position were changed updates those two and keeps route,
        // client, task and the timestamps; id is never copied.
        TNode _tt = (TNode) t;
        if (_tt.getRouteModified()) {
            this.route = _tt.getRoute();
        }
        if (_tt.getNodeTypeModified()) {
            this.nodeType = _tt.getNodeType();
        }
        if (_tt.getLevelModified()) {
            this.level = _tt.getLevel();
        }
        if (_tt.getPositionModified()) {
            this.position = _tt.getPosition();
        }
        if (_tt.getClientModified()) {
            this.client = _tt.getClient();
        }
        if (_tt.getTaskModified()) {
            this.task = _tt.getTask();
        }
        if (_tt.getStateModified()) {
            this.state = _tt.getState();
        }
        if (_tt.getTimeInfoModified()) {
            this.timeInfo = _tt.getTimeInfo();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public Route getRoute() { return route; }
    public NodeType getNodeType() { return nodeType; }
    public int getLevel() { return level; }
    public int getPosition() { return position; }
    public Client getClient() { return client; }
    public String getTask() { return task; }
    public int getState() { return state; }
    public TimeInfo getTimeInfo() { return timeInfo; }
    public void setRoute(Route route) { this.route = route; }
    public void setNodeType(NodeType nodeType) { this.nodeType = nodeType; }
    public void setLevel(int level) { this.level = level; }
    public void setPosition(int position) { this.position = position; }
    public void setClient(Client client) { this.client = client; }
    public void setTask(String task) { this.task = task; }
    public void setState(int state) { this.state = state; }
    public void setTimeInfo(TimeInfo timeInfo) { this.timeInfo = timeInfo; }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // A new map is built on each call. The four relations are stored as the strings returned
        // by stringifyResourceOrNull, the ints are autoboxed, and id is left out.
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("route_id", stringifyResourceOrNull(route, true, false, false, false));
        out.put("node_type_id", stringifyResourceOrNull(nodeType, true, false, false, false));
        out.put("level", level);
        out.put("position", position);
        out.put("client_id", stringifyResourceOrNull(client, true, false, false, false));
        out.put("task", task);
        out.put("state", state);
        out.put("time_info_id", stringifyResourceOrNull(timeInfo, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }


    @Override
    public String toString() {
        // camelCase, unquoted keys; every relation gets the same flag set, and deletedAt is always
        // shown.
        return "{" +
                "id:" + id +
                ", route:" + stringifyResourceOrNull(route, false, true, false, true) +
                ", nodeType:" + stringifyResourceOrNull(nodeType, false, true, false, true) +
                ", level:" + level +
                ", position:" + position +
                ", client:" + stringifyResourceOrNull(client, false, true, false, true) +
                ", task:" + stringInQuotsOrNull(task) +
                ", state:" + state +
                ", timeInfo:" + stringifyResourceOrNull(timeInfo, false, true, false, true) +
                ", createdAt:" + timestampOrNull(createdAt) +
                ", deletedAt:" + timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive decides each relation's key (route versus route_id) and the third stringify
        // flag, while json decides key quoting and the fourth flag. Example: recursive=true with
        // json=false emits route:, node_type:, client: and time_info:.
        if (json) {
            // The optional deleted_at brings its own comma after created_at, so the object stays
            // well formed when printDeletedAt is false.
            return "{" +
                    "\"id\":" + id + ", " +
                    (recursive ? "\"route\":" : "\"route_id\":") +  stringifyResourceOrNull(route, true, recursive, true, printDeletedAt) + ", " +
                    (recursive ? "\"node_type\":" : "\"node_type_id\":") +
                    stringifyResourceOrNull(nodeType, true, recursive, true, printDeletedAt) + ", " +
                    "\"level\":" + level + ", " +
                    "\"position\":" + position + ", " +
                    (recursive ? "\"client\":" : "\"client_id\":") +
                    stringifyResourceOrNull(client, true, recursive, true, printDeletedAt) + ", " +
                    "\"task\":" + stringInQuotsOrNull(task) + ", " +
                    "\"state\":" + state + ", " +
                    (recursive ? "\"time_info\":" : "\"time_info_id\":") +
                    stringifyResourceOrNull(timeInfo, true, recursive, true, printDeletedAt) + ", " +
                    "\"created_at\":" + timestampOrNull(createdAt) +
                            (printDeletedAt? ", \"deleted_at\":" + timestampOrNull(deletedAt):"") +
                    '}'
                    ;
        } else {
            // Same order and key choices as the JSON branch, but with unquoted keys and false as
            // the fourth stringify flag.
            return "{" +
                    "id:" + id + ", " +
                    (recursive ? "route:" : "route_id:") +  stringifyResourceOrNull(route, true, recursive, false, printDeletedAt) + ", " +
                    (recursive ? "node_type:" : "node_type_id:") +
                    stringifyResourceOrNull(nodeType, true, recursive, false, printDeletedAt) + ", " +
                    "level:" + level + ", " +
                    "position:" + position + ", " +
                    (recursive ? "client:" : "client_id:") +
                    stringifyResourceOrNull(client, true, recursive, false, printDeletedAt) + ", " +
                    "task:" + stringInQuotsOrNull(task) + ", " +
                    "state:" + state + ", " +
                    (recursive ? "time_info:" : "time_info_id:") +
                    stringifyResourceOrNull(timeInfo, true, recursive, false, printDeletedAt) + ", " +
                    "created_at:" + timestampOrNull(createdAt) +
                            (printDeletedAt? ", deleted_at:" + timestampOrNull(deletedAt):"") +
                    '}'
                    ;
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Each flag is a substring test on recursiveFields: "route,time_info" sets route_rec and
        // time_info_rec and leaves the other two false. A null argument throws
        // NullPointerException.
        boolean route_rec = recursiveFields.contains("route");
        boolean node_type_rec = recursiveFields.contains("node_type");
        boolean client_rec = recursiveFields.contains("client");
        boolean time_info_rec = recursiveFields.contains("time_info");
        // The keys keep the _id suffix whatever the flags are. Each flag goes only into its own
        // relation's third stringify argument, and the fourth argument stays fixed at true.
        return "{" +
                "\"id\":" + id + ", " +
                "\"route_id\":" +  stringifyResourceOrNull(route, true, route_rec,
                    true, printDeletedAt) + ", " +
                "\"node_type_id\":" +
                stringifyResourceOrNull(nodeType, true, node_type_rec,
                        true, printDeletedAt) + ", " +
                "\"level\":" + level + ", " +
                "\"position\":" + position + ", " +
                "\"client_id\":" +
                stringifyResourceOrNull(client, true, client_rec,
                        true, printDeletedAt) + ", " +
                "\"task\":" + stringInQuotsOrNull(task) + ", " +
                "\"state\":" + state + ", " +
                "\"time_info_id\":" +
                stringifyResourceOrNull(timeInfo, true, time_info_rec,
                        true, printDeletedAt) + ", " +
                "\"created_at\":" + timestampOrNull(createdAt) +
                    (printDeletedAt? ", \"deleted_at\":" + timestampOrNull(deletedAt):"") +
                '}'
                ;

    }

}
