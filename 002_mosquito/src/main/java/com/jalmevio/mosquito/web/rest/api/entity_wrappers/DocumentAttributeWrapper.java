/*
 * Exposes DocumentAttribute rows to the REST layer: reads by id, single-field reads, physical or
 * soft deletes, and JSON upserts. Each method opens its own session from the ORM module and
 * commits it before returning, so calls share no state beyond the catalog name and entity class
 * set in the constructor. Reads go through getEntityDRY, which hides soft-deleted rows, while
 * deleteEntity and putEntity look rows up directly. putEntity applies a JSON field only when it is
 * present, so a partial body edits only those fields.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttribute;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentAttributeWrapper extends EntityWrapperBase
{
  /**
   * Binds this wrapper to the "document_attributes" catalog and the DocumentAttribute class
   * through the fields inherited from EntityWrapperBase.
   */
  public DocumentAttributeWrapper()
  {
    this.catalog = "document_attributes";

    this.ofClass = DocumentAttribute.class;
  }

  /**
   * Returns the entity's machine string, or null when getEntityDRY finds no live row.
   */
  @Override
  public String getEntityByID(final long entityID,
                              final boolean recursive,
                              final boolean printDeletedAt)
  {
    final DocumentAttribute out = this.getEntityDRY(entityID);

    return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
  }

  /**
   * Same lookup as the boolean overload, but the recursion setting arrives as a string and is
   * handed to toMachineStringJson.
   */
  @Override
  public String getEntityByID(final long entityID,
                              final String recursive,
                              final boolean printDeletedAt)
  {
    final DocumentAttribute out = this.getEntityDRY(entityID);

    return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
  }

  /**
   * Looks the row up by id and commits the session at once, so the caller works with the entity
   * after its session is committed. A missing row or one with a deletedAt timestamp yields null,
   * which hides soft-deleted rows from both getEntityByID overloads and from getFieldValue.
   */
  private DocumentAttribute getEntityDRY(final long entityID)
  {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final DocumentAttribute _entity = CastOrNull.get(session
        .lookup(DocumentAttribute.class)
        .byID(entityID)
        .get());
    session.commit();

    return (_entity != null) ? ((_entity.getDeletedAt() == null) ? _entity : null) : null;
  }

  /**
   * Resolves one field by name on the live entity. Link fields come in two forms: the bare name
   * returns the linked entity stringified, and the _id form returns its id.
   */
  @Override
  public String getFieldValue(final long entityID,
                              final String fieldName,
                              final boolean recursive,
                              final int from,
                              final int count,
                              final boolean printDeletedAt)
  {
    final DocumentAttribute _entity = this.getEntityDRY(entityID);
    if (_entity == null) return null;

    SwitchFieldName s;
    try
    {
      // valueOf needs the exact constant name, so "document_id" matches while "documentId" or
      // "DOCUMENT_ID" throws and ends in null.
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

      case document:
        return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true,true, printDeletedAt);

      case document_id:
        // An unset link reports "0" rather than null, which matches putEntity, where an id of 0
        // clears the link.
        return (_entity.getDocument() == null) ? "0" : Long.toString(_entity.getDocument().getId());

      case attribute_type:
        return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true,true, printDeletedAt);

      case attribute_type_id:
        return (_entity.getAttributeType() == null) ? "0" : Long.toString(_entity.getAttributeType().getId());

      case composite_attribute:
        return Kit.stringifyResourceOrNull(_entity.getCompositeAttribute(), true, true,true, printDeletedAt);

      case composite_attribute_id:
        return (_entity.getCompositeAttribute() == null) ? "0" :
            Long.toString(_entity.getCompositeAttribute().getId());

      case array_index:
        return Integer.toString(_entity.getArrayIndex());

      case created_at:
        return Kit.timestampOrNull(_entity.getCreatedAt());

      case deleted_at:
        return Kit.timestampOrNull(_entity.getDeletedAt());
    }

    return null;
  }

  /**
   * Returns false when no row has the id or when the final commit fails, and true otherwise. The
   * lookup does not filter on deletedAt, so a soft-deleted row can still be removed physically,
   * and soft-deleting it again replaces its timestamp.
   */
  @Override
  public boolean deleteEntity(final long entityID,
                              final boolean physical)
  {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final DocumentAttribute _entity = CastOrNull.get(session
        .lookup(DocumentAttribute.class)
        .byID(entityID)
        .get());
    if (_entity == null)
    {
      try
      {
        // The session is still committed so it is closed; a failure here cannot change the false
        // result, so it is ignored.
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
      // A soft delete only stamps deletedAt with the current time; after that, getEntityDRY stops
      // returning the row.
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
   * Parses the body, then updates the row with the given id, or creates a new row when there is no
   * id or no row matches. A non-null id argument overrides any id in the JSON. Returns the stored
   * id, or null for bad or empty JSON, a refused link, or a failed commit.
   */
  @Override
  public Long putEntity(final String json,
                        final Long id)
  {
    JsonDocumentAttribute jsonEntity;

    try
    {
      jsonEntity =
          Kit.gson.fromJson(json, JsonDocumentAttribute.class);

      // Gson yields null for empty input, so an empty body is refused here before a session is
      // opened.
      if (jsonEntity == null) return null;

      if (id != null) jsonEntity.setId(id);
    }
    catch (final JsonSyntaxException ex)
    {
      return null;
    }

    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

    DocumentAttribute newEntity = null;
    // This lookup does not filter on deletedAt, so a soft-deleted row with this id is updated in
    // place and keeps its deletedAt.
    if (jsonEntity.getId() != null)
    {
      newEntity = CastOrNull.get(session
          .lookup(DocumentAttribute.class)
          .byID(jsonEntity.getId())
          .get());
    }

    // createdAt is stamped only for a new row; an update leaves the stored createdAt as it was.
    if (newEntity == null)
    {
      newEntity = new DocumentAttribute();
      newEntity
          .transactionalModify(session)
          .setCreatedAt(new DateTime(System.currentTimeMillis()))
          .operativeCommit();
    }

    // Link rules used by all three links below: a null id leaves the link alone, and an id of 0 or
    // less clears it. A positive id must resolve to a live row, otherwise null is returned and the
    // session is rolled back.
    if (jsonEntity.getDocument_id() != null)
    {
      Document _document = null;

      // Example: document_id 7 links Document 7 only if that row exists and is live, while
      // document_id 0 or -1 leaves _document null and so clears the link.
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

    if (jsonEntity.getAttribute_type_id() != null)
    {
      AttributeType _attributeType = null;

      if (jsonEntity.getAttribute_type_id() > 0)
      {
        _attributeType = CastOrNull.get(session
            .lookup(AttributeType.class)
            .byProperty("id", "$eq", jsonEntity.getAttribute_type_id())
            .byProperty("deletedAt", "$null")
            .get());

        if (_attributeType == null) return refusePut(session);

        if (_attributeType.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
          .transactionalModify(session)
          .setAttributeType(_attributeType)
          .operativeCommit();
    }

    if (jsonEntity.getComposite_attribute_id() != null)
    {
      DocumentAttribute _documentAttribute = null;

      if (jsonEntity.getComposite_attribute_id() > 0)
      {
        _documentAttribute = CastOrNull.get(session
            .lookup(DocumentAttribute.class)
            .byProperty("id", "$eq", jsonEntity.getComposite_attribute_id())
            .byProperty("deletedAt", "$null")
            .get());

        if (_documentAttribute == null) return refusePut(session);

        if (_documentAttribute.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
          .transactionalModify(session)
          .setCompositeAttribute(_documentAttribute)
          .operativeCommit();
    }

    // Unlike the links, array_index needs no lookup and is copied as given.
    if (jsonEntity.getArray_index() != null)
    {
      newEntity
          .transactionalModify(session)
          .setArrayIndex(jsonEntity.getArray_index())
          .operativeCommit();
    }

    // This one commit persists every change made above. On failure the method returns null, the
    // same result as a refused body.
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
   * The field names getFieldValue accepts, spelled in snake_case exactly as callers must send
   * them.
   */
  enum SwitchFieldName
  {
    id,
    document,
    document_id,
    attribute_type,
    attribute_type_id,
    composite_attribute,
    composite_attribute_id,
    array_index,
    created_at,
    deleted_at
  }
}
