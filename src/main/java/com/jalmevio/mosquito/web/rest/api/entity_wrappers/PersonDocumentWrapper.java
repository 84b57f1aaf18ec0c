/*
 * Serves person documents through the entity wrapper interface. It reads a live document as a
 * machine string or as one field, deletes it physically or by stamping deletedAt, and creates or
 * partly updates it from JSON. Reads share getEntityDRY, which commits its lookup session and
 * hides soft-deleted rows. putEntity also resolves the person and document type links: each
 * positive id must match a row whose deletedAt is null, otherwise the put is abandoned through
 * refusePut before the final commit. Every write method ends with one session.commit(), whose
 * failure yields false or null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonDocument;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonDocumentType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPersonDocument;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class PersonDocumentWrapper extends EntityWrapperBase {
    /**
     * Fills the inherited catalog and ofClass fields with this wrapper's catalog key and
     * PersonDocument as the entity class.
     */
    public PersonDocumentWrapper() {
        this.catalog = "person_documents";
        this.ofClass = PersonDocument.class;
    }

    /**
     * Exact names accepted by getFieldValue. person and person_document_type return the linked
     * entity serialized, while the *_id variants return only its id.
     */
    enum SwitchFieldName {
        id, person, person_id, person_document_type, person_document_type_id, series, number, issuer_code,
        issuer_name, issuer_date, valid_date, created_at, deleted_at;
    }

    /**
     * Answers null for an unknown or soft-deleted id; otherwise delegates to toMachineString,
     * passing true as the middle flag.
     */
    @Override
    public String getEntityByID(final long entityID, final boolean recursive,
            final boolean printDeletedAt) {
        final PersonDocument out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * The overload taking recursive as a string hands it to toMachineStringJson after the same
     * lookup.
     */
    @Override
    public String getEntityByID(final long entityID, final String recursive,
            final boolean printDeletedAt) {
        final PersonDocument out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Looks the document up by id in a new session and commits before returning. A set deletedAt
     * makes the result null, so callers treat soft-deleted documents as absent.
     */
    private PersonDocument getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();
        final PersonDocument _entity = CastOrNull.get(session.lookup(PersonDocument.class)
                .byID(entityID).get());
        session.commit();

        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    /**
     * Formats one property of a live document chosen by fieldName. For example, "series" goes
     * through Kit.stringInQuotsOrNull, and "person_id" on a document without a person gives "0".
     * An unknown name or a missing row gives null.
     */
    @Override
    public String getFieldValue(final long entityID, final String fieldName,
            final boolean recursive, final int from, final int count, final boolean printDeletedAt) {

        final PersonDocument _entity = this.getEntityDRY(entityID);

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
            case person:
                // The linked person is serialized by Kit.stringifyResourceOrNull, with the
                // caller's printDeletedAt passed through.
                return Kit.stringifyResourceOrNull(_entity.getPerson(), true, true, true,
                        printDeletedAt);
            case person_id:
                // A missing link is reported as "0", the same non-positive value that clears the
                // link in putEntity.
                return _entity.getPerson() == null ? "0" : Long.toString(_entity.getPerson()
                        .getId());
            case person_document_type:
                return Kit.stringifyResourceOrNull(_entity.getPersonDocumentType(), true, true,
                        true, printDeletedAt);
            case person_document_type_id:
                return _entity.getPersonDocumentType() == null ? "0" : Long.toString(_entity
                        .getPersonDocumentType().getId());
            case series:
                return Kit.stringInQuotsOrNull(_entity.getSeries());
            case number:
                return Kit.stringInQuotsOrNull(_entity.getNumber());
            case issuer_code:
                return Kit.stringInQuotsOrNull(_entity.getIssuerCode());
            case issuer_name:
                return Kit.stringInQuotsOrNull(_entity.getIssuerName());
            // Calendar-valued dates go through Kit.calendarToQuotStringOrNull, while created_at
            // and deleted_at use the timestamp formatter.
            case issuer_date:
                return Kit.calendarToQuotStringOrNull(_entity.getIssuerDate());
            case valid_date:
                return Kit.calendarToQuotStringOrNull(_entity.getValidDate());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            // Because getEntityDRY drops soft-deleted rows, getDeletedAt() is always null by the
            // time this case runs.
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    /**
     * physical true removes the row; false stamps deletedAt with the current time. Repeating a soft
     * delete returns false, as an unknown id does, and keeps the timestamp.
     */
    @Override
    public boolean deleteEntity(final long entityID, final boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();
        final PersonDocument _entity = CastOrNull.get(session.lookup(PersonDocument.class)
                .byID(entityID).get());
        // A repeated soft delete is refused, but a physical delete proceeds on a stamped row. The
        // commit before returning false has its failure swallowed, since the answer is false
        // regardless.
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

        // Success is reported only if the commit goes through; an ORMSessionException yields
        // false.
        try {
            session.commit();
            return true;
        }
        catch (final ORMSessionException e) {
            return false;
        }
    }

    /**
     * Creates a document or updates a live one from JSON, writing only fields present in it, and
     * returns the id. It returns null on unparseable JSON or a failed commit. Link ids are checked
     * against live rows before they are stored.
     */
    @Override
    public Long putEntity(final String json, final Long id) {
        JsonPersonDocument jsonEntity = null;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonPersonDocument.class);
            // A null parse result, as Gson gives for empty input, is refused the same way as
            // malformed JSON.
            if (jsonEntity == null) {
                return null;
            }

            // The path id, when given, replaces whatever id the JSON carried.
            if (id != null) {
                jsonEntity.setId(id);
            }
        }
        catch (final JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();

        PersonDocument newEntity = null;
        // A soft-deleted document counts as missing here, so a put with its id creates a new
        // document.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(PersonDocument.class).byID(jsonEntity.getId().longValue()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }

        // let's absolutely insure that entity will not be null...
        if (newEntity == null) {
            newEntity = new PersonDocument();
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // A null person_id leaves the link untouched, while zero or a negative value stores a null
        // person. A positive id must match a Person whose deletedAt is null. For example,
        // person_id 0 unlinks, and person_id 42 with no live Person refuses the put through
        // refusePut.
        if (jsonEntity.getPerson_id() != null) {
            Person _person = null;
            if (jsonEntity.getPerson_id() > 0) {
                _person = CastOrNull.get(
                        session.lookup(Person.class).byProperty("id", "$eq", jsonEntity.getPerson_id())
                                .byProperty("deletedAt", "$null").get());
                if (_person == null) {
                    return refusePut(session);
                }

                // Rejects a loaded Person whose deletedAt is set, in addition to the $null filter
                // already placed on the query.
                if (_person.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session).setPerson(_person).operativeCommit();
        }
        // Applies the same rule to the document type: null keeps the link, a non-positive id
        // clears it, and a positive id must name a live PersonDocumentType.
        if (jsonEntity.getPerson_document_type_id() != null) {
            PersonDocumentType _personDocumentType = null;
            if (jsonEntity.getPerson_document_type_id() > 0) {
                _personDocumentType = CastOrNull
                        .get(session.lookup(PersonDocumentType.class)
                                .byProperty("id", "$eq", jsonEntity.getPerson_document_type_id())
                                .byProperty("deletedAt", "$null").get());
                if (_personDocumentType == null) {
                    return refusePut(session);
                }

                if (_personDocumentType.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session).setPersonDocumentType(_personDocumentType)
                    .operativeCommit();
        }
        if (jsonEntity.getSeries() != null) {
            newEntity.transactionalModify(session).setSeries(jsonEntity.getSeries())
                    .operativeCommit();
        }
        if (jsonEntity.getNumber() != null) {
            newEntity.transactionalModify(session).setNumber(jsonEntity.getNumber())
                    .operativeCommit();
        }
        if (jsonEntity.getIssuer_code() != null) {
            newEntity.transactionalModify(session).setIssuerCode(jsonEntity.getIssuer_code())
                    .operativeCommit();
        }
        if (jsonEntity.getIssuer_name() != null) {
            newEntity.transactionalModify(session).setIssuerName(jsonEntity.getIssuer_name())
                    .operativeCommit();
        }
        // Dates arrive as strings and are converted by Kit.fromString2Date before they are stored.
        if (jsonEntity.getIssuer_date() != null) {
            newEntity.transactionalModify(session)
                    .setIssuerDate(Kit.fromString2Date(jsonEntity.getIssuer_date()))
                    .operativeCommit();
        }
        if (jsonEntity.getValid_date() != null) {
            newEntity.transactionalModify(session)
                    .setValidDate(Kit.fromString2Date(jsonEntity.getValid_date())).operativeCommit();
        }

        // The single commit covering every change above; if it fails, null is returned instead of
        // an id.
        try {
            session.commit();
        }
        catch (final ORMSessionException e) {
            return null;
        }

        // The id is read after the commit, including for a document that was just created.
        return newEntity.getId();
    }
}
