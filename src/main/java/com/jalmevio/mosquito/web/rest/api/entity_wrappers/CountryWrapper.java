/*
 * Serves the Country entity to the REST layer under the catalog name "countrys", with reads of a
 * whole row or one field, soft or physical deletes, and JSON puts that create or update a row.
 * Each method gets the ORM session from ModuleManager and finishes with a commit. Reads go through
 * getEntityDRY, which treats a row with a deletion date as missing. Puts copy only the code, name
 * and full_name values the JSON supplies, so an update can touch any subset of them.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import org.joda.time.DateTime;

public final class CountryWrapper extends com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase {

public CountryWrapper() {
super();
// Names the catalog and entity class this wrapper answers for, through fields inherited from the
// base class.
catalog = "countrys";
ofClass = com.jalmevio.mosquito.core.pojos.orm.entity.Country.class;
}


@Override
public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
// Null when the id is unknown or the row is soft-deleted; otherwise the machine-string form with a
// fixed true second argument.
final com.jalmevio.mosquito.core.pojos.orm.entity.Country out = getEntityDRY(entityID);
return out != null ?
out.toMachineString(recursive, true, printDeletedAt) : null;
}

@Override
public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
final com.jalmevio.mosquito.core.pojos.orm.entity.Country out = getEntityDRY(entityID);
// The JSON form takes its recursion setting as a string instead of a boolean.
return out != null ?
out.toMachineStringJson(recursive, printDeletedAt) : null;
}

private com.jalmevio.mosquito.core.pojos.orm.entity.Country getEntityDRY(long entityID) {
final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
        .lookupForORMModule().getSession();

final com.jalmevio.mosquito.core.pojos.orm.entity.Country _entity = CastOrNull.get(session
        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Country.class)
        .byID(entityID)
        .get());

// The commit comes before the soft-delete filter, so it runs on both the found and not-found
// paths.
session.commit();

return _entity != null ?
(_entity.getDeletedAt() != null ? null : _entity) : null;
}

@Override
public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

final com.jalmevio.mosquito.core.pojos.orm.entity.Country _entity = getEntityDRY(entityID);

if (_entity == null)
    return null;

SwitchFieldName s = null;
try {
    // An unknown or wrongly cased field name makes valueOf throw, which is turned into a null
    // answer.
    s = SwitchFieldName.valueOf(fieldName);
} catch (IllegalArgumentException e) {
    return null;
}

if (s == null)
    return null;

switch(s) {
case id:
    return Long.toString(_entity.getId());
case code:
    return Kit.stringInQuotsOrNull(_entity.getCode());
case name:
    return Kit.stringInQuotsOrNull(_entity.getName());
// full_name maps to getFullName; the other text fields are formatted by the same Kit helper.
case full_name:
    return Kit.stringInQuotsOrNull(_entity.getFullName());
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

final com.jalmevio.mosquito.core.pojos.orm.entity.Country _entity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Country.class)
                        .byID(entityID)
                        .get());

// A row that already has a deletion date can still be deleted physically, but a second soft delete
// ends here with false, just as an unknown id does.
if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
    // commit just in case
    try {
    session.commit();
    } catch (ORMSessionException e) {}
    return false;
}

// Physical removal goes through the session; a soft delete only stamps deletedAt with the current
// time, so the row stays and later reads skip it.
if (physical) {
    // delete it
    session.delete(_entity);
} else {
    // set the deletion date
    _entity.transactionalModify(session).
    setDeletedAt(new DateTime(System.currentTimeMillis()))
    .operativeCommit();
}

// Success is reported only if the commit succeeds; a commit error becomes false.
try {
session.commit();
return true;
} catch (ORMSessionException e) {
return false;
}
}


@Override
public Long putEntity(String json, Long id) {
com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonCountry jsonEntity = null;
try {
jsonEntity = com.jalmevio.mosquito.core.utils.Kit.gson
                    .fromJson(json, com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonCountry.class);

if (jsonEntity == null)
return null;
// An id passed by the caller replaces any id in the JSON body before the lookup below.
if (id != null)
jsonEntity.setId(id);

} catch (com.google.gson.JsonSyntaxException e) {
// Malformed JSON returns null without touching the session.
return null;
}

final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
                                .lookupForORMModule().getSession();

// existing entity, if an id was given
com.jalmevio.mosquito.core.pojos.orm.entity.Country newEntity = null;

// A soft-deleted match counts as no match. An id with no match creates a new row rather than
// failing.
if (jsonEntity.getId() != null) {
newEntity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.Country.class)
                        .byID(jsonEntity.getId())
                        .get());
if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
}

// otherwise a new persistent entity

if (newEntity == null) {
newEntity = new com.jalmevio.mosquito.core.pojos.orm.entity.Country();

// Only the creation time is set on a new row; the JSON values below fill the rest.
newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
.operativeCommit();
}


if (jsonEntity.getCode() != null)
newEntity.transactionalModify(session)
                    .setCode(jsonEntity.getCode())
                    .operativeCommit();
if (jsonEntity.getName() != null)
newEntity.transactionalModify(session)
                    .setName(jsonEntity.getName())
                    .operativeCommit();
// The JSON property full_name is read through getFull_name and stored with setFullName.
if (jsonEntity.getFull_name() != null)
newEntity.transactionalModify(session)
                    .setFullName(jsonEntity.getFull_name())
                    .operativeCommit();

try {
session.commit();
} catch (ORMSessionException e) {
return null;
}

// The returned id is read after the commit succeeds; on a commit error the method has already
// returned null.
return newEntity.getId();

}

enum SwitchFieldName {
id,code,name,full_name,created_at,deleted_at
}
}
