package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeLevel;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * REST wrapper for the "node_levels" catalog. It reads entities, reads single fields, deletes, and
 * creates or updates NodeLevel entities.
 */
public final class NodeLevelWrapper extends EntityWrapperBase {

    // <editor-fold defaultstate="collapsed" desc="Constructors">

    public NodeLevelWrapper() {
        // Задаем имя каталога
        catalog = "node_levels";
        // Задаем класс сущности
        ofClass = NodeLevel.class;
    }

    // </editor-fold> // Constructors

    // <editor-fold defaultstate="collapsed" desc="Entity PODify API">

    @Override
    public String getEntityByID(long entityID, boolean recursive,
                                boolean printDeletedAt) {
        // Logically deleted entities come back as null, exactly as missing ones do.
        NodeLevel out = getEntityDRY(entityID);
        return out != null ? out.
                toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * Same as above, but the recursion spec is a string handed to toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, String recursive,
                                boolean printDeletedAt) {
        NodeLevel out = getEntityDRY(entityID);
        return out != null ? out.
                toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Looks the entity up, commits to end the read transaction, and returns null both when it is
     * missing and when deletedAt is set. Readers therefore never see logically deleted entities.
     */
    private NodeLevel getEntityDRY(long entityID) {
        // Получаем сессию
        ISeamlessSession session = ModuleManager.
                lookupForORMModule().getSession();
        // Получаем сущность по ID
        NodeLevel _entity =
                CastOrNull.get(session.lookup(NodeLevel.class).
                        byID(entityID).get());
        // Заканчиваем транзакцию
        session.commit();
        // Удаляем логически удаленные сущности, если таковые были
        return _entity != null ? _entity.getDeletedAt() != null
                ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID,
                                String fieldName,
                                boolean recursive,
                                int from,
                                int count,
                                boolean printDeletedAt) {
        // Получаем сущность
        NodeLevel _entity = getEntityDRY(entityID);
        // Проверка результата
        if (_entity == null) {
            return null;
        }
        // Перечисление, определяющее поведение кода при выборе поля
        SwitchFieldName s;
        // Находим поле для единственного поля
        try {
            // valueOf is exact and case-sensitive, so "Route" or "routeId" throw and yield null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Проверка результата
        if (s == null) {
            return null;
        }
        // Находим поле
        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case route:
                return Kit.stringifyResourceOrNull(_entity.getRoute(),
                        true, true, true, printDeletedAt);
            case route_id:
                // A missing link is reported as "0" rather than null. This matches putEntity,
                // where an id of zero or below clears the link.
                return _entity.getRoute() == null ? "0" :
                        Long.toString(_entity.getRoute().getId());
            case level:
                return Integer.toString(_entity.getLevel());
            case node_level_type:
                return Kit.stringifyResourceOrNull(_entity.getNodeLevelType(),
                        true, true, true, printDeletedAt);
            case node_level_type_id:
                return _entity.getNodeLevelType() == null ? "0" :
                        Long.toString(_entity.getNodeLevelType().getId());
            case name:
                // Only the name is wrapped in quotes. Numbers and ids are returned bare.
                return Kit.stringInQuotsOrNull(_entity.getName());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    /**
     * A physical delete removes the row. Otherwise deletedAt is set to now, which hides the entity
     * from getEntityDRY. A repeated logical delete treats the entity as unknown, keeps the
     * timestamp and returns false.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        // Получаем сессию
        ISeamlessSession session = ModuleManager.
                lookupForORMModule().getSession();
        // Получаем удаляемую сущность
        NodeLevel _entity =
                CastOrNull.get(session.lookup(NodeLevel.class).
                        byID(entityID).get());
        // Проверка результата
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            // The transaction is ended even though nothing changed. A commit failure here is
            // ignored because the result is false either way.
            try {
                session.commit(); // Ничего не сделалось, но закроем за собой
            } catch (ORMSessionException e) {
            }
            return false;
        }
        // Удаляем соответственно
        if (physical) {
            session.delete(_entity);
        } else {
            _entity.transactionalModify(session).
                    setDeletedAt(new DateTime(
                            System.currentTimeMillis())).operativeCommit();
        }
        // Коммитим изменения в БД и возвращаемся
        try {
            // True is returned only after the commit succeeds.
            session.commit();
            return true;
        } catch (ORMSessionException e) {
            return false;
        }
    }

    /**
     * Creates or updates a NodeLevel from JSON. Only fields present in the JSON are applied, so
     * omitted fields keep their stored values. Returns the saved id, or null on malformed JSON, an
     * unknown or deleted reference, or a failed commit.
     */
    @Override
    public Long putEntity(String json, Long id) {
        // Создаем сущность, в которую будет влит json
        JsonNodeLevel jsonEntity;
        // Пытаемся влить json в сущность
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNodeLevel.class);
            // Пустое или пробельное тело дает null
            if (jsonEntity == null) {
                return null;
            }
            // Если был указан id, записываем в сущность
            if (id != null) {
                // The id argument wins over any id in the JSON body.
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        // Получаем сессию
        ISeamlessSession session =
                ModuleManager.lookupForORMModule().getSession();
        // Создаем пустую сущность в которую будем сохранять
        NodeLevel newEntity = null;
        // Получаем существущую сущность по ID из JSON
        if (jsonEntity.getId() != null)  {
            // Получаем существущую
            newEntity =
                    CastOrNull.get(session.lookup(NodeLevel.class).
                            byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // Существущей сущности нет, создаем
        if (newEntity == null) {
            // createdAt is set only when a new entity is made, so updates keep the original
            // creation time. A logically deleted entity counts as missing above, so a put with its
            // id creates a new entity.
            newEntity = new NodeLevel();
            // Указываем время создания сущности
            newEntity.transactionalModify(session).
                    setCreatedAt(new DateTime(
                            System.currentTimeMillis())).operativeCommit();
        }
        // Ищем ресурс route
        if (jsonEntity.getRoute_id() != null) {
            // Получаем сущность ссылки в доме
            Route _route = null;
            // A null route_id leaves the link unchanged. An id of zero or below clears it. A
            // positive id must name an existing Route whose deletedAt is null, or the whole put
            // returns null. For example, route_id 0 removes the route, and route_id 7 fails if
            // Route 7 is logically deleted.
            if (jsonEntity.getRoute_id() > 0) {
                // ID положительны, значит делаем поиск
                _route =
                        CastOrNull.get(
                                session.lookup(Route.class).
                                        byProperty("id",
                                                "$eq", jsonEntity.getRoute_id()).
                                        byProperty("deletedAt",
                                                "$null").
                                        get());
                // Проверка результата
                if (_route == null) {
                    // Нет такого ресурса
                    return refusePut(session);
                }
                // Проверяем, не удален ли он (паранойя)
                if (_route.getDeletedAt() != null) {
                    // Ресурс удален
                    return refusePut(session);
                }
            } // Иначе ИД с нулем или минусом: ссылка сбрасывается
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setRoute(_route).operativeCommit();
        }
        // Уровень, если указан
        if (jsonEntity.getLevel() != null) {
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setLevel(jsonEntity.getLevel()).operativeCommit();
        }
        // Ищем ресурс node_level_type
        if (jsonEntity.getNode_level_type_id() != null) {
            // Получаем сущность ссылки в доме
            NodeLevelType _nodeLevelType = null;
            // Same rule for node_level_type_id: null keeps the link, zero or below clears it, and
            // a positive id must name a live NodeLevelType or the put returns null.
            if (jsonEntity.getNode_level_type_id() > 0) {
                // ID положительны, значит делаем поиск
                _nodeLevelType =
                        CastOrNull.get(
                                session.lookup(NodeLevelType.class).
                                        byProperty("id",
                                                "$eq", jsonEntity.getNode_level_type_id()).
                                        byProperty("deletedAt",
                                                "$null").
                                        get());
                // Проверка результата
                if (_nodeLevelType == null) {
                    // Нет такого ресурса
                    return refusePut(session);
                }
                // Проверяем, не удален ли он (паранойя)
                if (_nodeLevelType.getDeletedAt() != null) {
                    // Ресурс удален
                    return refusePut(session);
                }
            } // Иначе ИД с нулем или минусом: ссылка сбрасывается
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setNodeLevelType(_nodeLevelType).operativeCommit();
        }
        // Имя, если указано
        if (jsonEntity.getName() != null) {
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setName(jsonEntity.getName()).operativeCommit();
        }
        // Коммитим изменения в БД
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }

    // </editor-fold> // Entity PODify API
    // <editor-fold defaultstate="collapsed" desc="Enums For Switch-es">

    // <editor-fold defaultstate="collapsed" desc="SwitchFieldNameMembers - for SwitchFieldName">

    enum SwitchFieldName {
        /**
         * These constant names are the exact field names getFieldValue accepts. Renaming one
         * changes the REST field name.
         */
        id,
        route,
        route_id,
        level,
        node_level_type,
        node_level_type_id,
        name,
        created_at,
        deleted_at
    }

    // </editor-fold> // SwitchFieldNameMembers - for SwitchFieldName

    // </editor-fold> // Enums For Switch-es
}
