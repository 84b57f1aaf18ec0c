/*
 * Serves stored method records (name, description, script body, scope, result and a set of
 * arguments) to the REST layer. Records can be addressed by numeric id or by name. Both delete
 * entry points find the record and pass it, with their session, to deleteEntityDRY. Both put entry
 * points find or create the record and pass it, with their session, to putEntryDRY. Every lookup
 * skips rows whose deletedAt is set, and each operation finishes by committing the session it
 * opened.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonBMethod;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import java.util.Date;

public class BMethodWrapper extends EntityWrapperBase {

    enum SwitchFieldName {
        id,
        name,
        description,
        js_body,
        scope,
        result,
        arguments_array,
        created_at
    }

    public BMethodWrapper() {
        this.catalog = "bmethods";
        this.ofClass = BMethod.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive) {
        final BMethod out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true) : null;
    }

    /**
     * Read helper for the id-based getters. Its commit is not guarded, so a commit exception
     * propagates rather than turning into null.
     */
    private BMethod getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final BMethod _entity = new CastOrNull<BMethod>().get(
                session.lookup(BMethod.class)
                        .byID(entityID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );
        session.commit();
        return _entity;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count) {
        // The record is loaded before the field name is checked, so an unknown field name on an
        // existing id also yields null.
        final BMethod _entity = getEntityDRY(entityID);

        if (_entity == null) {
            return null;
        }

        final SwitchFieldName s;
        try {
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }

        if (s == null) {
            return null;
        }

        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());
            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            case js_body:
                return Kit.stringInQuotsOrNull(_entity.getJsBody());
            case scope:
                return Kit.stringInQuotsOrNull(_entity.getScope());
            case result:
                return Kit.stringInQuotsOrNull(_entity.getResult());
            case arguments_array:
                // This is the only field that passes recursive on, here to Kit together with three
                // fixed true flags. The other fields ignore it.
                return Kit.setToJSONArrayStringMachine(_entity.getArguments(), true, recursive, true);
            case created_at:
                // Epoch milliseconds as an unquoted number.
                return Long.toString(_entity.getCreatedAt().getTime());
            default:
                return null;
        }
    }

    @Override
    public boolean deleteEntity(long ID) {
        // Only rows not yet soft deleted are found, so deleting the same id twice returns true and
        // then false.
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final BMethod _entity = new CastOrNull<BMethod>().get(
                session.lookup(BMethod.class)
                        .byID(ID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );
        return deleteEntityDRY(_entity, session);
    }

    /**
     * Name-based variant: "$eq" is an exact match on name, combined with the deletedAt filter. A
     * name whose rows are all soft deleted gives false.
     */
    public boolean deleteEntity(String name) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final BMethod _entity = new CastOrNull<BMethod>().get(
                session.lookup(BMethod.class)
                        .byProperty("name", "$eq", name)
                        .byProperty("deletedAt", "$null")
                        .get()
        );
        return deleteEntityDRY(_entity, session);
    }

    /**
     * The lookup's own session is passed in, so the soft-delete stamp and the commit happen on the
     * session that found the row. A missing row still gets a commit, with any failure ignored,
     * before false is returned.
     */
    private boolean deleteEntityDRY(final BMethod _entity, final ISeamlessSession session) {
        if (_entity == null) {
            try {
                session.commit();
            } catch (ORMSessionException ignored) {
            }
            return false;
        }

        _entity.transactionalModify(session)
                .setDeletedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return false;
        }

        return true;
    }

    @Override
    public Long putEntity(String json, Long id) {
        JsonBMethod _json_e;
        try {
            _json_e = Kit.gson.fromJson(json, JsonBMethod.class);
            if (_json_e == null) {
                return null;
            }
            if (id != null) {
                // A path id takes precedence over any id in the body.
                _json_e.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        BMethod _new_e = null;
        if (_json_e.getId() != null) {
            _new_e = new CastOrNull<BMethod>().get(
                    session.lookup(BMethod.class)
                            .byID(_json_e.getId())
                            .byProperty("deletedAt", "$null")
                            .get()
            );
        }

        // An unknown or soft-deleted id does not fail the put; a new record is created, with
        // createdAt set only here.
        if (_new_e == null) {
            _new_e = new BMethod();
            _new_e.transactionalModify(session)
                    .setCreatedAt(new Date(System.currentTimeMillis()))
                    .operativeCommit();
        }

        return putEntryDRY(_json_e, _new_e, session);
    }

    /**
     * Name-based upsert: any id in the body is never used, and the path name alone selects the
     * record. Returns null on unparsable or null input, otherwise the result of putEntryDRY.
     */
    public Long putEntry(String json, String name) {
        JsonBMethod _json_e;
        try {
            _json_e = Kit.gson.fromJson(json, JsonBMethod.class);
            if (_json_e == null) {
                return null;
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        BMethod _new_e = new CastOrNull<BMethod>().get(
                session.lookup(BMethod.class)
                        .byProperty("name", "$eq", name)
                        .byProperty("deletedAt", "$null")
                        .get()
        );

        // A new record takes the path name. putEntryDRY then applies the body's name if one is
        // present. For example, putEntry with body {"name":"b"} and path name "a", when no live
        // "a" exists, creates "a" and renames it to "b". A later call with "a" therefore creates
        // another record.
        if (_new_e == null) {
            _new_e = new BMethod();
            _new_e.transactionalModify(session)
                    .setName(name)
                    .setCreatedAt(new Date(System.currentTimeMillis()))
                    .operativeCommit();
        }

        return putEntryDRY(_json_e, _new_e, session);
    }

    /**
     * Applies each non-null body field in turn, then commits. It returns the record id, or null if
     * the commit throws ORMSessionException. Fields left out of the body keep their stored values.
     */
    private Long putEntryDRY(final JsonBMethod _json_e, BMethod _new_e, final ISeamlessSession session) {
        if (_json_e.getName() != null) {
            _new_e.transactionalModify(session).setName(_json_e.getName()).operativeCommit();
        }

        if (_json_e.getDescription() != null) {
            _new_e.transactionalModify(session).setDescription(_json_e.getDescription()).operativeCommit();
        }

        if (_json_e.getJs_body() != null) {
            _new_e.transactionalModify(session).setJsBody(_json_e.getJs_body()).operativeCommit();
        }

        if (_json_e.getScope() != null) {
            _new_e.transactionalModify(session).setScope(_json_e.getScope()).operativeCommit();
        }

        if (_json_e.getResult() != null) {
            _new_e.transactionalModify(session).setResult(_json_e.getResult()).operativeCommit();
        }

        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        return _new_e.getId();
    }
}
