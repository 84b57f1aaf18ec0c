/*
 * Exposes Region rows to the REST layer: whole-row reads by id, single-field reads, soft or
 * physical deletes, and JSON upserts. Every method opens its own session from the ORM module and
 * ends it with a commit. getEntityDRY is the shared read path and hides rows whose deletedAt is
 * set. putEntity merges only the non-null JSON properties into an existing live row or a new one,
 * checking region_type_id against live RegionType rows before the single final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Region;
import com.jalmevio.mosquito.core.pojos.orm.entity.RegionType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRegion;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class RegionWrapper extends EntityWrapperBase {

    /**
     * The fieldName values getFieldValue accepts. valueOf matches them by exact spelling, so
     * "regionType" or "ID" is rejected and yields null.
     */
    enum SwitchFieldName {
        id,
        code,
        region_type,
        region_type_id,
        name,
        description,
        created_at,
        deleted_at
    }

    /**
     * Sets the inherited catalog key and entity class for this wrapper.
     */
    public RegionWrapper() {
        catalog = "regions";
        ofClass = Region.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        // getEntityDRY returns null both for a missing id and for a soft-deleted row, so callers
        // cannot tell the two apart.
        Region out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(
                recursive,
                true,
                printDeletedAt
        ) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        Region out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    private Region getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Region _entity = CastOrNull.get(
                session.lookup(Region.class)
                        .byID(entityID)
                        .get()
        );
        session.commit();
        // The commit runs before the deletedAt check. A row with deletedAt set is then reported as
        // absent, so every read in this class hides soft-deleted regions.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // The row is looked up before the name is parsed, so a missing id returns null whatever
        // field was asked for.
        Region _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // A null fieldName makes valueOf throw NullPointerException, and this catch does not
            // handle it.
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
            case code:
                return Integer.toString(_entity.getCode());
            case region_type:
                return Kit.stringifyResourceOrNull(_entity.getRegionType(), true, true, true, printDeletedAt);
            case region_type_id:
                // Reports "0" when no region type is linked. That is the same value putEntity
                // accepts to clear the link.
                return _entity.getRegionType() == null ? "0" : Long.toString(_entity.getRegionType().getId());
            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());
            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                // The value comes from a row that getEntityDRY already required to have no
                // deletedAt.
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    /**
     * Returns true only when the final commit succeeds. Like the reads, a soft delete treats a
     * soft-deleted row as missing; a physical delete still removes it.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Region _entity = CastOrNull.get(
                session.lookup(Region.class)
                        .byID(entityID)
                        .get()
        );
        // Missing rows end here with false. For a soft delete, an already soft-deleted row also
        // ends here, while a physical delete of such a row goes on.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // A commit still follows the lookup. Its failure is ignored because false is
                // returned either way.
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete stamps deletedAt with the current time. The row stays, and later reads
            // skip it.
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

    @Override
    public Long putEntity(String json, Long id) {
        JsonRegion jsonEntity;
        try {
            // Malformed JSON raises JsonSyntaxException and yields null before any session is
            // opened.
            jsonEntity = Kit.gson.fromJson(json, JsonRegion.class);
            // an empty or "null" body deserializes to null
            if (jsonEntity == null) {
                return null;
            }
            if (id != null) {
                // An id passed by the caller replaces any id inside the JSON body.
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Region newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(Region.class)
                            .byID(jsonEntity.getId())
                            .get()
            );
            // A soft-deleted target is not revived. For example, a put with id 12 where region 12
            // has deletedAt set falls through and creates a fresh Region instead.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            // Only new rows get createdAt, so an updated row keeps its original timestamp.
            newEntity = new Region();
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        // Each property is written only when present in the JSON. Omitted fields keep their stored
        // values, and a JSON null cannot clear them.
        if (jsonEntity.getCode() != null) {
            newEntity.transactionalModify(session)
                    .setCode(jsonEntity.getCode())
                    .operativeCommit();
        }
        // region_type_id has three cases. If absent, the link is left as is. If zero or negative
        // (for example 0), the region type is set to null. If positive, it must match a RegionType
        // with no deletedAt.
        if (jsonEntity.getRegion_type_id() != null) {
            RegionType _regionType = null;
            if (jsonEntity.getRegion_type_id() > 0) {
                _regionType = CastOrNull.get(
                        session.lookup(RegionType.class)
                                .byProperty("id", "$eq", jsonEntity.getRegion_type_id())
                                .byProperty("deletedAt", "$null")
                                .get()
                );
                if (_regionType == null) {
                    // An unknown region type ends the whole put through refusePut, before name or
                    // description are applied.
                    return refusePut(session);
                }
                if (_regionType.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }
            newEntity.transactionalModify(session)
                    .setRegionType(_regionType)
                    .operativeCommit();
        }
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session)
                    .setName(jsonEntity.getName())
                    .operativeCommit();
        }
        if (jsonEntity.getDescription() != null) {
            newEntity.transactionalModify(session)
                    .setDescription(jsonEntity.getDescription())
                    .operativeCommit();
        }
        // Returns null if the commit fails. Otherwise it returns the written row's id, which is
        // read after the commit.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }
}
