/*
 * Serves simple method records, which hold a name, a script body and a scope, to the REST layer
 * with no links to other records. Every operation opens its own ORM session, works only on rows
 * whose deletedAt is null, and commits before returning. putEntity looks a record up by id or
 * creates one, copies over whichever body fields are present, and returns its id.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.SimpleMethod;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonSimpleMethod;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import java.util.Date;

public class SimpleMethodWrapper extends EntityWrapperBase {

    /**
     * Field names getFieldValue answers for; any other string, including a different case, gives
     * null.
     */
    enum SwitchFieldName {
        id,
        name,
        js_body,
        scope,
        created_at
    }

    public SimpleMethodWrapper() {
        this.catalog = "simple_methods";
        this.ofClass = SimpleMethod.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive) {
        final SimpleMethod out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true) : null;
    }

    /**
     * Lookup behind both getters. Soft-deleted rows count as absent, and a commit exception is not
     * caught here.
     */
    private SimpleMethod getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final SimpleMethod _entity = new CastOrNull<SimpleMethod>().get(
                session.lookup(SimpleMethod.class)
                        .byID(entityID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );
        session.commit();
        return _entity;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count) {
        // A missing record and an unknown field name both produce null, so callers cannot tell
        // them apart from the result.
        final SimpleMethod _entity = getEntityDRY(entityID);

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
            case js_body:
                return Kit.stringInQuotsOrNull(_entity.getJsBody());
            case scope:
                return Kit.stringInQuotsOrNull(_entity.getScope());
            case created_at:
                // Epoch milliseconds, e.g. "1500" for 1.5 s after the epoch.
                return Long.toString(_entity.getCreatedAt().getTime());
            default:
                return null;
        }
    }

    @Override
    public boolean deleteEntity(long ID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final SimpleMethod _entity = new CastOrNull<SimpleMethod>().get(
                session.lookup(SimpleMethod.class)
                        .byID(ID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );

        if (_entity == null) {
            try {
                // Commit on the not-found path too, ignoring failure because false is returned
                // regardless.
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
        JsonSimpleMethod _json_e;
        try {
            _json_e = Kit.gson.fromJson(json, JsonSimpleMethod.class);
            if (_json_e == null) {
                return null;
            }
            if (id != null) {
                _json_e.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        SimpleMethod _new_e = null;
        if (_json_e.getId() != null) {
            _new_e = new CastOrNull<SimpleMethod>().get(
                    session.lookup(SimpleMethod.class)
                            .byID(_json_e.getId())
                            .byProperty("deletedAt", "$null")
                            .get()
            );
        }

        if (_new_e == null) {
            _new_e = new SimpleMethod();
            // Only new records get createdAt, so an update leaves it as it was.
            _new_e.transactionalModify(session)
                    .setCreatedAt(new Date(System.currentTimeMillis()))
                    .operativeCommit();
        }

        // Partial update: null body fields are skipped, while empty strings are stored.
        if (_json_e.getName() != null) {
            _new_e.transactionalModify(session).setName(_json_e.getName()).operativeCommit();
        }

        if (_json_e.getJs_body() != null) {
            _new_e.transactionalModify(session).setJsBody(_json_e.getJs_body()).operativeCommit();
        }

        if (_json_e.getScope() != null) {
            _new_e.transactionalModify(session).setScope(_json_e.getScope()).operativeCommit();
        }

        // A failed commit returns null. On success the record's id is read after the commit.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        return _new_e.getId();
    }
}
