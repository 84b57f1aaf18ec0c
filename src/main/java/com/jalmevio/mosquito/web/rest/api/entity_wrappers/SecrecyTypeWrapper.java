/*
 * Serves SecrecyType rows to the REST layer as machine-readable text, and applies JSON puts and
 * deletes to them through the ORM module's session. getEntityDRY loads a row by id, commits, and
 * treats a soft-deleted row as absent; both getEntityByID forms and getFieldValue build on it.
 * deleteEntity removes a row outright or stamps its deletedAt. putEntity parses JSON into
 * JsonSecrecyType and copies each non-null field onto an existing live row or a new one.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonSecrecyType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class SecrecyTypeWrapper extends EntityWrapperBase {

    /**
     * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
     */
    public SecrecyTypeWrapper() {
        catalog = "secrecy_types";
        ofClass = SecrecyType.class;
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
     * The read session is committed before returning. A row with deletedAt set is reported as
     * null, the same as an id that was never stored.
     */
    private SecrecyType getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        SecrecyType _entity = CastOrNull.get(session.lookup(SecrecyType.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt) {
        final SecrecyType _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;

        try {
            // Names must match the constants exactly, so "short_name" works while "shortName"
            // returns null.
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

            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());

            case short_name:
                return Kit.stringInQuotsOrNull(_entity.getShortName());

            case single_numeration:
                // single_numeration and level print as bare boolean and integer text, unlike the
                // quoted name fields.
                return Boolean.toString(_entity.getSingleNumeration());

            case level:
                return Integer.toString(_entity.getLevel());

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;
        }
    }

    /**
     * Returns false for an unknown id or a failed commit. A soft-deleted row counts as unknown for
     * a soft delete, which leaves its deletedAt; a physical delete still removes it.
     */
    @Override
    public boolean deleteEntity(final long entityID, final boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final SecrecyType _entity = CastOrNull.get(session.lookup(SecrecyType.class).byID(entityID).get());
        // An unknown id, or a soft delete of a row that already has deletedAt, ends here with
        // nothing changed.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // Only closes the lookup; its failure is swallowed since false is returned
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
            // The physical delete or the deletedAt stamp is applied by this commit, and a failure
            // becomes false instead of an exception.
            session.commit();
        } catch (final ORMSessionException e) {
            return false;
        }
        return true;
    }

    @Override
    public Long putEntity(final String json, final Long id) {
        JsonSecrecyType jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonSecrecyType.class);
            // A non-null id argument replaces any id given in the JSON body.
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

        SecrecyType newEntity = null;
        // Soft-deleted rows count as missing here, so a put with such an id creates a new row and
        // the hidden one is left as it is.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(SecrecyType.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // A new row is stamped with createdAt of now, while an existing row keeps its original
        // value.
        if (newEntity == null) {
            newEntity = new SecrecyType();
            newEntity.transactionalModify(session).
                    setCreatedAt(new DateTime(System.currentTimeMillis())).
                    operativeCommit();
        }

        // Only fields present in the JSON are written. For example, a put carrying just level 3
        // changes level and leaves name, short_name and single_numeration alone.
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }

        if (jsonEntity.getShort_name() != null) {
            newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();
        }

        if (jsonEntity.getSingle_numeration() != null) {
            newEntity.transactionalModify(session).setSingleNumeration(jsonEntity.getSingle_numeration()).operativeCommit();
        }

        if (jsonEntity.getLevel() != null) {
            newEntity.transactionalModify(session).setLevel(jsonEntity.getLevel()).operativeCommit();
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
     * The constants are the exact field names that getFieldValue accepts.
     */
    enum SwitchFieldName {
        id,
        name,
        short_name,
        single_numeration,
        level,
        created_at,
        deleted_at
    }

}
