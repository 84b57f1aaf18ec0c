/*
 * Serves method-argument records to the REST layer: whole-record and single-field reads, soft
 * deletion, and create-or-update from a JSON body. Each public operation gets its own session from
 * the ORM module and ends with session.commit(). Every lookup filters on deletedAt being null, so
 * soft-deleted rows behave exactly like missing ones. Writes are made as
 * transactionalModify(session)...operativeCommit() chains. The link to the owning BMethod is
 * resolved by id inside the same session.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethodArgument;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonBMethodArgument;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import java.util.Date;

public class BMethodArgumentWrapper extends EntityWrapperBase {

    /**
     * Field names accepted by getFieldValue. The request string goes through Enum.valueOf, so it
     * must equal a constant exactly, case included: "bmethod_id" matches, "bmethodId" gives null.
     */
    enum SwitchFieldName {
        id,
        bmethod,
        bmethod_id,
        name,
        description,
        arg_type,
        created_at
    }

    public BMethodArgumentWrapper() {
        this.catalog = "bmethod_arguments";
        this.ofClass = BMethodArgument.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive) {
        final BMethodArgument out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true) : null;
    }

    /**
     * Shared read path for getEntityByID and getFieldValue. The commit is not wrapped in a try, so
     * an ORMSessionException here reaches the caller instead of becoming null.
     */
    private BMethodArgument getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // The deletedAt "$null" condition hides soft-deleted rows, so a deleted id reads as null
        // just like an unknown one.
        final BMethodArgument _entity = new CastOrNull<BMethodArgument>().get(
                session.lookup(BMethodArgument.class)
                        .byID(entityID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );
        session.commit();
        return _entity;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count) {
        final BMethodArgument _entity = getEntityDRY(entityID);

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
            case bmethod:
                return Kit.stringifyResourceOrNull(_entity.getbMethod(), true, true, true);
            case bmethod_id:
                // A missing link is reported as "0". putEntity treats that same value as "clear
                // the link", so a value read here can be sent back unchanged.
                return _entity.getbMethod() == null ? "0" : Long.toString(_entity.getbMethod().getId());
            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());
            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            case arg_type:
                return Kit.stringInQuotsOrNull(_entity.getArgType());
            case created_at:
                // Bare epoch milliseconds, e.g. a createdAt 1.5 s after the epoch gives "1500".
                return Long.toString(_entity.getCreatedAt().getTime());
            default:
                return null;
        }
    }

    @Override
    public boolean deleteEntity(long ID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final BMethodArgument _entity = new CastOrNull<BMethodArgument>().get(
                session.lookup(BMethodArgument.class)
                        .byID(ID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );

        if (_entity == null) {
            try {
                // The session is still committed on the not-found path. A failure there is
                // swallowed because the answer is false either way.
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
        JsonBMethodArgument _json_e;
        try {
            _json_e = Kit.gson.fromJson(json, JsonBMethodArgument.class);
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
        BMethodArgument _new_e = null;
        // With no id, or an id that is unknown or soft deleted, a fresh entity is created. The
        // returned id can then differ from the requested one.
        if (_json_e.getId() != null) {
            _new_e = new CastOrNull<BMethodArgument>().get(
                    session.lookup(BMethodArgument.class)
                            .byID(_json_e.getId())
                            .byProperty("deletedAt", "$null")
                            .get()
            );
        }

        if (_new_e == null) {
            _new_e = new BMethodArgument();
            _new_e.transactionalModify(session)
                    .setCreatedAt(new Date(System.currentTimeMillis()))
                    .operativeCommit();
        }

        // bmethod_id has three cases. Absent leaves the link alone, 0 sets it to null, and any
        // other value must match a live BMethod or the put stops before later fields are written.
        if (_json_e.getBmethod_id() != null) {
            BMethod _b_meth = null;
            if (_json_e.getBmethod_id() != 0) {
                _b_meth = new CastOrNull<BMethod>().get(
                        session.lookup(BMethod.class)
                                .byID(_json_e.getBmethod_id())
                                .byProperty("deletedAt", "$null")
                                .get()
                );

                if (_b_meth == null) {
                    return refusePut(session);
                }
            }
            _new_e.transactionalModify(session).setBMethod(_b_meth).operativeCommit();
        }

        // Only fields present in the body are written, so omitted fields keep their stored values.
        // An empty string is not null and is stored as sent.
        if (_json_e.getName() != null) {
            _new_e.transactionalModify(session).setName(_json_e.getName()).operativeCommit();
        }

        if (_json_e.getDescription() != null) {
            _new_e.transactionalModify(session).setDescription(_json_e.getDescription()).operativeCommit();
        }

        if (_json_e.getArg_type() != null) {
            _new_e.transactionalModify(session).setArgType(_json_e.getArg_type()).operativeCommit();
        }

        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        return _new_e.getId();
    }
}
