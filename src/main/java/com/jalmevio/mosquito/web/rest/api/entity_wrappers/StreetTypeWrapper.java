/*
 * Serves StreetType rows to the REST layer as machine-readable text, and applies JSON puts and
 * deletes to them through the ORM module's session. getEntityDRY loads a row, commits, and hides
 * soft-deleted rows, which makes both getEntityByID forms and getFieldValue return null for them.
 * deleteEntity removes a row or stamps deletedAt. putEntity parses JsonStreetType and writes its
 * non-null name and short_name onto an existing live row or a new one, then commits once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.StreetType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonStreetType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class StreetTypeWrapper extends EntityWrapperBase {

    /**
     * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
     */
    public StreetTypeWrapper() {
        catalog = "street_types";
        ofClass = StreetType.class;
    }

    @Override
    public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
        final var out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
        final var out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Commits the read session before returning. A row with deletedAt set is returned as null,
     * exactly as an unknown id is.
     */
    private StreetType getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        StreetType _entity = CastOrNull.get(session.lookup(StreetType.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt) {
        final StreetType _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;

        try {
            // Only exact, case-sensitive constant names match; anything else returns null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (final IllegalArgumentException e) {
            return null;
        }

        if (s == null) {
            return null;
        }

        switch (s) {
            case id:
                return Long.toString(_entity.getId());

            case short_name:
                // Both name fields come back quoted by Kit; the timestamps go through
                // Kit.timestampOrNull.
                return Kit.stringInQuotsOrNull(_entity.getShortName());

            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;
        }
    }

    /**
     * Returns false for an unknown id or a failed commit. A soft delete of a row that is already
     * soft-deleted returns false too; a physical delete still removes it.
     */
    @Override
    public boolean deleteEntity(final long entityID, final boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final StreetType _entity = CastOrNull.get(session.lookup(StreetType.class).byID(entityID).get());
        // An unknown id, or a soft delete of a row already marked deleted, exits here with nothing
        // changed.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // Only ends the lookup; the failure is swallowed because false is returned
                // regardless.
                session.commit();
            } catch (final ORMSessionException e) {
                // pass...
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            _entity.transactionalModify(session).
                    setDeletedAt(new DateTime(System.currentTimeMillis())).
                    operativeCommit();
        }
        try {
            // Applies the delete or the deletedAt stamp, and turns a commit failure into false.
            session.commit();
        } catch (final ORMSessionException e) {
            return false;
        }
        return true;
    }

    @Override
    public Long putEntity(final String json, final Long id) {
        JsonStreetType jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonStreetType.class);
            // A non-null id argument replaces whatever id the JSON body gives.
            if (id != null && jsonEntity != null) {
                jsonEntity.setId(id);
            }
        } catch (final JsonSyntaxException e) {
            return null;
        }
        // A null parse result returns before a session is opened.
        if (jsonEntity == null) {
            return null;
        }
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        StreetType newEntity = null;
        // Soft-deleted rows count as missing here, so a put with such an id creates a new row.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(StreetType.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // A new row is stamped with createdAt of now; an existing row keeps its own.
        if (newEntity == null) {
            newEntity = new StreetType();
            newEntity.transactionalModify(session).
                    setCreatedAt(new DateTime(System.currentTimeMillis())).
                    operativeCommit();
        }

        // Only fields present in the JSON are written, so a put with just short_name leaves name
        // as it was.
        if (jsonEntity.getShort_name() != null) {
            newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();
        }

        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }

        try {
            // The id is returned only after a successful commit; a failed commit gives null.
            session.commit();
        } catch (final ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }

    /**
     * The constants are the exact field names accepted by getFieldValue.
     */
    enum SwitchFieldName {
        id,
        short_name,
        name,
        created_at,
        deleted_at
    }

}
