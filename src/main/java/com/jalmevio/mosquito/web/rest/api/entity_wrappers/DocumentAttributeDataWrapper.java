/*
 * Serves the DocumentAttributeData entity to the REST layer under the catalog name
 * "document_attribute_data". It reads rows, deletes them softly or physically, and creates or
 * updates them from JSON. Each method gets the ORM session from ModuleManager and finishes with a
 * commit. Reads use getEntityDRY, so rows with a deletion date look absent. A row holds text data
 * plus references to a DocumentAttribute and a DocumentHistory. Puts handle these in order:
 * attribute, then data, then history. A reference id with no live row stops the put through
 * refusePut before the final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import org.joda.time.DateTime;

public final class DocumentAttributeDataWrapper extends com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase {

public DocumentAttributeDataWrapper() {
super();
// Gives the inherited catalog and entity-class fields their values for this wrapper.
catalog = "document_attribute_data";
ofClass = com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData.class;
}


@Override
public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
// Null for an unknown or soft-deleted id; otherwise the entity's machine-string form with a fixed
// true second argument.
final com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData out = getEntityDRY(entityID);
return out != null ?
out.toMachineString(recursive, true, printDeletedAt) : null;
}

@Override
public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
final com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData out = getEntityDRY(entityID);
// Like the boolean overload, but the recursion setting is passed as a string to the JSON renderer.
return out != null ?
out.toMachineStringJson(recursive, printDeletedAt) : null;
}

private com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData getEntityDRY(long entityID) {
final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
        .lookupForORMModule().getSession();

final com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData _entity = CastOrNull.get(session
        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData.class)
        .byID(entityID)
        .get());

// Committed before the soft-delete filter below, so both outcomes leave the session committed.
session.commit();

return _entity != null ?
(_entity.getDeletedAt() != null ? null : _entity) : null;
}

@Override
public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

final com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData _entity = getEntityDRY(entityID);

if (_entity == null)
    return null;

SwitchFieldName s = null;
try {
    // valueOf is case-sensitive; an unmatched name is caught and answered with null.
    s = SwitchFieldName.valueOf(fieldName);
} catch (IllegalArgumentException e) {
    return null;
}

if (s == null)
    return null;

switch(s) {
case id:
    return Long.toString(_entity.getId());
case document_attribute:
    // Referenced rows are rendered through Kit with printDeletedAt passed along, while the *_id
    // cases give only the numeric id.
    return Kit.stringifyResourceOrNull(_entity.getDocumentAttribute(), true, true, true, printDeletedAt);
case document_attribute_id:
    // A missing DocumentAttribute reads as "0" rather than null, and document_history_id below
    // does the same.
    return _entity.getDocumentAttribute() == null ? "0" : Long.toString(_entity.getDocumentAttribute().getId());
case data:
    return Kit.stringInQuotsOrNull(_entity.getData());
case document_history:
    return Kit.stringifyResourceOrNull(_entity.getDocumentHistory(), true, true, true, printDeletedAt);
case document_history_id:
    return _entity.getDocumentHistory() == null ? "0" : Long.toString(_entity.getDocumentHistory().getId());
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

// A soft-deleted row can still be deleted physically, but soft-deleting it again returns false and
// keeps its timestamp.
final com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData _entity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData.class)
                        .byID(entityID)
                        .get());

// Unknown ids and repeat soft deletes end here with false after a commit whose errors are ignored.
if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
    // commit just in case
    try {
    session.commit();
    } catch (ORMSessionException e) {}
    return false;
}

// A physical delete removes the row even if it was soft-deleted earlier; a soft delete stamps the
// current time.
if (physical) {
    // delete it
    session.delete(_entity);
} else {
    // set the deletion date
    _entity.transactionalModify(session).
    setDeletedAt(new DateTime(System.currentTimeMillis()))
    .operativeCommit();
}

// The result is true only when the commit goes through; a commit error gives false.
try {
session.commit();
return true;
} catch (ORMSessionException e) {
return false;
}
}


@Override
public Long putEntity(String json, Long id) {
com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttributeData jsonEntity = null;
try {
jsonEntity = com.jalmevio.mosquito.core.utils.Kit.gson
                    .fromJson(json, com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttributeData.class);

if (jsonEntity == null)
return null;

// A non-null id argument overrides the JSON id, e.g. body id 4 with argument 9 updates or creates
// against 9.
if (id != null)
jsonEntity.setId(id);

} catch (com.google.gson.JsonSyntaxException e) {
// Bad JSON syntax yields null with no session work done.
return null;
}

final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
                                .lookupForORMModule().getSession();

// existing entity, if an id was given
com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData newEntity = null;

// A soft-deleted row counts as no match here. With no match, a new row is created.
if (jsonEntity.getId() != null) {
newEntity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData.class)
                        .byID(jsonEntity.getId())
                        .get());
if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
}

// otherwise a new persistent entity

if (newEntity == null) {
newEntity = new com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData();

// New rows get their creation time first; every other field comes from the JSON below.
newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
.operativeCommit();
}


// A null document_attribute_id keeps the current reference. A positive id must match a
// DocumentAttribute with no deletion date.
if (jsonEntity.getDocument_attribute_id() != null) {
// lookup the referenced entity; an id of 0 or less clears it

com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute _documentAttribute = null;

if (jsonEntity.getDocument_attribute_id() > 0) {
_documentAttribute = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute.class)
                        .byProperty("id", "$eq", jsonEntity.getDocument_attribute_id())
                        .byProperty("deletedAt", "$null")
                        .get());

// refusePut ends the put here, so data, the history reference and the final commit below are
// skipped.
if (_documentAttribute == null)
    return refusePut(session);

if (_documentAttribute.getDeletedAt() != null)
    return refusePut(session);
}

// For an id of 0 or less, _documentAttribute is still null, so this clears the reference.
newEntity.transactionalModify(session).setDocumentAttribute(_documentAttribute).operativeCommit();
} /** end of document_attribute */

// Data is written only when the JSON includes it; an absent value keeps the stored data.
if (jsonEntity.getData() != null)
newEntity.transactionalModify(session)
                    .setData(jsonEntity.getData())
                    .operativeCommit();
// Handled after the attribute and the data, so a refusal here comes after those values were
// already set in the session but before the final commit.
if (jsonEntity.getDocument_history_id() != null) {
// lookup the referenced entity; an id of 0 or less clears it

com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory _documentHistory = null;

if (jsonEntity.getDocument_history_id() > 0) {
_documentHistory = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory.class)
                        .byProperty("id", "$eq", jsonEntity.getDocument_history_id())
                        .byProperty("deletedAt", "$null")
                        .get());

// A history id with no live DocumentHistory, e.g. 15 when row 15 is soft-deleted, makes the put
// return refusePut's result.
if (_documentHistory == null)
    return refusePut(session);

if (_documentHistory.getDeletedAt() != null)
    return refusePut(session);
}

// As with the attribute, a history id of 0 or less leaves _documentHistory null and clears the
// link.
newEntity.transactionalModify(session).setDocumentHistory(_documentHistory).operativeCommit();
} /** end of document_history */


try {
session.commit();
} catch (ORMSessionException e) {
return null;
}

// The id is read after the commit, which only a successful commit reaches.
return newEntity.getId();

}

enum SwitchFieldName {
/**
 * Each constant is a field name accepted by getFieldValue; the *_id names give ids, and the bare
 * names give whole referenced rows.
 */
id,document_attribute,document_attribute_id,data,document_history,document_history_id,created_at,deleted_at
}
}
