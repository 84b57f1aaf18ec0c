/*
 * Maps DocumentTypeGroupContent rows, each holding links to a DocumentTypeGroup and a
 * DocumentType, onto the REST layer's read, field, delete and put operations. Each public method
 * opens its own ORM session through ModuleManager and commits it before returning. getEntityDRY is
 * the shared reader and treats soft-deleted rows as absent, so reads of such ids return null.
 * putEntity parses the body into JsonDocumentTypeGroupContent, finds or creates the entity, stages
 * changes to the two links, and persists everything with one commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroupContent;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentTypeGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class DocumentTypeGroupContentWrapper 
    extends EntityWrapperBase{

  /**
   * Stores the catalog name and entity class in the base-class fields catalog and ofClass.
   */
  public DocumentTypeGroupContentWrapper() {
    this.catalog = "document_type_group_contents";
    this.ofClass = DocumentTypeGroupContent.class;
  }
  
  /**
   * Renders through toMachineString with boolean recursion, and returns null when getEntityDRY
   * finds no live row.
   */
  @Override
  public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
    DocumentTypeGroupContent out = getEntityDRY(entityID);
    return out != null ? 
      out.toMachineString(recursive, true, printDeletedAt) : null;
  }

  /**
   * Does the same lookup as the boolean overload, with the recursion given as a string for
   * toMachineStringJson.
   */
  @Override
  public String getEntityByID(long entityID, String recursive,
      boolean printDeletedAt) {
    DocumentTypeGroupContent out = getEntityDRY(entityID);
    return out != null ? 
        out.toMachineStringJson(recursive, printDeletedAt) : null;
  }

  /**
   * Fetches by id, commits the session, and then drops a row whose deletedAt is set, so absent and
   * soft-deleted ids both come back null.
   */
  private DocumentTypeGroupContent getEntityDRY(long entityID) {
    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();
    DocumentTypeGroupContent _documentTypeGroupContent = 
      CastOrNull.get(session.lookup(DocumentTypeGroupContent.class).byID(entityID).get());

    session.commit();
    return _documentTypeGroupContent != null ? 
        (_documentTypeGroupContent.getDeletedAt() != null ? null : _documentTypeGroupContent)
        : null;
  }
  /**
   * Field names accepted by getFieldValue; a request must spell them exactly, underscores
   * included.
   */
  enum SwitchFieldName {
    id, 
    document_type_group,
    document_type_group_id,
    document_type,
    document_type_id,
    created_at,
    deleted_at,
  }

  /**
   * The entity lookup comes first, so a soft-deleted entity yields null for every field,
   * deleted_at included.
   */
  @Override
  public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
    DocumentTypeGroupContent _documentTypeGroupContent = getEntityDRY(entityID);
    if(_documentTypeGroupContent == null)return null;

    SwitchFieldName s;
    try {
      // valueOf matches case-sensitively: "document_type_id" works, while "documentTypeId" gives
      // null.
      s = SwitchFieldName.valueOf(fieldName);
    } catch (IllegalArgumentException e1) { return null; }

    if(s == null)return null;

    switch(s){
      case id:
        return Long.toString(_documentTypeGroupContent.getId());
      case document_type_group:
        return Kit.stringifyResourceOrNull(_documentTypeGroupContent.getDocumentTypeGroup(), true,true,true,printDeletedAt);
      case document_type_group_id:
        // An unset group reads as "0" rather than null; document_type_id below follows the same
        // rule.
        return _documentTypeGroupContent.getDocumentTypeGroup() == null ? "0" : Long.toString(_documentTypeGroupContent.getDocumentTypeGroup().getId());
      case document_type:
        return Kit.stringifyResourceOrNull(_documentTypeGroupContent.getDocumentType(), true,true,true,printDeletedAt);
      case document_type_id:
        return _documentTypeGroupContent.getDocumentType() == null ? "0" : Long.toString(_documentTypeGroupContent.getDocumentType().getId());
      case created_at:
        return Kit.timestampOrNull(_documentTypeGroupContent.getCreatedAt());
      case deleted_at:
        return Kit.timestampOrNull(_documentTypeGroupContent.getDeletedAt());
    }
    return null;
  }

  /**
   * A physical delete removes the row and a soft one stamps deletedAt with the current time; true
   * means the final commit succeeded.
   */
  @Override
  public boolean deleteEntity(long entityID, boolean physical) {
    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();
    DocumentTypeGroupContent _documentTypeGroupContent = 
      CastOrNull.get(session.lookup(DocumentTypeGroupContent.class).byID(entityID).get());
    // When there is nothing to delete, the session is still committed, any commit error is
    // ignored, and false is returned.
    if(_documentTypeGroupContent == null || (!physical && _documentTypeGroupContent.getDeletedAt() != null)){
      try {
        session.commit();
      } catch (ORMSessionException e) {}

      return false;
    }


    // A repeated soft delete finds the row already soft-deleted, keeps its deletedAt and returns
    // false. A physical delete still removes it.
    if(physical){
      session.delete(_documentTypeGroupContent);
    } else {
      _documentTypeGroupContent.transactionalModify(session)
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


  /*
   * 
   * RESTFULL methods
   * 
   * */
  @Override
  public Long putEntity(String json, Long id){
    // A non-null id argument replaces the body's id, so id 9 over JSON id 4 targets 9. Bad JSON or
    // a null body returns null before any session exists.
    JsonDocumentTypeGroupContent jsonDocumentTypeGroupContent = null;
  
    try{
      jsonDocumentTypeGroupContent =
        Kit.gson.fromJson(json, JsonDocumentTypeGroupContent.class);
      
      if(jsonDocumentTypeGroupContent == null) return null;
      if(id != null) jsonDocumentTypeGroupContent.setId(id);
    } catch(JsonSyntaxException e) {
      return null;
    }

    ISeamlessSession session =
        ModuleManager.lookupForORMModule().getSession();

    DocumentTypeGroupContent newDocumentTypeGroupContent=null;
    // A soft-deleted content row counts as absent, so a put with its id makes a new one. An id with
    // no row leads to a brand-new entity rather than a failure.
    if(jsonDocumentTypeGroupContent.getId() != null){
      newDocumentTypeGroupContent = 
        CastOrNull.get(session.lookup(DocumentTypeGroupContent.class)
            .byID(jsonDocumentTypeGroupContent.getId()).get());
    if (newDocumentTypeGroupContent != null && newDocumentTypeGroupContent.getDeletedAt() != null) newDocumentTypeGroupContent = null;
    }

    if(newDocumentTypeGroupContent == null){
      // createdAt is stamped only on this creation path.
      newDocumentTypeGroupContent = new DocumentTypeGroupContent();
      newDocumentTypeGroupContent
        .transactionalModify(session)
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    }

    // A null value leaves the group link alone, 0 or below clears it, and a positive id must find
    // a DocumentTypeGroup with null deletedAt, or the put ends with refusePut. For example, 0
    // unlinks and 3 links live group 3.
    if(jsonDocumentTypeGroupContent.getDocument_type_group_id() !=null){
      DocumentTypeGroup _documentTypeGroup = null;
      if(jsonDocumentTypeGroupContent.getDocument_type_group_id() > 0){
        _documentTypeGroup = 
          CastOrNull.get(session.lookup(DocumentTypeGroup.class)
              .byProperty("id", "$eq",jsonDocumentTypeGroupContent.getDocument_type_group_id())
              .byProperty("deletedAt", "$null").get());
        if(_documentTypeGroup == null) return refusePut(session);
        if(_documentTypeGroup.getDeletedAt() != null) return refusePut(session);
      }

      newDocumentTypeGroupContent
        .transactionalModify(session)
        .setDocumentTypeGroup(_documentTypeGroup)
        .operativeCommit();
    }

    // The document type link follows the same three-way rule against DocumentType.
    if(jsonDocumentTypeGroupContent.getDocument_type_id() !=null){
      DocumentType _documentType = null;
      if(jsonDocumentTypeGroupContent.getDocument_type_id() > 0){
        _documentType = 
          CastOrNull.get(session.lookup(DocumentType.class)
              .byProperty("id", "$eq",jsonDocumentTypeGroupContent.getDocument_type_id())
              .byProperty("deletedAt", "$null").get());
        if(_documentType == null) return refusePut(session);
        if(_documentType.getDeletedAt() != null) return refusePut(session);
      }

      newDocumentTypeGroupContent
        .transactionalModify(session)
        .setDocumentType(_documentType)
        .operativeCommit();
    }

    // All staged link changes persist only here; a failed commit returns null, otherwise the
    // entity id is returned.
    try {
      session.commit();
    } catch (ORMSessionException e) {
      return null;
    }

    return newDocumentTypeGroupContent.getId();
  }
}
