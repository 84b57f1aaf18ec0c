/*
 * Exposes DocumentHistory rows, each tying a Document to a DocumentState with a change date, to
 * the REST layer for reads, deletes and JSON upserts. Every method takes a fresh session from the
 * ORM module and commits it before returning. Reads pass through getEntityDRY, which hides
 * soft-deleted rows. putEntity resolves the state and document links against live rows and copies
 * the change date only when the body carries one.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentHistory;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentHistoryWrapper extends EntityWrapperBase
{
  /**
   * Binds the wrapper to the "document_history" catalog and the DocumentHistory class through the
   * inherited fields.
   */
  public DocumentHistoryWrapper()
  {
    this.catalog = "document_history";

    this.ofClass = DocumentHistory.class;
  }

  @Override
  public String getEntityByID(final long entityID,
                              final boolean recursive,
                              final boolean printDeletedAt)
  {
    final DocumentHistory out = this.getEntityDRY(entityID);

    return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
  }

  /**
   * Same as the boolean overload except that the recursion setting is a string passed to
   * toMachineStringJson.
   */
  @Override
  public String getEntityByID(final long entityID,
                              final String recursive,
                              final boolean printDeletedAt)
  {
    final DocumentHistory out = this.getEntityDRY(entityID);

    return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
  }

  /**
   * Commits the session right after the lookup and returns null for a missing or soft-deleted row,
   * so every read path sees live rows only.
   */
  private DocumentHistory getEntityDRY(final long entityID)
  {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final DocumentHistory _entity = CastOrNull.get(session
        .lookup(DocumentHistory.class)
        .byID(entityID)
        .get());
    session.commit();

    return (_entity != null) ? ((_entity.getDeletedAt() == null) ? _entity : null) : null;
  }

  @Override
  public String getFieldValue(final long entityID,
                              final String fieldName,
                              final boolean recursive,
                              final int from,
                              final int count,
                              final boolean printDeletedAt)
  {
    final DocumentHistory _entity = this.getEntityDRY(entityID);
    if (_entity == null) return null;

    SwitchFieldName s;
    try
    {
      // An unknown field name throws here and is reported as null, the same result as a missing
      // entity.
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

      // The public name document_state maps to the entity's state property, so getState backs both
      // this case and document_state_id.
      case document_state:
        return Kit.stringifyResourceOrNull(_entity.getState(), true, true,true, printDeletedAt);

      case document_state_id:
        // A history row with no state reports "0" instead of null.
        return (_entity.getState() == null) ? "0" : Long.toString(_entity.getState().getId());

      case document:
        return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true,true, printDeletedAt);

      case document_id:
        return (_entity.getDocument() == null) ? "0" : Long.toString(_entity.getDocument().getId());

      case change_date:
        return Kit.timestampOrNull(_entity.getChangeDate());

      case created_at:
        return Kit.timestampOrNull(_entity.getCreatedAt());

      case deleted_at:
        return Kit.timestampOrNull(_entity.getDeletedAt());
    }

    return null;
  }

  /**
   * False means no row had the id or the commit failed. Because the lookup ignores deletedAt, an
   * already soft-deleted row is found too and gets a new deletedAt on a soft delete.
   */
  @Override
  public boolean deleteEntity(final long entityID,
                              final boolean physical)
  {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final DocumentHistory _entity = CastOrNull.get(session
        .lookup(DocumentHistory.class)
        .byID(entityID)
        .get());
    if (_entity == null)
    {
      try
      {
        // Committing only releases the session here; its failure is ignored because the answer is
        // already false.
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
   * Upserts from JSON: a non-null id argument replaces the body's id, and a missing or unmatched
   * id creates a row stamped with createdAt. Only fields present in the body are changed, and the
   * new or existing id is returned after the final commit.
   */
  @Override
  public Long putEntity(final String json,
                        final Long id)
  {
    JsonDocumentHistory jsonEntity;

    try
    {
      jsonEntity =
          Kit.gson.fromJson(json, JsonDocumentHistory.class);

      if (jsonEntity == null) return null;

      if (id != null) jsonEntity.setId(id);
    }
    catch (final JsonSyntaxException ex)
    {
      return null;
    }

    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

    DocumentHistory newEntity = null;
    // Without an id the lookup is skipped and a new row is always created.
    if (jsonEntity.getId() != null)
    {
      newEntity = CastOrNull.get(session
          .lookup(DocumentHistory.class)
          .byID(jsonEntity.getId())
          .get());
    }

    if (newEntity == null)
    {
      newEntity = new DocumentHistory();
      newEntity
          .transactionalModify(session)
          .setCreatedAt(new DateTime(System.currentTimeMillis()))
          .operativeCommit();
    }

    if (jsonEntity.getDocument_state_id() != null)
    {
      DocumentState _documentState = null;

      // Example: document_state_id 3 must resolve to a live DocumentState 3, while 0 sets the
      // state to null.
      if (jsonEntity.getDocument_state_id() > 0)
      {
        _documentState = CastOrNull.get(session
            .lookup(DocumentState.class)
            .byProperty("id", "$eq", jsonEntity.getDocument_state_id())
            .byProperty("deletedAt", "$null")
            .get());

        if (_documentState == null) return refusePut(session);

        if (_documentState.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
          .transactionalModify(session)
          .setState(_documentState)
          .operativeCommit();
    }

    if (jsonEntity.getDocument_id() != null)
    {
      Document _document = null;

      if (jsonEntity.getDocument_id() > 0)
      {
        _document = CastOrNull.get(session
            .lookup(Document.class)
            .byProperty("id", "$eq", jsonEntity.getDocument_id())
            .byProperty("deletedAt", "$null")
            .get());

        if (_document == null) return refusePut(session);

        if (_document.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
          .transactionalModify(session)
          .setDocument(_document)
          .operativeCommit();
    }

    // The body's change_date is wrapped in a Joda DateTime; an absent value keeps the stored date.
    if (jsonEntity.getChange_date() != null)
    {
      newEntity
          .transactionalModify(session)
          .setChangeDate(new DateTime(jsonEntity.getChange_date()))
          .operativeCommit();
    }

    // All staged changes persist in this one commit; if it fails, the caller gets null and no id.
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
   * Field names getFieldValue accepts; document_state and document_state_id read the entity's
   * state property.
   */
  enum SwitchFieldName
  {
    id,
    document_state,
    document_state_id,
    document,
    document_id,
    change_date,
    created_at,
    deleted_at
  }
}
