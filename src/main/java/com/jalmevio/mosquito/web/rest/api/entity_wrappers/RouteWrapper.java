/*
 * Serves Route rows to the REST layer: read by id as a whole or one field at a time, delete softly
 * or physically, and create or update from JSON. Each method takes its own ORM session and commits
 * it. getEntityDRY is the common read and treats rows with deletedAt set as absent. putEntity
 * copies only the name and description that the JSON supplies onto a live row or a new one, then
 * commits once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRoute;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class RouteWrapper extends EntityWrapperBase {

    /**
     * The field names getFieldValue understands, matched by exact spelling through valueOf. Any
     * other name returns null.
     */
    enum SwitchFieldName {
        id,
        name,
        description,
        created_at,
        deleted_at
    }

    /**
     * Sets the inherited catalog key and entity class for this wrapper.
     */
    public RouteWrapper() {
        catalog = "routes";
        ofClass = Route.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        Route out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(
                recursive,
                true,
                printDeletedAt
        ) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        // This overload hands the String form of recursive unchanged to toMachineStringJson. The
        // boolean overload above passes it to toMachineString instead.
        Route out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    private Route getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Route _entity = CastOrNull.get(
                session.lookup(Route.class)
                        .byID(entityID)
                        .get()
        );
        session.commit();
        // Soft-deleted routes come back as null, the same as a missing id.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        Route _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // A null fieldName throws NullPointerException from valueOf, which is not caught here.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) {
            return null;
        }
        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());
            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                // The value is read from a row that getEntityDRY already required to have no
                // deletedAt.
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    /**
     * Returns true only when the final commit succeeds. A soft delete skips soft-deleted rows; a
     * physical delete still removes them.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Route _entity = CastOrNull.get(
                session.lookup(Route.class)
                        .byID(entityID)
                        .get()
        );
        // For a soft delete, an already soft-deleted row counts as missing. A physical delete
        // proceeds.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // A commit failure here is ignored because the result is false either way.
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // The row stays in place with deletedAt set to now, and reads skip it from then on.
            _entity.transactionalModify(session)
                    .setDeletedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        try {
            session.commit();
            return true;
        } catch (ORMSessionException e) {
            return false;
        }
    }

    @Override
    public Long putEntity(String json, Long id) {
        JsonRoute jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonRoute.class);
            // an empty or "null" body deserializes to null
            if (jsonEntity == null) {
                return null;
            }
            if (id != null) {
                // An id given by the caller replaces any id inside the JSON body.
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Route newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(Route.class)
                            .byID(jsonEntity.getId())
                            .get()
            );
            // A soft-deleted target is treated like a missing one, so the put creates a new Route
            // rather than restoring the old row.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new Route();
            // Only a newly built Route gets createdAt. An existing row keeps its timestamp.
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        // Absent properties leave stored values untouched. For example, a body of {"name":"North"}
        // on an existing route changes the name and keeps the description.
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session)
                    .setName(jsonEntity.getName())
                    .operativeCommit();
        }
        if (jsonEntity.getDescription() != null) {
            newEntity.transactionalModify(session)
                    .setDescription(jsonEntity.getDescription())
                    .operativeCommit();
        }
        // Returns null when the commit fails, otherwise the row's id as read after the commit.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }
}
