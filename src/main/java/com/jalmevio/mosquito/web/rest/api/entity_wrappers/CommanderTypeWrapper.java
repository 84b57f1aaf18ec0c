/*
 * Serves the CommanderType entity to the REST layer under the catalog name "commander_types".
 * Reads render one live row as text or as a single field, deletes either remove the row or stamp
 * its deletion date, and puts turn JSON into a new or updated row. Every path gets the ORM session
 * from ModuleManager, looks up or changes rows, and ends with a session commit. The shared private
 * getEntityDRY lookup hides soft-deleted rows, so such a row reads as absent even when
 * printDeletedAt is true.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import org.joda.time.DateTime;

public final class CommanderTypeWrapper extends com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase {

public CommanderTypeWrapper() {
super();
// Fills the inherited catalog name and entity class that identify what this wrapper serves.
catalog = "commander_types";
ofClass = com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType.class;
}


@Override
public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
// Renders through toMachineString with a fixed true second argument; an unknown or soft-deleted id
// gives null.
final com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType out = getEntityDRY(entityID);
return out != null ?
out.toMachineString(recursive, true, printDeletedAt) : null;
}

@Override
public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
// Uses the same lookup as the boolean overload, but passes the recursion setting as a string to
// the JSON renderer.
final com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType out = getEntityDRY(entityID);
return out != null ?
out.toMachineStringJson(recursive, printDeletedAt) : null;
}

private com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType getEntityDRY(long entityID) {
final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
        .lookupForORMModule().getSession();

final com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType _entity = CastOrNull.get(session
        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType.class)
        .byID(entityID)
        .get());

// Commits right after the lookup and before the soft-delete filter, so the session is committed
// whether or not the row is returned.
session.commit();

return _entity != null ?
(_entity.getDeletedAt() != null ? null : _entity) : null;
}

@Override
public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

final com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType _entity = getEntityDRY(entityID);

if (_entity == null)
    return null;

SwitchFieldName s = null;
try {
    // valueOf is case-sensitive and needs an exact constant name, so "Name" gives null rather than
    // a value.
    s = SwitchFieldName.valueOf(fieldName);
} catch (IllegalArgumentException e) {
    return null;
}

if (s == null)
    return null;

switch(s) {
case id:
    return Long.toString(_entity.getId());
case name:
    return Kit.stringInQuotsOrNull(_entity.getName());
case priority:
    // Priority is written as plain digits, e.g. 3 becomes the text 3.
    return Integer.toString(_entity.getPriority());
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

// A soft-deleted row can still be removed physically, but soft-deleting it again returns false, as
// an unknown id does.
final com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType _entity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType.class)
                        .byID(entityID)
                        .get());

// For a missing row or a repeat soft delete, the session is still committed, any commit error is
// dropped, and false is returned.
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

// A failed commit reports false instead of throwing, the same answer as for an unknown id.
try {
session.commit();
return true;
} catch (ORMSessionException e) {
return false;
}
}


@Override
public Long putEntity(String json, Long id) {
com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonCommanderType jsonEntity = null;
try {
jsonEntity = com.jalmevio.mosquito.core.utils.Kit.gson
                    .fromJson(json, com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonCommanderType.class);

if (jsonEntity == null)
return null;

// The id argument wins over any id in the body: body {"id":5} with id 7 targets row 7.
if (id != null)
jsonEntity.setId(id);

} catch (com.google.gson.JsonSyntaxException e) {
// Malformed JSON gives null before the session is fetched, so nothing is written.
return null;
}

final com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession session = ModuleManager
                                .lookupForORMModule().getSession();

// existing entity, if an id was given
com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType newEntity = null;

// A soft-deleted row counts as no match here, so it is not updated. No match means a new entity is
// created.
if (jsonEntity.getId() != null) {
newEntity = CastOrNull.get(session
                        .lookup(com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType.class)
                        .byID(jsonEntity.getId())
                        .get());
if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
}

// otherwise a new persistent entity

if (newEntity == null) {
newEntity = new com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType();

// A new row gets only its creation time here; name and priority come from the JSON below.
newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
.operativeCommit();
}


// Only fields present in the JSON are written, so {"name":"x"} on an existing row leaves its
// priority as it was.
if (jsonEntity.getName() != null)
newEntity.transactionalModify(session)
                    .setName(jsonEntity.getName())
                    .operativeCommit();
if (jsonEntity.getPriority() != null)
newEntity.transactionalModify(session)
                    .setPriority(jsonEntity.getPriority())
                    .operativeCommit();

try {
session.commit();
} catch (ORMSessionException e) {
return null;
}

// The id is read only after a successful commit; a failed commit returns null instead.
return newEntity.getId();

}

enum SwitchFieldName {
id,name,priority,created_at,deleted_at
}
}
