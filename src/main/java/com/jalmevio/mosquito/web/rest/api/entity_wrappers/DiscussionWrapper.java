/*
 * Serves the Discussion entity to the REST layer under the catalog name "discussions", with reads,
 * soft or physical deletes, and JSON puts. Each method gets the ORM session from ModuleManager and
 * ends with a commit. The getEntityDRY lookup hides soft-deleted rows from both getEntityByID
 * overloads and from getFieldValue. A Discussion refers to a Document and to an author Person.
 * Puts resolve these from document_id and author_id, and an id that matches no live row is refused
 * through the inherited refusePut, which skips the remaining fields and the final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import org.joda.time.DateTime;

public final class DiscussionWrapper extends com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase {

public DiscussionWrapper() {
super();
catalog = "discussions";
// Sets the inherited catalog name and entity class for this wrapper.
ofClass = com.jalmevio.mosquito.core.pojos.orm.entity.Discussion.class;
}


@Override
public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
// An unknown or soft-deleted id gives null; otherwise the entity renders itself with a fixed true
// second argument.
final com.jalmevio.mosquito.core.pojos.orm.entity.Discussion out = getEntityDRY(entityID);
return out != null ?
out.toMachineString(recursive, true, printDeletedAt) : null;
}

@Override
public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
final com.jalmevio.mosquito.core.pojos.orm.entity.Discussion out = getEntityDRY(entityID);
return out != null ?
out.toMachineStringJson(recursive, printDeletedAt) : null;
}

private com.jalmevio.mosquito.core.pojos.orm.entity.Discussion getEntityDRY(long entityID) {
final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
        .lookupForORMModule().getSession();

final com.jalmevio.mosquito.core.pojos.orm.entity.Discussion _entity = CastOrNull.get(session
        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Discussion.class)
        .byID(entityID)
        .get());

// Commits before the deleted-at filter, so the session is committed whether or not a row comes
// back.
session.commit();

return _entity != null ?
(_entity.getDeletedAt() != null ? null : _entity) : null;
}

@Override
public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

final com.jalmevio.mosquito.core.pojos.orm.entity.Discussion _entity = getEntityDRY(entityID);

if (_entity == null)
    return null;

SwitchFieldName s = null;
try {
    // Field names must match an enum constant exactly; anything else returns null through the
    // caught exception.
    s = SwitchFieldName.valueOf(fieldName);
} catch (IllegalArgumentException e) {
    return null;
}

if (s == null)
    return null;

switch(s) {
case id:
    return Long.toString(_entity.getId());
case document:
    // The referenced Document is rendered whole through Kit, with printDeletedAt passed on to that
    // rendering.
    return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true, true, printDeletedAt);
case document_id:
    // With no Document the id field reads "0" rather than null, so callers can tell "no reference"
    // from an unknown field.
    return _entity.getDocument() == null ? "0" : Long.toString(_entity.getDocument().getId());
case message:
    return Kit.stringInQuotsOrNull(_entity.getMessage());
case author:
    // author and author_id follow the same pattern as document and document_id, using the Person
    // reference.
    return Kit.stringifyResourceOrNull(_entity.getAuthor(), true, true, true, printDeletedAt);
case author_id:
    return _entity.getAuthor() == null ? "0" : Long.toString(_entity.getAuthor().getId());
case created_at:
    return Kit.timestampOrNull(_entity.getCreatedAt());
case deleted_at:
    return Kit.timestampOrNull(_entity.getDeletedAt());
}

return null;
}

@Override
public boolean deleteEntity(long entityID, boolean physical) {
final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
                                .lookupForORMModule().getSession();

// A soft-deleted row can still be physically deleted, but a second soft delete returns false, as an
// unknown id does.
final com.jalmevio.mosquito.core.pojos.orm.entity.Discussion _entity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Discussion.class)
                        .byID(entityID)
                        .get());

// An unknown id, or a soft delete of a row already stamped, commits and returns false.
if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
    // commit just in case
    try {
    session.commit();
    } catch (ORMSessionException e) {}
    return false;
}

if (physical) {
    // delete it
    session.delete(_entity);
} else {
    // set the deletion date
    _entity.transactionalModify(session).
    setDeletedAt(new DateTime(System.currentTimeMillis()))
    .operativeCommit();
}

// A commit error is turned into false rather than thrown.
try {
session.commit();
return true;
} catch (ORMSessionException e) {
return false;
}
}


@Override
public Long putEntity(String json, Long id) {
com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDiscussion jsonEntity = null;
try {
jsonEntity = com.jalmevio.mosquito.core.utils.Kit.gson
                    .fromJson(json, com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDiscussion.class);

if (jsonEntity == null)
return null;

// The caller's id replaces any id in the JSON before the lookup below.
if (id != null)
jsonEntity.setId(id);

} catch (com.google.gson.JsonSyntaxException e) {
// Unparseable JSON returns null before the session is fetched.
return null;
}

final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
                                .lookupForORMModule().getSession();

// existing entity, if an id was given
com.jalmevio.mosquito.core.pojos.orm.entity.Discussion newEntity = null;

// A soft-deleted match counts as no match. An unmatched id creates a new Discussion.
if (jsonEntity.getId() != null) {
newEntity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Discussion.class)
                        .byID(jsonEntity.getId())
                        .get());
if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
}

// otherwise a new persistent entity

if (newEntity == null) {
newEntity = new com.jalmevio.mosquito.core.pojos.orm.entity.Discussion();

// A new Discussion starts with only its creation time; the fields below come from the JSON.
newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
.operativeCommit();
}


// A null document_id leaves the current Document as it is; e.g. document_id 12 with no live
// Document 12 refuses the whole put.
if (jsonEntity.getDocument_id() != null) {
// lookup the referenced entity; an id of 0 or less clears it

com.jalmevio.mosquito.core.pojos.orm.entity.Document _document = null;

if (jsonEntity.getDocument_id() > 0) {
_document = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Document.class)
                        .byProperty("id", "$eq", jsonEntity.getDocument_id())
                        .byProperty("deletedAt", "$null")
                        .get());

// Returns refusePut's result at once, so author, message and the final commit below are not
// reached.
if (_document == null)
    return refusePut(session);

if (_document.getDeletedAt() != null)
    return refusePut(session);
}

// When the id was 0 or less, _document is still null here, so this clears the reference.
newEntity.transactionalModify(session).setDocument(_document).operativeCommit();
} /** end of document */

// Message is copied only when the JSON supplies it.
if (jsonEntity.getMessage() != null)
newEntity.transactionalModify(session)
                    .setMessage(jsonEntity.getMessage())
                    .operativeCommit();
// Author follows the same rules as document: null keeps it, 0 or less clears it, and an id with no
// live Person refuses the put.
if (jsonEntity.getAuthor_id() != null) {
// lookup the referenced entity; an id of 0 or less clears it

com.jalmevio.mosquito.core.pojos.orm.entity.Person _person = null;

if (jsonEntity.getAuthor_id() > 0) {
_person = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Person.class)
                        .byProperty("id", "$eq", jsonEntity.getAuthor_id())
                        .byProperty("deletedAt", "$null")
                        .get());

if (_person == null)
    return refusePut(session);

if (_person.getDeletedAt() != null)
    return refusePut(session);
}

newEntity.transactionalModify(session).setAuthor(_person).operativeCommit();
} /** end of author */


try {
session.commit();
} catch (ORMSessionException e) {
return null;
}

// The id is read after a successful commit; a commit error has already returned null.
return newEntity.getId();

}

enum SwitchFieldName {
id,document,document_id,message,author,author_id,created_at,deleted_at
}
}
