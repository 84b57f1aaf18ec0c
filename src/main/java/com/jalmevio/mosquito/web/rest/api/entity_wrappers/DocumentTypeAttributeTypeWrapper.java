/*
 * Serves DocumentTypeAttributeType rows to the REST layer: whole-entity reads, single-field reads,
 * soft or physical deletion, and create-or-update from JSON. Each public method takes a fresh
 * session from ModuleManager and ends it with a commit, so nothing is shared between calls. Reads
 * pass through getEntityDRY, which turns a soft-deleted row into null exactly as if the id were
 * unknown. putEntity stages every change with transactionalModify and operativeCommit, and only
 * the final session commit persists them.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeAttributeType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttributeType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class DocumentTypeAttributeTypeWrapper
    extends EntityWrapperBase {

  /**
   * Fills the base-class fields catalog and ofClass with this wrapper's catalog name and entity
   * class.
   */
  public DocumentTypeAttributeTypeWrapper() {
    this.catalog = "document_type_attribute_types";
    this.ofClass = DocumentTypeAttributeType.class;
  }

  /**
   * Renders via toMachineString with a boolean recursion flag, and returns null when no live row
   * exists.
   */
  @Override
  public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
    DocumentTypeAttributeType out = getEntityDRY(entityID);
    return out != null ? 
      out.toMachineString(recursive, true, printDeletedAt) : null;
  }

  @Override
  public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
    DocumentTypeAttributeType out = getEntityDRY(entityID);
    return out != null ? 
        out.toMachineStringJson(recursive, printDeletedAt) : null;
  }

  /**
   * Commits the lookup session before returning and maps both a missing row and one with deletedAt
   * set to null, so callers test only for null.
   */
  private DocumentTypeAttributeType getEntityDRY(long entityID) {
    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();
    DocumentTypeAttributeType _entity = 
      CastOrNull.get(session.lookup(DocumentTypeAttributeType.class).byID(entityID).get());

    session.commit();
    return _entity != null ? 
        (_entity.getDeletedAt() != null ? null : _entity)
        : null;
  }

  /**
   * fieldName must equal an enum constant exactly, for example "min_count"; any other name, or an
   * absent or soft-deleted entity, gives null.
   */
  @Override
  public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
    DocumentTypeAttributeType _entity = getEntityDRY(entityID);
    if(_entity == null)return null;

    SwitchFieldName s;
    try {
      s = SwitchFieldName.valueOf(fieldName);
    } catch (IllegalArgumentException e1) { return null; }

    if(s == null)return null;

    switch(s){
      case id:
        return Long.toString(_entity.getId());
      case document_type:
        return Kit.stringifyResourceOrNull(_entity.getDocumentType(), true,true,true,printDeletedAt);
      case document_type_id:
        // A missing document type reads as "0", never null, so the id fields always return a
        // number string.
        return _entity.getDocumentType() == null ? "0" : Long.toString(_entity.getDocumentType().getId());
      case attribute_type:
        return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true,true,true,printDeletedAt);
      case attribute_type_id:
        return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());
      case min_count:
        return Integer.toString(_entity.getMinCount());
      case max_count:
        return Integer.toString(_entity.getMaxCount());
      case created_at:
        return Kit.timestampOrNull(_entity.getCreatedAt());
      case deleted_at:
        return Kit.timestampOrNull(_entity.getDeletedAt());
    }
    return null;
  }

  /**
   * Returns true only when the final commit succeeds; an unknown id or a failed commit gives
   * false.
   */
  @Override
  public boolean deleteEntity(long entityID, boolean physical) {
    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();
    DocumentTypeAttributeType _entity = 
      CastOrNull.get(session.lookup(DocumentTypeAttributeType.class).byID(entityID).get());
    // The session is committed even on this early exit, and commit errors are ignored.
    if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
      try {
        session.commit();
      } catch (ORMSessionException e) {}

      return false;
    }


    // Like getEntityDRY, a soft delete treats an already deleted row as absent and returns false. A
    // physical delete still removes it.
    if(physical){
      session.delete(_entity);
    } else {
      _entity.transactionalModify(session)
        .setDeletedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    }

    try {
      session.commit();
      return true;
    } catch (ORMSessionException e) {
      return false;
    }

  }

  /**
   * A non-null id argument overrides the JSON id, so id 5 with JSON id 3 targets 5. Malformed JSON
   * or a JSON null body returns null before a session is opened.
   */
  @Override
  public Long putEntity(String json, Long id){
    JsonDocumentAttributeType jsonEntity = null;
  
    try{
      jsonEntity =
        Kit.gson.fromJson(json, JsonDocumentAttributeType.class);
      if(jsonEntity == null) return null;
      if(id != null) jsonEntity.setId(id);
    } catch(JsonSyntaxException e) {
      return null;
    }

    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();

    DocumentTypeAttributeType newEntity =null;
    // A soft-deleted row counts as missing here, so it is not updated. An id that matches nothing
    // produces a new entity instead of an error.
    if(jsonEntity.getId() != null){
      newEntity = 
        CastOrNull.get(session.lookup(DocumentTypeAttributeType.class)
            .byID(jsonEntity.getId()).get());
      if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
    }

    if(newEntity == null){
      // createdAt is set only for a new entity; an updated one keeps its stamp.
      newEntity = new DocumentTypeAttributeType();
      newEntity
        .transactionalModify(session)
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    }

    // A null value leaves the link as it is, 0 or below clears it, and a positive id must match a
    // DocumentType without deletedAt or refusePut ends the put. For example, 0 unlinks and 7 links
    // to live type 7.
    if(jsonEntity.getDocument_type_id() !=null){
      DocumentType _documentType = null;
      if(jsonEntity.getDocument_type_id() > 0){
        _documentType = 
          CastOrNull.get(session.lookup(DocumentType.class)
              .byProperty("id", "$eq",jsonEntity.getDocument_type_id())
              .byProperty("deletedAt", "$null").get());
        if(_documentType == null) return refusePut(session);
        if(_documentType.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
        .transactionalModify(session)
        .setDocumentType(_documentType)
        .operativeCommit();
    }

    // The same rule as for document_type_id, applied to AttributeType.
    if(jsonEntity.getAttribute_type_id() !=null){
      AttributeType _attributeType = null;
      if(jsonEntity.getAttribute_type_id() > 0){
        _attributeType = 
          CastOrNull.get(session.lookup(AttributeType.class)
              .byProperty("id", "$eq",jsonEntity.getAttribute_type_id())
              .byProperty("deletedAt", "$null").get());
        if(_attributeType == null) return refusePut(session);
        if(_attributeType.getDeletedAt() != null) return refusePut(session);
      }

      newEntity
        .transactionalModify(session)
        .setAttributeType(_attributeType)
        .operativeCommit();
    }
    


    // Each count is written only when present, so a partial body changes just the fields it names.
    if(jsonEntity.getMin_count() !=null){
      newEntity
        .transactionalModify(session)
        .setMinCount(jsonEntity.getMin_count())
        .operativeCommit();
    }

    if(jsonEntity.getMax_count() !=null){
      newEntity
        .transactionalModify(session)
        .setMaxCount(jsonEntity.getMax_count())
        .operativeCommit();
    }

    // Staged changes persist only here; on commit failure null is returned instead of the id.
    try {
      session.commit();
    } catch (ORMSessionException e) {
      return null;
    }

    return newEntity.getId();
  }
  /**
   * Field names that getFieldValue accepts, spelled with underscores as in the request.
   */
  enum SwitchFieldName {
    id, 
    document_type,
    document_type_id,
    attribute_type,
    attribute_type_id,
    min_count,
    max_count,
    created_at,
    deleted_at,
  }
}
