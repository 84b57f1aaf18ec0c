/*
 * Holds a level record that points to a Route and a NodeLevelType and carries an int level and a
 * name. Edits go through a TNodeLevel from the session, and _modifyFromTransactional copies back
 * the flagged fields, together with the inherited createdAt and deletedAt. fieldsAsMap, toString,
 * toMachineString and toMachineStringJson each list the same fields in the same order. References
 * are formatted through Kit.stringifyResourceOrNull with the flags each output form needs.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NodeLevel extends ErasableEntity {

    /**
     * route and nodeLevelType start null and level starts at 0 until they are assigned.
     */
    private Route route;
    private int level;
    private NodeLevelType nodeLevelType;
    private String name;

    public NodeLevel() {
        super();
    }

    /**
     * Creates a TNodeLevel tied to this entity through setAppropriateResource and returns it as a
     * TErasableEntity.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNodeLevel out = new TNodeLevel();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Delegates creation to the session and casts the result; a mismatched type throws
     * ClassCastException.
     */
    @Override
    public TNodeLevel transactionalModify(ISeamlessSession session) {
        return (TNodeLevel) session.beginNewTransactionalModify(this);
    }

    // Copies back only the fields flagged as modified in the transactional copy.
    @Override
    public void _modifyFromTransactional(TResource t) {
        // Any TResource other than a TNodeLevel throws ClassCastException. An unflagged field
        // keeps its current value, so a copy with no flags changes nothing.
        TNodeLevel _tt = (TNodeLevel) t;
        if(_tt.getRouteModified()) {
            route = _tt.getRoute();
        }
        if(_tt.getLevelModified()) {
            level = _tt.getLevel();
        }
        if(_tt.getNodeLevelTypeModified()) {
            nodeLevelType = _tt.getNodeLevelType();
        }
        if(_tt.getNameModified()) {
            name = _tt.getName();
        }
        if(_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public Route getRoute() {
        return route;
    }

    public int getLevel() {
        return level;
    }

    public NodeLevelType getNodeLevelType() {
        return nodeLevelType;
    }

    public String getName() {
        return name;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNodeLevelType(NodeLevelType nodeLevelType) {
        this.nodeLevelType = nodeLevelType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * References are stored under _id keys as Kit's output for the flags (true, false, false,
     * false). level is boxed, name is stored as is, the timestamps stay DateTime, and the HashMap
     * has no key order.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("route_id", Kit.stringifyResourceOrNull(route, true, false, false, false));
        out.put("level", level);
        out.put("node_level_type_id", Kit.stringifyResourceOrNull(nodeLevelType, true, false, false, false));
        out.put("name", name);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    /**
     * The debug view uses camelCase labels, passes references to Kit with the flags (false, true,
     * false, true), and always includes deletedAt.
     */
    @Override
    public String toString() {
        return "{id:" + id +
                ", route:" + Kit.stringifyResourceOrNull(route, false, true, false, true) +
                ", level:" + level +
                ", nodeLevelType:" + Kit.stringifyResourceOrNull(nodeLevelType, false, true, false, true) +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * recursive switches the keys between route and route_id, and between node_level_type and
     * node_level_type_id, and is passed on to Kit. json only quotes the keys. With printDeletedAt
     * false, the deleted_at pair is left out here, and the false flag is also forwarded to the
     * nested references.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", " + (recursive?"\"route\":":"\"route_id\":") + Kit.stringifyResourceOrNull(route, true, recursive, true, printDeletedAt) +
                    ", \"level\":" + level +
                    ", " + (recursive?"\"node_level_type\":":"\"node_level_type_id\":") + Kit.stringifyResourceOrNull(nodeLevelType, true, recursive, true, printDeletedAt) +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        } else {
            // Holds the same fields and order as the JSON branch with bare keys, so both branches
            // must change together.
            return "{id:" + id +
                    ", " + (recursive?"route:":"route_id:") + Kit.stringifyResourceOrNull(route, true, recursive, false, printDeletedAt) +
                    ", level:" + level +
                    ", " + (recursive?"node_level_type:":"node_level_type_id:") + Kit.stringifyResourceOrNull(nodeLevelType, true, recursive, false, printDeletedAt) +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // A reference is expanded when its name occurs as a substring of recursiveFields, which
        // must not be null. For "route", only route_rec is true. Output keys keep the _id suffix
        // either way.
        boolean route_rec = recursiveFields.contains("route");
        boolean node_level_type_rec = recursiveFields.contains("node_level_type");
        return "{\"id\":" + id +
                ", \"route_id\":" + Kit.stringifyResourceOrNull(route, true, route_rec, true, printDeletedAt) +
                ", \"level\":" + level +
                ", \"node_level_type_id\":" + Kit.stringifyResourceOrNull(nodeLevelType, true, node_level_type_rec, true, printDeletedAt) +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                '}';
    }
}
