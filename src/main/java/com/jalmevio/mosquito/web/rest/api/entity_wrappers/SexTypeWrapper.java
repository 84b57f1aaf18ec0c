/*
 * Serves SexType rows to the REST layer as machine-readable text, and applies JSON puts and
 * deletes to them through the ORM module's session. Reads share getEntityDRY, which loads the row,
 * commits, and hides rows whose deletedAt is set. deleteEntity removes the row or marks it
 * deleted. putEntity parses JsonSexType and copies every non-null field onto an existing live row,
 * or onto a freshly created one, before a single final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.SexType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonSexType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class SexTypeWrapper extends EntityWrapperBase {

    /**
     * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
     */
    public SexTypeWrapper() {
        catalog = "sex_types";
        ofClass = SexType.class;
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
     * The session is committed before returning. A soft-deleted row is returned as null, so it is
     * indistinguishable from an unknown id.
     */
    private SexType getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        SexType _entity = CastOrNull.get(session.lookup(SexType.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt) {
        final SexType _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;

        try {
            // Matching is exact and case-sensitive against the enum constants; any other name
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

            // code prints as a bare integer, while name and short_name come back quoted by Kit.
            case code:
                return Integer.toString(_entity.getCode());

            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());

            case short_name:
                return Kit.stringInQuotsOrNull(_entity.getShortName());

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;
        }
    }

    /**
     * False means the id was unknown or the commit failed. A repeated soft delete also gives false
     * and keeps the first deletedAt; a physical delete still removes the row.
     */
    @Override
    public boolean deleteEntity(final long entityID, final boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final SexType _entity = CastOrNull.get(session.lookup(SexType.class).byID(entityID).get());
        // Unknown ids, and soft deletes of rows already marked deleted, end here without changes.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // Only ends the lookup; a failure is ignored because the result is false anyway.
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
            // Applies the delete or the deletedAt stamp; a commit failure is reported as false.
            session.commit();
        } catch (final ORMSessionException e) {
            return false;
        }
        return true;
    }

    @Override
    public Long putEntity(final String json, final Long id) {
        JsonSexType jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonSexType.class);
            // A non-null id argument overrides any id in the JSON body.
            if (id != null && jsonEntity != null) {
                jsonEntity.setId(id);
            }
        } catch (final JsonSyntaxException e) {
            return null;
        }
        // A null parse result returns null before any session is opened.
        if (jsonEntity == null) {
            return null;
        }
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        SexType newEntity = null;
        // A soft-deleted row counts as missing here, so a put with its id creates a new row
        // instead.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(SexType.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // Only a new row receives a createdAt of now.
        if (newEntity == null) {
            newEntity = new SexType();
            newEntity.transactionalModify(session).
                    setCreatedAt(new DateTime(System.currentTimeMillis())).
                    operativeCommit();
        }

        // Fields missing from the JSON are skipped. A put carrying only code 2 changes code and
        // leaves name and short_name untouched.
        if (jsonEntity.getCode() != null) {
            newEntity.transactionalModify(session).setCode(jsonEntity.getCode()).operativeCommit();
        }

        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }

        if (jsonEntity.getShort_name() != null) {
            newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();
        }

        try {
            // The id is returned only when the commit succeeds; otherwise the method gives null.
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
        code,
        name,
        short_name,
        created_at,
        deleted_at
    }

}
