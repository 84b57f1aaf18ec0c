/*
 * Maps REST calls on the legal_details catalog onto LegalDetails rows, using an ORM session taken
 * from the module manager. Both getEntityByID overloads and getFieldValue load through
 * getEntityDRY, which reads the row by id, commits and hides soft-deleted rows. deleteEntity and
 * putEntity each open their own session. putEntity parses a JsonLegalDetails, picks an existing
 * live row or a new entity, copies only non-null fields and commits once at the end. getFieldValue
 * renders a single column, chosen by exact name through SwitchFieldName.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.LegalDetails;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonLegalDetails;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * REST wrapper for the "legal_details" catalog. Reads, puts and soft deletes treat soft-deleted
 * rows as absent; only a physical delete still reaches them.
 */
public final class LegalDetailsWrapper extends EntityWrapperBase {

  /**
   * Sets the catalog name and entity class, both inherited from EntityWrapperBase, for this
   * wrapper.
   */
  public LegalDetailsWrapper() {
    this.catalog = "legal_details";
    this.ofClass = LegalDetails.class;
  }

  /**
   * Returns null for a missing or soft-deleted row. Otherwise it passes the boolean recursive flag
   * to toMachineString, with a fixed true as the second argument.
   */
  @Override
  public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
    LegalDetails out = getEntityDRY(entityID);
    return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
  }
  /**
   * This overload takes recursive as a String and hands it to toMachineStringJson instead; the
   * null rules are the same.
   */
  @Override
  public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
    LegalDetails out = getEntityDRY(entityID);
    return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
  }
  /**
   * The session is committed straight after the lookup and before the soft-delete check, so it is
   * committed for found, missing and soft-deleted rows alike.
   */
  private LegalDetails getEntityDRY(final long entityID) {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final LegalDetails _entity = CastOrNull.get(session.lookup(LegalDetails.class).byID(entityID).get());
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
   * Returns null when the row is missing or soft-deleted, or when fieldName matches no
   * SwitchFieldName constant. Matching is exact and case-sensitive: "Inn" gives null, while "inn"
   * gives the inn value through Kit.stringInQuotsOrNull.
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
    final LegalDetails _entity = getEntityDRY(entityID);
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
      case client: return Kit.stringifyResourceOrNull(_entity.getClient(), true, true, true, printDeletedAt);
      // A row with no client is reported as "0", the same value that clears the client in
      // putEntity.
      case client_id: return _entity.getClient() == null ? "0" : Long.toString(_entity.getClient().getId());
      case start_date: return Kit.calendarToQuotStringOrNull(_entity.getStartDate());
      case ogrn: return Kit.stringInQuotsOrNull(_entity.getOgrn());
      case inn: return Kit.stringInQuotsOrNull(_entity.getInn());
      case kpp: return Kit.stringInQuotsOrNull(_entity.getKpp());
      case account: return Kit.stringInQuotsOrNull(_entity.getAccount());
      case bank: return Kit.stringInQuotsOrNull(_entity.getBank());
      case corr_account: return Kit.stringInQuotsOrNull(_entity.getCorrAccount());
      case bic: return Kit.stringInQuotsOrNull(_entity.getBic());
      case okpo: return Kit.stringInQuotsOrNull(_entity.getOkpo());
      case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
      case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
    }

    return null;
  }

  @Override
  public boolean deleteEntity(final long entityID, final boolean physical) {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final LegalDetails _entity = CastOrNull.get(session.lookup(LegalDetails.class).byID(entityID).get());
    // A missing row, or a soft delete of a row that is already soft-deleted, commits and returns
    // false. A commit failure on this path is swallowed, and the result stays false.
    if(_entity == null || (!physical && _entity.getDeletedAt() != null)) {
      try { session.commit(); } catch(ORMSessionException ex) {}
      return false;
    }
    // A soft delete stamps deletedAt with the current time. A row that is already soft-deleted is
    // treated as unknown, so deleting it again returns false.
    if(physical) {
      session.delete(_entity);
    } else {
      _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
    }
    // A failing final commit returns false, so true means the delete or the deletedAt stamp was
    // committed.
    try {
      session.commit();
    } catch(ORMSessionException ex) {
      return false;
    }
    return true;
  }

  /**
   * Returns null when the JSON is malformed, when it parses to null (for example empty input) or
   * when the final commit fails. Otherwise it returns the id of the updated or created row. A
   * non-null id argument overrides any id in the JSON body.
   */
  @Override
  public Long putEntity(String json, Long id) {
    JsonLegalDetails jsonEntity;

    try {
      jsonEntity = Kit.gson.fromJson(json, JsonLegalDetails.class);
      if (jsonEntity == null) return null;
      if(id != null) jsonEntity.setId(id);
    } catch(JsonSyntaxException ex) {
      return null;
    }

    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

    LegalDetails newEntity = null;
    // With no id, or an id that matches no row, a new entity is created with createdAt set. A
    // soft-deleted row counts as no match, so its id also gets a new entity.
    if(jsonEntity.getId() != null) {
      newEntity = CastOrNull.get(
        session.lookup(LegalDetails.class).byID(jsonEntity.getId()).get()
      );
      if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
    }
    if(newEntity == null) {
      newEntity = new LegalDetails();
      newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
    }

    // A null client_id leaves the client unchanged, and 0 or less clears it. A positive id must
    // match a client whose deletedAt is null; otherwise refusePut ends the call before the final
    // commit. Example: client_id 12 for a soft-deleted client 12 is refused.
    if(jsonEntity.getClient_id() != null) {
      Client _client = null;
      if(jsonEntity.getClient_id() > 0L) {
        _client =
          CastOrNull.get(
            session.lookup(Client.class)
              .byProperty("id", "$eq", jsonEntity.getClient_id())
              .byProperty("deletedAt", "$null")
            .get()
          );
        if(_client == null) return refusePut(session);
        if(_client.getDeletedAt() != null) return refusePut(session);
      }
      newEntity.transactionalModify(session).setClient(_client).operativeCommit();
    }
    // Each remaining field is written only when it is non-null in the JSON, so a put that sends
    // only bic changes only bic on an existing row. start_date is parsed with Kit.fromString2Date.
    if(jsonEntity.getStart_date() != null)
      newEntity.transactionalModify(session).setStartDate(Kit.fromString2Date(jsonEntity.getStart_date())).operativeCommit();
    if(jsonEntity.getOgrn() != null)
      newEntity.transactionalModify(session).setOgrn(jsonEntity.getOgrn()).operativeCommit();
    if(jsonEntity.getInn() != null)
      newEntity.transactionalModify(session).setInn(jsonEntity.getInn()).operativeCommit();
    if(jsonEntity.getKpp() != null)
      newEntity.transactionalModify(session).setKpp(jsonEntity.getKpp()).operativeCommit();
    if(jsonEntity.getAccount() != null)
      newEntity.transactionalModify(session).setAccount(jsonEntity.getAccount()).operativeCommit();
    if(jsonEntity.getBank() != null)
      newEntity.transactionalModify(session).setBank(jsonEntity.getBank()).operativeCommit();
    if(jsonEntity.getCorr_account() != null)
      newEntity.transactionalModify(session).setCorrAccount(jsonEntity.getCorr_account()).operativeCommit();
    if(jsonEntity.getBic() != null)
      newEntity.transactionalModify(session).setBic(jsonEntity.getBic()).operativeCommit();
    if(jsonEntity.getOkpo() != null)
      newEntity.transactionalModify(session).setOkpo(jsonEntity.getOkpo()).operativeCommit();

    // All changes are committed here in one step, and a failing commit returns null. The id is
    // read from the entity only after this commit.
    try {
      session.commit();
    } catch(ORMSessionException ex) {
      return null;
    }

    return newEntity.getId();
  }

  /**
   * Constant names are the exact field names that getFieldValue accepts. A constant that has no
   * case in the switch falls through to null.
   */
  enum SwitchFieldName {
    id,
    client, client_id,
    start_date,
    ogrn,
    inn,
    kpp,
    account,
    bank,
    corr_account,
    bic,
    okpo,
    created_at, deleted_at,
  }
}
