/*
 * Serves legal-detail records to the REST layer. Each record is linked to a Unit and holds a start
 * date plus string fields such as ogrn, inn, account and bic. Reads return the whole record or one
 * field. Deletion only stamps deletedAt. A JSON body either updates a live record found by id or
 * creates a new one, then sets the Unit link, the parsed start date and any strings present. Each
 * operation uses its own ORM session and commits it at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Legals;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonLegals;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import java.util.Date;

public class LegalsWrapper extends EntityWrapperBase {

    /**
     * Accepted field names for getFieldValue, matched exactly by Enum.valueOf; unit returns the
     * linked record, unit_id only its id.
     */
    enum SwitchFieldName {
        id,
        unit,
        unit_id,
        start_date,
        ogrn,
        inn,
        kpp,
        account,
        bank,
        corr_account,
        bic,
        okpo,
        created_at
    }

    public LegalsWrapper() {
        this.catalog = "legals";
        this.ofClass = Legals.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive) {
        final Legals out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true) : null;
    }

    /**
     * Lookup shared by the two readers. Soft-deleted rows are filtered out, and an exception from
     * the unguarded commit reaches the caller.
     */
    private Legals getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final Legals _entity = new CastOrNull<Legals>().get(
                session.lookup(Legals.class)
                        .byID(entityID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );
        session.commit();
        return _entity;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count) {
        final Legals _entity = getEntityDRY(entityID);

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
            case unit:
                // Linked Unit rendered through Kit with all three flags fixed to true. The
                // recursive argument is not passed here.
                return Kit.stringifyResourceOrNull(_entity.getUnit(), true, true, true);
            case unit_id:
                // A null link reads as "0", the value putEntity uses to clear the link.
                return _entity.getUnit() == null ? "0" : Long.toString(_entity.getUnit().getId());
            case start_date:
                // The date goes through Kit's calendar formatter rather than the epoch-millisecond
                // form used for created_at.
                return Kit.calendarToQuotStringOrNull(_entity.getStartDate());
            case ogrn:
                return Kit.stringInQuotsOrNull(_entity.getOgrn());
            case inn:
                return Kit.stringInQuotsOrNull(_entity.getInn());
            case kpp:
                return Kit.stringInQuotsOrNull(_entity.getKpp());
            case account:
                return Kit.stringInQuotsOrNull(_entity.getAccount());
            case bank:
                return Kit.stringInQuotsOrNull(_entity.getBank());
            case corr_account:
                return Kit.stringInQuotsOrNull(_entity.getCorrAccount());
            case bic:
                return Kit.stringInQuotsOrNull(_entity.getBic());
            case okpo:
                return Kit.stringInQuotsOrNull(_entity.getOkpo());
            case created_at:
                // created_at is sent as raw epoch milliseconds, unquoted.
                return Long.toString(_entity.getCreatedAt().getTime());
            default:
                return null;
        }
    }

    @Override
    public boolean deleteEntity(long ID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final Legals _entity = new CastOrNull<Legals>().get(
                session.lookup(Legals.class)
                        .byID(ID)
                        .byProperty("deletedAt", "$null")
                        .get()
        );


        if (_entity == null) {
            // The session opened above is committed even when nothing was found. Its failure is
            // ignored since false is returned anyway.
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
            // A commit failure is reported as false, the same answer as a missing row.
            return false;
        }

        return true;
    }

    @Override
    public Long putEntity(String json, Long id) {
        JsonLegals _json_e;
        try {
            _json_e = Kit.gson.fromJson(json, JsonLegals.class);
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
        Legals _new_e = null;
        if (_json_e.getId() != null) {
            _new_e = new CastOrNull<Legals>().get(
                    session.lookup(Legals.class)
                            .byID(_json_e.getId())
                            .byProperty("deletedAt", "$null")
                            .get()
            );
        }

        if (_new_e == null) {
            _new_e = new Legals();
            // createdAt is stamped only for a new record, so updates keep the first timestamp.
            _new_e.transactionalModify(session)
                    .setCreatedAt(new Date(System.currentTimeMillis()))
                    .operativeCommit();
        }

        // unit_id works in three ways. Absent keeps the current link, 0 unlinks, and any other id
        // must name a live Unit. Example: unit_id 7 with no live Unit 7 returns refusePut's
        // result, and no later field is applied.
        if (_json_e.getUnit_id() != null) {
            Unit _unit = null;
            if (_json_e.getUnit_id() != 0) {
                _unit = new CastOrNull<Unit>().get(
                        session.lookup(Unit.class)
                                .byID(_json_e.getUnit_id())
                                .byProperty("deletedAt", "$null")
                                .get()
                );

                if (_unit == null) {
                    return refusePut(session);
                }
            }
            _new_e.transactionalModify(session).setUnit(_unit).operativeCommit();
        }

        // The date string is parsed by Kit with the separator given as the regex pattern "\\.",
        // that is a literal dot.
        if (_json_e.getStart_date() != null) {
            _new_e.transactionalModify(session)
                    .setStartDate(Kit.fromString2Date(_json_e.getStart_date(), "\\."))
                    .operativeCommit();
        }

        // Each string field is written only when present in the body. An empty string is still
        // written, so it replaces the stored value.
        if (_json_e.getOgrn() != null) {
            _new_e.transactionalModify(session).setOgrn(_json_e.getOgrn()).operativeCommit();
        }

        if (_json_e.getInn() != null) {
            _new_e.transactionalModify(session).setInn(_json_e.getInn()).operativeCommit();
        }

        if (_json_e.getKpp() != null) {
            _new_e.transactionalModify(session).setKpp(_json_e.getKpp()).operativeCommit();
        }

        if (_json_e.getAccount() != null) {
            _new_e.transactionalModify(session).setAccount(_json_e.getAccount()).operativeCommit();
        }

        if (_json_e.getBank() != null) {
            _new_e.transactionalModify(session).setBank(_json_e.getBank()).operativeCommit();
        }

        if (_json_e.getCorr_account() != null) {
            _new_e.transactionalModify(session).setCorrAccount(_json_e.getCorr_account()).operativeCommit();
        }

        if (_json_e.getBic() != null) {
            _new_e.transactionalModify(session).setBic(_json_e.getBic()).operativeCommit();
        }

        if (_json_e.getOkpo() != null) {
            _new_e.transactionalModify(session).setOkpo(_json_e.getOkpo()).operativeCommit();
        }

        // The id is returned only after a successful commit; a commit failure yields null.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        return _new_e.getId();
    }
}
