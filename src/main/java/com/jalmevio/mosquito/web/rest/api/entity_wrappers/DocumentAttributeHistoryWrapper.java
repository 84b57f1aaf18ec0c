/*
 * Exposes DocumentAttributeHistory rows, which record a DocumentAttribute's old data and the
 * Client who authored the change, to the REST layer. Each method opens and commits its own ORM
 * session. Reads go through getEntityDRY and hide soft-deleted rows. Unlike the sibling wrappers,
 * deleteEntity refuses to soft-delete a row twice, and putEntity treats a soft-deleted id as
 * absent, so such a row is never edited through this wrapper.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeHistory;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttributeHistory;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentAttributeHistoryWrapper extends EntityWrapperBase
{
  /**
   * Binds the wrapper to the "document_attribute_history" catalog and the DocumentAttributeHistory
   * class through the inherited fields.
   */
  public DocumentAttributeHistoryWrapper()
  {
    this.catalog = "document_attribute_history";

    this.ofClass = DocumentAttributeHistory.class;
  }

  @Override
  public String getEntityByID(final long entityID,
                              final boolean recursive,
                              final boolean printDeletedAt)
  {
    final DocumentAttributeHistory out = this.getEntityDRY(entityID);

    return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
  }

  /**
   * Uses the string form of the recursion setting; otherwise it matches the boolean overload.
   */
  @Override
  public String getEntityByID(final long entityID,
                              final String recursive,
                              final boolean printDeletedAt)
  {
    final DocumentAttributeHistory out = this.getEntityDRY(entityID);

    return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
  }

  /**
   * Returns null for a missing row and for one with deletedAt set; the session is committed before
   * the entity is returned.
   */
  private DocumentAttributeHistory getEntityDRY(final long entityID)
  {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final DocumentAttributeHistory _entity = CastOrNull.get(session
        .lookup(DocumentAttributeHistory.class)
        .byID(entityID)
        .get());
    session.commit();

    return (_entity != null) ? ((_entity.getDeletedAt() == null) ? _entity : null) : null;
  }

  /**
   * Looks up the live entity, then maps the field name to its value. Names outside SwitchFieldName
   * yield null.
   */
  @Override
  public String getFieldValue(final long entityID,
                              final String fieldName,
                              final boolean recursive,
                              final int from,
                              final int count,
                              final boolean printDeletedAt)
  {
    final DocumentAttributeHistory _entity = this.getEntityDRY(entityID);
    if (_entity == null) return null;

    SwitchFieldName s;
    try
    {
      s = SwitchFieldName.valueOf(fieldName);
    }
    catch (final IllegalArgumentException ex)
    {
      return null;
    }

    if (s == null) return null;

    switch (s)
    {
      case id:
        return Long.toString(_entity.getId());

      // document_attribute_structure is the DocumentAttribute this history row belongs to; the _id
      // case below returns only its id, or "0" when it is unset.
      case document_attribute_structure:
        return Kit.stringifyResourceOrNull(_entity.getDocumentAttributeStructure(), true, true,true, printDeletedAt);

      case document_attribute_structure_id:
        return (_entity.getDocumentAttributeStructure() == null) ? "0" :
            Long.toString(_entity.getDocumentAttributeStructure().getId());

      case old_data:
        // old_data is a plain text value rather than a link, so it goes through
        // Kit.stringInQuotsOrNull instead of stringifyResourceOrNull.
        return Kit.stringInQuotsOrNull(_entity.getOldData());

      case author:
        return Kit.stringifyResourceOrNull(_entity.getAuthor(), true, true,true, printDeletedAt);

      case author_id:
        // The author is a Client; a row with no author reports "0".
        return (_entity.getAuthor() == null) ? "0" : Long.toString(_entity.getAuthor().getId());

      case created_at:
        return Kit.timestampOrNull(_entity.getCreatedAt());

      case deleted_at:
        return Kit.timestampOrNull(_entity.getDeletedAt());
    }

    return null;
  }

  @Override
  public boolean deleteEntity(final long entityID,
                              final boolean physical)
  {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    // This lookup does not filter on deletedAt, so an already soft-deleted row can still be
    // removed physically; soft-deleting it again returns false and keeps its timestamp.
    final DocumentAttributeHistory _entity = CastOrNull.get(session
        .lookup(DocumentAttributeHistory.class)
        .byID(entityID)
        .get());
    // Example: a row soft-deleted earlier, with physical false, lands here and returns false; with
    // physical true it falls through and is removed.
    if (_entity == null || (!physical && _entity.getDeletedAt() != null))
    {
      try
      {
        // The commit only closes the session; its failure cannot change the false result, so it is
        // ignored.
        session.commit();
      }
      catch (final ORMSessionException ex)
      {
        ;
      }

      return false;
    }

    if (physical)
    {
      session.delete(_entity);
    }
    else
    {
      _entity
          .transactionalModify(session)
          .setDeletedAt(new DateTime(System.currentTimeMillis()))
          .operativeCommit();
    }

    try
    {
      session.commit();
    }
    catch (final ORMSessionException ex)
    {
      return false;
    }

    return true;
  }

  /**
   * Upserts from JSON. A non-null id argument overrides the body's id. Links and old_data change
   * only when present, and the id of the updated or new row is returned, or null on any refusal or
   * commit failure.
   */
  @Override
  public Long putEntity(final String json,
                        final Long id)
  {
    JsonDocumentAttributeHistory jsonEntity;

    try
    {
      jsonEntity =
          Kit.gson.fromJson(json, JsonDocumentAttributeHistory.class);

      if (jsonEntity == null) return null;

      if (id != null) jsonEntity.setId(id);
    }
    catch (final JsonSyntaxException ex)
    {
      return null;
    }

    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

    DocumentAttributeHistory newEntity = null;
    if (jsonEntity.getId() != null)
    {
      newEntity = CastOrNull.get(session
          .lookup(DocumentAttributeHistory.class)
          .byID(jsonEntity.getId())
          .get());
      // Example: a PUT for id 5 where row 5 is soft-deleted creates a fresh row instead, so the
      // returned id will not be 5.
      if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
    }

    if (newEntity == null)
    {
      // Only a freshly created row gets createdAt; updates keep the stored value.
      newEntity = new DocumentAttributeHistory();
      newEntity
          .transactionalModify(session)
          .setCreatedAt(new DateTime(System.currentTimeMillis()))
          .operativeCommit();
    }

    if (jsonEntity.getDocument_attribute_structure_id() != null)
    {
      DocumentAttribute _documentAttribute = null;

      // A positive id must match a live DocumentAttribute, while 0 or a negative id clears the
      // structure link.
      if (jsonEntity.getDocument_attribute_structure_id() > 0)
      {
        _documentAttribute = CastOrNull.get(session
            .lookup(DocumentAttribute.class)
            .byProperty("id", "$eq", jsonEntity.getDocument_attribute_structure_id())
            .byProperty("deletedAt", "$null")
            .get());

        if (_documentAttribute == null) return refusePut(session);

        if (_documentAttribute.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
          .transactionalModify(session)
          .setDocumentAttributeStructure(_documentAttribute)
          .operativeCommit();
    }

    // old_data is copied as sent whenever the key is present; there is no lookup.
    if (jsonEntity.getOld_data() != null)
    {
      newEntity
          .transactionalModify(session)
          .setOldData(jsonEntity.getOld_data())
          .operativeCommit();
    }

    if (jsonEntity.getAuthor_id() != null)
    {
      Client _client = null;

      // The author must be a live Client; an author_id of 0 removes the author.
      if (jsonEntity.getAuthor_id() > 0)
      {
        _client = CastOrNull.get(session
            .lookup(Client.class)
            .byProperty("id", "$eq", jsonEntity.getAuthor_id())
            .byProperty("deletedAt", "$null")
            .get());

        if (_client == null) return refusePut(session);

        if (_client.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
          .transactionalModify(session)
          .setAuthor(_client)
          .operativeCommit();
    }

    // Every staged change is persisted by this one commit; if it throws, null is returned instead
    // of the id.
    try
    {
      session.commit();
    }
    catch (final ORMSessionException ex)
    {
      return null;
    }

    return newEntity.getId();
  }

  /**
   * The field names getFieldValue accepts, spelled in snake_case as callers send them.
   */
  enum SwitchFieldName
  {
    id,
    document_attribute_structure,
    document_attribute_structure_id,
    old_data,
    author,
    author_id,
    created_at,
    deleted_at
  }
}
