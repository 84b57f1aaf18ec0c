/*
 * Bridges DocumentTypeAttribute rows to the REST layer, answering entity and field reads, deletes,
 * and JSON puts. Every public method gets its own ORM session from ModuleManager and commits it
 * before returning, so no session state carries over between calls. getEntityDRY is the common
 * read path and hides rows whose deletedAt is set, making soft-deleted and unknown ids look the
 * same. The put reads its JSON as JsonDocumentAttributeType, applies each present field as a
 * separate staged modification, and persists them all with one final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeAttribute;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttributeType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class DocumentTypeAttributeWrapper
    extends EntityWrapperBase {

  /**
   * Sets the inherited catalog and ofClass fields to this wrapper's catalog name and entity class.
   */
  public DocumentTypeAttributeWrapper() {
    this.catalog = "document_type_attributes";
    this.ofClass = DocumentTypeAttribute.class;
  }

  @Override
  public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
    DocumentTypeAttribute out = getEntityDRY(entityID);
    return out != null ? 
      out.toMachineString(recursive, true, printDeletedAt) : null;
  }

  /**
   * Takes the recursion option as a string and hands it to toMachineStringJson; returns null for
   * an absent or soft-deleted id.
   */
  @Override
  public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
    DocumentTypeAttribute out = getEntityDRY(entityID);
    return out != null ? 
        out.toMachineStringJson(recursive, printDeletedAt) : null;
  }

  /**
   * The row is fetched and the session committed before the deletedAt test, which then turns a
   * soft-deleted row into null.
   */
  private DocumentTypeAttribute getEntityDRY(long entityID) {
    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();
    DocumentTypeAttribute _entity = 
      CastOrNull.get(session.lookup(DocumentTypeAttribute.class).byID(entityID).get());

    session.commit();
    return _entity != null ? 
        (_entity.getDeletedAt() != null ? null : _entity)
        : null;
  }

  /**
   * Looks up the entity first, then maps fieldName to a SwitchFieldName constant by exact name;
   * unknown names and missing entities both return null.
   */
  @Override
  public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
    DocumentTypeAttribute _entity = getEntityDRY(entityID);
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
        return _entity.getDocumentType() == null ? "0" : Long.toString(_entity.getDocumentType().getId());
      case attribute_type:
        return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true,true,true,printDeletedAt);
      case attribute_type_id:
        // With no attribute type the id reads "0" instead of null.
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
   * When physical is true the row is removed; when false, deletedAt is set to now. true is
   * returned only after a successful commit.
   */
  @Override
  public boolean deleteEntity(long entityID, boolean physical) {
    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();
    DocumentTypeAttribute _entity = 
      CastOrNull.get(session.lookup(DocumentTypeAttribute.class).byID(entityID).get());
    // Early exit: the session is still committed, with errors ignored, before false is returned.
    if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
      try {
        session.commit();
      } catch (ORMSessionException e) {}

      return false;
    }


    // A soft delete of a row that is already soft-deleted returns false, like an unknown id, and
    // keeps deletedAt. Physical removal still works.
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
   * Returns the saved id, or null for bad JSON, a JSON null body, a refused reference or a failed
   * commit. The id argument, when not null, replaces any id in the body.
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

    DocumentTypeAttribute newEntity =null;
    // A soft-deleted row is treated as missing, so it cannot be edited here. An unknown id falls
    // through to creating a new entity.
    if(jsonEntity.getId() != null){
      newEntity = 
        CastOrNull.get(session.lookup(DocumentTypeAttribute.class)
            .byID(jsonEntity.getId()).get());
    if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
    }

    if(newEntity == null){
      // Only a freshly built entity gets createdAt; updates never touch it.
      newEntity = new DocumentTypeAttribute();
      newEntity
        .transactionalModify(session)
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    }

    // There are three cases: null keeps the current document type, a value of 0 or less sets it to
    // null, and a positive value needs a matching DocumentType whose deletedAt is null, otherwise
    // refusePut is returned. For example, -1 clears the link and 12 links live type 12.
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

    // The attribute type follows the same rule for null, non-positive and positive values.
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
    


    // Counts are set only when the body carries them; omitted counts keep their values.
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

    try {
      session.commit();
    } catch (ORMSessionException e) {
      return null;
    }

    // The id is read after the commit has succeeded.
    return newEntity.getId();
  }
  /**
   * The constants double as the accepted field names, underscores included.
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
