/*
 * Handles REST reads, deletes and puts for the menus catalog, where menus form a tree through a
 * parent link. getEntityByID and getFieldValue load through getEntityDRY, which commits at once
 * and hides soft-deleted menus. getFieldValue can also render the parent, its id or the set of
 * children. putEntity merges non-null JSON fields into a live or new menu and checks the parent
 * link against loops before one final commit. deleteEntity either removes the menu physically or
 * stamps its deletedAt.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Menu;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonMenu;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class MenuWrapper extends EntityWrapperBase {

  public MenuWrapper() {
    this.catalog = "menus";
    this.ofClass = Menu.class;
  }

  @Override
  public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
    Menu out = getEntityDRY(entityID);
    return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
  }
  @Override
  public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
    Menu out = getEntityDRY(entityID);
    return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
  }
  /**
   * Commits immediately after the lookup, for found and missing rows alike, and then treats a menu
   * with deletedAt set as not found.
   */
  private Menu getEntityDRY(final long entityID) {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final Menu _entity = CastOrNull.get(session.lookup(Menu.class).byID(entityID).get());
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
   * recursive only changes children_array, where it is passed to Kit.setToJSONArrayStringMachine.
   * A name that is unknown or differently cased returns null, as does a missing or soft-deleted
   * menu.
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
    final Menu _entity = getEntityDRY(entityID);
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
      case description: return Kit.stringInQuotsOrNull(_entity.getDescription());
      case screen: return Kit.stringInQuotsOrNull(_entity.getScreen());
      case is_not_screen: return Boolean.toString(_entity.getIsNotScreen());
      case parent: return Kit.stringifyResourceOrNull(_entity.getParent(), true, true, true, printDeletedAt);
      // A menu with no parent is reported as "0", the same value that clears the parent in
      // putEntity.
      case parent_id: return _entity.getParent() == null ? "0" : Long.toString(_entity.getParent().getId());
      case children_array: return Kit.setToJSONArrayStringMachine(_entity.getChildren(), true, recursive, true, printDeletedAt);
      case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
      case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
    }

    return null;
  }

  @Override
  public boolean deleteEntity(final long entityID, final boolean physical) {
    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
    final Menu _entity = CastOrNull.get(session.lookup(Menu.class).byID(entityID).get());
    // A missing menu, or a soft delete of one that is already soft-deleted, returns false after a
    // commit whose failure is ignored. A physical delete still reaches soft-deleted menus.
    if(_entity == null || (!physical && _entity.getDeletedAt() != null)) {
      try { session.commit(); } catch(ORMSessionException ex) {}
      return false;
    }
    if(physical) {
      session.delete(_entity);
    } else {
      // Stamps deletedAt with the current time. A row already soft-deleted never gets here: the
      // call returns false and the stamp stays.
      _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
    }
    // The result is true only if this commit succeeds.
    try {
      session.commit();
    } catch(ORMSessionException ex) {
      return false;
    }
    return true;
  }

  /**
   * Malformed JSON, or JSON that parses to null, returns null before a session is obtained. A
   * non-null id argument overrides the id in the JSON body.
   */
  @Override
  public Long putEntity(String json, Long id) {
    JsonMenu jsonEntity;

    try {
      jsonEntity = Kit.gson.fromJson(json, JsonMenu.class);
      if (jsonEntity == null) return null;
      if(id != null) jsonEntity.setId(id);
    } catch(JsonSyntaxException ex) {
      return null;
    }

    final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

    Menu newEntity = null;
    // With no id, or an id with no row, a new menu is created with createdAt set. A soft-deleted
    // row counts as no row, so it is not updated.
    if(jsonEntity.getId() != null) {
      newEntity = CastOrNull.get(
        session.lookup(Menu.class).byID(jsonEntity.getId()).get()
      );
      if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
    }
    if(newEntity == null) {
      newEntity = new Menu();
      newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
    }

    // Each scalar field is written only when it is non-null, so a put carrying only name keeps
    // description, screen and is_not_screen on an existing menu.
    if(jsonEntity.getName() != null)
      newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
    if(jsonEntity.getDescription() != null)
      newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
    if(jsonEntity.getScreen() != null)
      newEntity.transactionalModify(session).setScreen(jsonEntity.getScreen()).operativeCommit();
    if(jsonEntity.getIs_not_screen() != null)
      newEntity.transactionalModify(session).setIsNotScreen(jsonEntity.getIs_not_screen()).operativeCommit();
    // A null parent_id leaves the parent unchanged, and 0 or less clears it. A positive id must
    // name another menu that is not soft-deleted nor below this one, otherwise the call returns null before committing.
    if(jsonEntity.getParent_id() != null) {
      Menu _menu = null;
      if(jsonEntity.getParent_id() > 0L) {
        _menu =
          CastOrNull.get(
            session.lookup(Menu.class)
              .byProperty("id", "$eq", jsonEntity.getParent_id())
              .byProperty("deletedAt", "$null")
            .get()
          );
        if(_menu == null) return refusePut(session);
        if(_menu.getDeletedAt() != null) return refusePut(session);
        // Walks up from the proposed parent through getParent and refuses the put if any ancestor
        // is this menu, because the link would close a loop. Example: menu 7 is a child of 5, and
        // a put on 5 with parent_id 7 checks 7, then 5; it hits 5 and is refused. A parent_id
        // equal to the menu's own id is refused on the first step.
        for(Menu p = _menu; p != null; p = p.getParent())
          if(p.getId() == newEntity.getId()) return refusePut(session);
      }
      newEntity.transactionalModify(session).setParent(_menu).operativeCommit();
    }

    // A failing final commit returns null; otherwise the id is read from the entity after the
    // commit.
    try {
      session.commit();
    } catch(ORMSessionException ex) {
      return null;
    }

    return newEntity.getId();
  }

  /**
   * Names must match the getFieldValue input exactly. A constant with no case in the switch would
   * fall through to null.
   */
  enum SwitchFieldName {
    id,
    name,
    description,
    screen,
    is_not_screen,
    parent, parent_id,
    children_array,
    created_at, deleted_at,
  }
}
