/*
 * Serves the person document type catalog through the entity wrapper interface. It reads one row
 * as a machine string or as a single field, deletes a row physically or by stamping deletedAt, and
 * creates or partly updates a row from JSON. Every read goes through getEntityDRY, which looks the
 * row up in a fresh ORM session, commits, and hides rows whose deletedAt is set. Each write method
 * opens its own session, applies changes through transactionalModify(...).operativeCommit() and
 * finishes with one session.commit(); a failure there becomes false or null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonDocumentType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPersonDocumentType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class PersonDocumentTypeWrapper extends EntityWrapperBase {
    /**
     * Fills the catalog and ofClass fields inherited from EntityWrapperBase with this wrapper's
     * catalog key and entity class.
     */
    public PersonDocumentTypeWrapper() {
        this.catalog = "person_document_types";
        this.ofClass = PersonDocumentType.class;
    }

    /**
     * Field names accepted by getFieldValue. A request name must equal a constant exactly, so
     * "Name" or "isFull" count as unknown and yield null.
     */
    enum SwitchFieldName {
        id, name, is_full, is_main, is_series, series_mask, number_mask, valid_period, created_at, deleted_at;
    }

    /**
     * Gives null when the id is missing or soft-deleted; otherwise the entity serializes itself
     * through toMachineString, with true as the second flag.
     */
    @Override
    public String getEntityByID(final long entityID, final boolean recursive,
            final boolean printDeletedAt) {
        final PersonDocumentType out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * Uses the same lookup as the boolean overload, but hands the string form of recursive to
     * toMachineStringJson.
     */
    @Override
    public String getEntityByID(final long entityID, final String recursive,
            final boolean printDeletedAt) {
        final PersonDocumentType out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Shared lookup for the read methods. The session is committed before the entity is returned,
     * and a row with deletedAt set is reported as null exactly like an unknown id.
     */
    private PersonDocumentType getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();
        final PersonDocumentType _entity = CastOrNull.get(session.lookup(PersonDocumentType.class)
                .byID(entityID).get());
        session.commit();

        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    /**
     * Loads a live row, maps fieldName to a SwitchFieldName constant and formats only that
     * property. For example, "is_main" on a row with isMain true gives "true", while an unknown
     * name or a missing or soft-deleted row gives null.
     */
    @Override
    public String getFieldValue(final long entityID, final String fieldName,
            final boolean recursive, final int from, final int count, final boolean printDeletedAt) {

        final PersonDocumentType _entity = this.getEntityDRY(entityID);

        if (_entity == null) {
            return null;
        }

        SwitchFieldName s = null;
        try {
            s = SwitchFieldName.valueOf(fieldName);
        }
        catch (final IllegalArgumentException e) {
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
            case is_full:
                return Boolean.toString(_entity.getIsFull());
            case is_main:
                return Boolean.toString(_entity.getIsMain());
            case is_series:
                return Boolean.toString(_entity.getIsSeries());
            case series_mask:
                return Kit.stringInQuotsOrNull(_entity.getSeriesMask());
            case number_mask:
                return Kit.stringInQuotsOrNull(_entity.getNumberMask());
            case valid_period:
                return Kit.stringInQuotsOrNull(_entity.getValidPeriod());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            // getEntityDRY has already filtered out soft-deleted rows, so getDeletedAt() is null
            // for every entity that reaches this case.
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    /**
     * With physical true the row is removed. Otherwise deletedAt is set to now, which hides the row
     * from getEntityDRY. Soft-deleting an already soft-deleted row returns false, as an unknown id
     * does, and keeps its deletedAt.
     */
    @Override
    public boolean deleteEntity(final long entityID, final boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();
        final PersonDocumentType _entity = CastOrNull.get(session.lookup(PersonDocumentType.class)
                .byID(entityID).get());
        // Only the soft path refuses a row that is already stamped; a physical delete still
        // removes it. The session is committed before returning false, and a failure of that
        // commit is ignored because the result is false either way.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                session.commit();
            }
            catch (final ORMSessionException e) {}
            return false;
        }

        if (physical) {
            session.delete(_entity);
        }
        else {
            _entity.transactionalModify(session)
                    .setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // The result is true only if this final commit succeeds; an ORMSessionException turns it
        // into false.
        try {
            session.commit();
            return true;
        }
        catch (final ORMSessionException e) {
            return false;
        }
    }

    /**
     * Creates or partly updates a row from JSON and returns its id. It returns null when the JSON
     * can't be parsed or the commit fails. Only non-null JSON fields are written, so {"name":"X"}
     * with a live id changes just the name.
     */
    @Override
    public Long putEntity(final String json, final Long id) {
        JsonPersonDocumentType jsonEntity = null;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonPersonDocumentType.class);
            // Gson returns null for empty input, and that is refused the same way as a syntax
            // error.
            if (jsonEntity == null) return null;

            // A non-null id argument overrides any id given inside the JSON body.
            if (id != null) {
                jsonEntity.setId(id);
            }
        }
        catch (final JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();

        PersonDocumentType newEntity = null;
        // A soft-deleted row counts as missing here, so a put on its id creates a new row and the
        // hidden one is left as it is.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(PersonDocumentType.class)
                    .byID(jsonEntity.getId().longValue()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }

        // let's absolutely insure that entity will not be null...
        if (newEntity == null) {
            newEntity = new PersonDocumentType();
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Each present field gets its own transactionalModify call, and fields absent from the
        // JSON keep their stored values.
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }
        if (jsonEntity.getIs_full() != null) {
            newEntity.transactionalModify(session).setIsFull(jsonEntity.getIs_full())
                    .operativeCommit();
        }
        if (jsonEntity.getIs_main() != null) {
            newEntity.transactionalModify(session).setIsMain(jsonEntity.getIs_main())
                    .operativeCommit();
        }
        if (jsonEntity.getIs_series() != null) {
            newEntity.transactionalModify(session).setIsSeries(jsonEntity.getIs_series())
                    .operativeCommit();
        }
        if (jsonEntity.getSeries_mask() != null) {
            newEntity.transactionalModify(session).setSeriesMask(jsonEntity.getSeries_mask())
                    .operativeCommit();
        }
        if (jsonEntity.getNumber_mask() != null) {
            newEntity.transactionalModify(session).setNumberMask(jsonEntity.getNumber_mask())
                    .operativeCommit();
        }
        if (jsonEntity.getValid_period() != null) {
            newEntity.transactionalModify(session).setValidPeriod(jsonEntity.getValid_period())
                    .operativeCommit();
        }

        // All the modifications above are followed by this single commit. On ORMSessionException
        // no id is reported and the method returns null.
        try {
            session.commit();
        }
        catch (final ORMSessionException e) {
            return null;
        }

        // For a freshly built entity the id is read only after the commit has run.
        return newEntity.getId();
    }
}
