/*
 * Serves person posts, the records tying a person to a document, a unit post, a date range and a
 * description, through the entity wrapper interface. Reads go through getEntityDRY, which commits
 * its lookup session and treats rows with deletedAt set as absent. deleteEntity removes a row or
 * stamps deletedAt. putEntity builds or updates a post from JSON, resolving the person, document
 * and unit post links against rows whose deletedAt is null and abandoning the put via refusePut
 * when a positive link id has no such row. Each write finishes with one session.commit(), whose
 * failure gives false or null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonPost;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPersonPost;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class PersonPostWrapper extends EntityWrapperBase {
    /**
     * Sets the inherited catalog and ofClass fields to this wrapper's catalog key and PersonPost.
     */
    public PersonPostWrapper() {
        this.catalog = "person_posts";
        this.ofClass = PersonPost.class;
    }

    /**
     * Field names getFieldValue accepts, matched exactly. The link names return the serialized
     * linked entity, and the *_id names return just its id.
     */
    enum SwitchFieldName {
        id, person, person_id, document, document_id, start_date, stop_date, unit_post, unit_post_id, description,
        created_at, deleted_at;
    }

    /**
     * Gives null for an unknown or soft-deleted id, otherwise the result of toMachineString with
     * true as its second argument.
     */
    @Override
    public String getEntityByID(final long entityID, final boolean recursive,
            final boolean printDeletedAt) {
        final PersonPost out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * Same lookup, but with the recursive spec given as a string and passed on to
     * toMachineStringJson.
     */
    @Override
    public String getEntityByID(final long entityID, final String recursive,
            final boolean printDeletedAt) {
        final PersonPost out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Read-side lookup by id. The session is committed before returning, and a post with deletedAt
     * set comes back as null, just like a missing id.
     */
    private PersonPost getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();
        final PersonPost _entity = CastOrNull
                .get(session.lookup(PersonPost.class).byID(entityID).get());
        session.commit();

        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    /**
     * Returns one formatted property of a live post. For example, "unit_post_id" on a post with no
     * unit post gives "0", "description" is quoted through Kit.stringInQuotsOrNull, and an unknown
     * name or a missing row gives null.
     */
    @Override
    public String getFieldValue(final long entityID, final String fieldName,
            final boolean recursive, final int from, final int count, final boolean printDeletedAt) {

        final PersonPost _entity = this.getEntityDRY(entityID);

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
                return Kit.stringifyResourceOrNull(_entity.getPerson(), true, true, true,
                        printDeletedAt);
            case person_id:
                // An absent link reads as "0", matching the non-positive id that clears the link
                // in putEntity.
                return _entity.getPerson() == null ? "0" : Long.toString(_entity.getPerson()
                        .getId());
            case document:
                return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true, true,
                        printDeletedAt);
            case document_id:
                return _entity.getDocument() == null ? "0" : Long.toString(_entity.getDocument()
                        .getId());
            // Start and stop dates are calendars formatted by Kit.calendarToQuotStringOrNull,
            // unlike the timestamp fields below.
            case start_date:
                return Kit.calendarToQuotStringOrNull(_entity.getStartDate());
            case stop_date:
                return Kit.calendarToQuotStringOrNull(_entity.getStopDate());
            case unit_post:
                return Kit.stringifyResourceOrNull(_entity.getUnitPost(), true, true, true,
                        printDeletedAt);
            case unit_post_id:
                return _entity.getUnitPost() == null ? "0" : Long.toString(_entity.getUnitPost()
                        .getId());
            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            // getEntityDRY has filtered out stamped rows, so getDeletedAt() is null whenever this
            // case runs.
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    /**
     * physical true deletes the row; false sets deletedAt to now. A second soft delete of the same
     * row returns false and keeps the first deletedAt.
     */
    @Override
    public boolean deleteEntity(final long entityID, final boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();
        final PersonPost _entity = CastOrNull
                .get(session.lookup(PersonPost.class).byID(entityID).get());
        // A physical delete goes ahead even on a soft-deleted post; only a second soft delete is
        // refused. The commit before returning false may fail silently, because false is returned
        // in both cases.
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

        // true is returned only once this commit succeeds; an ORMSessionException makes it false.
        try {
            session.commit();
            return true;
        }
        catch (final ORMSessionException e) {
            return false;
        }
    }

    /**
     * Creates a post or updates a live one from JSON, setting only the fields present, and returns
     * the id. It returns null for unparseable JSON or a failed commit, and refuses the put when a
     * positive link id has no live row.
     */
    @Override
    public Long putEntity(final String json, final Long id) {
        JsonPersonPost jsonEntity = null;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonPersonPost.class);
            // Gson yields null for empty input, which is refused like malformed JSON.
            if (jsonEntity == null) {
                return null;
            }

            // A non-null id argument takes precedence over the id in the JSON body.
            if (id != null) {
                jsonEntity.setId(id);
            }
        }
        catch (final JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule()
                .getSession();

        PersonPost newEntity = null;
        // A soft-deleted post counts as missing here, so a put with its id creates a new post
        // instead.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(PersonPost.class).byID(jsonEntity.getId().longValue()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }

        // let's absolutely insure that entity will not be null...
        if (newEntity == null) {
            newEntity = new PersonPost();
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // A null person_id keeps the current link, zero or a negative id clears it, and a positive
        // id must resolve to a Person with null deletedAt. For example, person_id 5 pointing at a
        // soft-deleted Person refuses the put.
        if (jsonEntity.getPerson_id() != null) {
            Person _person = null;
            if (jsonEntity.getPerson_id() > 0) {
                _person = CastOrNull.get(
                        session.lookup(Person.class).byProperty("id", "$eq", jsonEntity.getPerson_id())
                                .byProperty("deletedAt", "$null").get());
                if (_person == null) {
                    return refusePut(session);
                }

                // Checks deletedAt on the loaded Person as well as filtering it as $null in the
                // query.
                if (_person.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session).setPerson(_person).operativeCommit();
        }
        // The document link follows the person rule: null keeps it, a non-positive id clears it,
        // and a positive id must match a live Document.
        if (jsonEntity.getDocument_id() != null) {
            Document _document = null;
            if (jsonEntity.getDocument_id() > 0) {
                _document = CastOrNull.get(
                        session.lookup(Document.class).byProperty("id", "$eq", jsonEntity.getDocument_id())
                                .byProperty("deletedAt", "$null").get());
                if (_document == null) {
                    return refusePut(session);
                }

                if (_document.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session).setDocument(_document).operativeCommit();
        }
        // Start and stop dates are parsed from strings by Kit.fromString2Date before being stored.
        if (jsonEntity.getStart_date() != null) {
            newEntity.transactionalModify(session)
                    .setStartDate(Kit.fromString2Date(jsonEntity.getStart_date())).operativeCommit();
        }
        if (jsonEntity.getStop_date() != null) {
            newEntity.transactionalModify(session)
                    .setStopDate(Kit.fromString2Date(jsonEntity.getStop_date())).operativeCommit();
        }
        // The unit post link follows the same keep, clear or require-live rule as the person and
        // document links.
        if (jsonEntity.getUnit_post_id() != null) {
            UnitPost _unitPost = null;
            if (jsonEntity.getUnit_post_id() > 0) {
                _unitPost = CastOrNull.get(
                        session.lookup(UnitPost.class).byProperty("id", "$eq", jsonEntity.getUnit_post_id())
                                .byProperty("deletedAt", "$null").get());
                if (_unitPost == null) {
                    return refusePut(session);
                }

                if (_unitPost.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session).setUnitPost(_unitPost).operativeCommit();
        }
        if (jsonEntity.getDescription() != null) {
            newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription())
                    .operativeCommit();
        }

        // One commit applies everything set above; on ORMSessionException the method returns null
        // rather than an id.
        try {
            session.commit();
        }
        catch (final ORMSessionException e) {
            return null;
        }

        // The id is read after the commit, which also covers a post created by this call.
        return newEntity.getId();
    }
}
