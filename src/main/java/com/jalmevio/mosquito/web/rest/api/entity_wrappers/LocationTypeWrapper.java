/*
 * Serves the location_types catalog over REST by mapping each call onto LocationType rows in an
 * ORM session taken from the module manager. Reads go through getEntityDRY, which loads by id,
 * commits and returns null for soft-deleted rows. getFieldValue then picks id, name, short_name,
 * created_at or deleted_at by exact name. deleteEntity either removes the row or stamps deletedAt.
 * putEntity merges a non-null name and short_name from JSON into an existing live row or a new
 * one, committing once at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.LocationType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonLocationType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * REST wrapper for the "location_types" catalog. Reads, puts and soft deletes hide soft-deleted
 * rows; a physical delete does not.
 */
public final class LocationTypeWrapper extends EntityWrapperBase {

  public LocationTypeWrapper() {
    this.catalog = "location_types";
    this.ofClass = LocationType.class;
  }

  @Override
  public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
    LocationType out = getEntityDRY(entityID);
    return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
  }
  /**
   * Uses the same lookup as the boolean overload, but hands the String recursive to
   * toMachineStringJson.
   */
  @Override
  public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
    LocationType out = getEntityDRY(entityID);
    return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
  }
  /**
   * The commit runs before the soft-delete check, so it happens for found, missing and
   * soft-deleted rows alike.
   */
  private LocationType getEntityDRY(final long entityID) {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final LocationType _entity = CastOrNull.get(session.lookup(LocationType.class).byID(entityID).get());
    session.commit();

    // soft-deleted entities are treated as missing
    return _entity != null ?
    (_entity.getDeletedAt() != null ?
      null
    :
      _entity)
    :
      null;
  }

  /**
   * A missing or soft-deleted row gives null, and so does a field name that is unknown or
   * differently cased, since valueOf throws IllegalArgumentException for it.
   */
  @Override
  public String getFieldValue(
    final long entityID,
    final String fieldName,
    final boolean recursive,
    final int from,
    final int count,
    final boolean printDeletedAt)
  {
    final LocationType _entity = getEntityDRY(entityID);
    if(_entity == null) return null;

    SwitchFieldName s = null;
    try {
      s = SwitchFieldName.valueOf(fieldName);
    } catch(IllegalArgumentException ex) {
      return null;
    }
    if(s == null) return null;

    switch(s) {
      case id: return Long.toString(_entity.getId());
      case name: return Kit.stringInQuotsOrNull(_entity.getName());
      case short_name: return Kit.stringInQuotsOrNull(_entity.getShortName());
      case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
      case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
    }

    return null;
  }

  @Override
  public boolean deleteEntity(final long entityID, final boolean physical) {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final LocationType _entity = CastOrNull.get(session.lookup(LocationType.class).byID(entityID).get());
    // A missing row, or a repeated soft delete, commits and returns false. A commit error on this
    // path is swallowed.
    if(_entity == null || (!physical && _entity.getDeletedAt() != null)) {
      try { session.commit(); } catch(ORMSessionException ex) {}
      return false;
    }
    if(physical) {
      session.delete(_entity);
    } else {
      // Stamps deletedAt with the current time. A row that is already soft-deleted never gets here:
      // the call returns false and the stamp stays.
      _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
    }
    // The result is true only when this commit succeeds; a failing commit returns false.
    try {
      session.commit();
    } catch(ORMSessionException ex) {
      return false;
    }
    return true;
  }

  /**
   * A non-null id argument replaces the id in the JSON. Malformed JSON, or JSON that parses to
   * null, returns null before any session is obtained.
   */
  @Override
  public Long putEntity(String json, Long id) {
    JsonLocationType jsonEntity;

    try {
      jsonEntity = Kit.gson.fromJson(json, JsonLocationType.class);
      if (jsonEntity == null) return null;
      if(id != null) jsonEntity.setId(id);
    } catch(JsonSyntaxException ex) {
      return null;
    }

    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

    LocationType newEntity = null;
    // An id that matches no row, or matches a soft-deleted row, leads to a new LocationType with
    // createdAt set to now. The requested id is never applied to that new entity.
    if(jsonEntity.getId() != null) {
      newEntity = CastOrNull.get(
        session.lookup(LocationType.class).byID(jsonEntity.getId()).get()
      );
      if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
    }
    if(newEntity == null) {
      newEntity = new LocationType();
      newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
    }

    // Only non-null fields are written, so a put that omits short_name keeps the stored value on
    // an existing row.
    if(jsonEntity.getName() != null)
      newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
    if(jsonEntity.getShort_name() != null)
      newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();

    // A failing commit returns null; otherwise the entity's id is read and returned after the
    // commit.
    try {
      session.commit();
    } catch(ORMSessionException ex) {
      return null;
    }

    return newEntity.getId();
  }

  enum SwitchFieldName {
    id,
    name,
    short_name,
    created_at, deleted_at,
  }
}
