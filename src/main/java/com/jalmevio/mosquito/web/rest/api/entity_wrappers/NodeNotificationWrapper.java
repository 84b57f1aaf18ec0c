package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeNotification;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * REST wrapper for the "node_notifications" catalog. It reads entities, reads single fields,
 * deletes, and creates or updates NodeNotification entities.
 */
public final class NodeNotificationWrapper extends EntityWrapperBase {

    // <editor-fold defaultstate="collapsed" desc="Constructors">

    public NodeNotificationWrapper() {
        // Задаем имя каталога
        catalog = "node_notifications";
        // Задаем класс сущности
        ofClass = NodeNotification.class;
    }

    // </editor-fold> // Constructors

    // <editor-fold defaultstate="collapsed" desc="Entity PODify API">

    @Override
    public String getEntityByID(long entityID, boolean recursive,
                                boolean printDeletedAt) {
        // Logically deleted notifications come back as null, the same as missing ones.
        NodeNotification out = getEntityDRY(entityID);
        return out != null ? out.
                toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * The recursion spec here is a string passed to toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, String recursive,
                                boolean printDeletedAt) {
        NodeNotification out = getEntityDRY(entityID);
        return out != null ? out.
                toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Looks the notification up, commits to end the read transaction, and returns null for both
     * missing and logically deleted entities. Every reader goes through here, so deleted
     * notifications are never shown.
     */
    private NodeNotification getEntityDRY(long entityID) {
        // Получаем сессию
        ISeamlessSession session = ModuleManager.
                lookupForORMModule().getSession();
        // Получаем сущность по ID
        NodeNotification _entity =
                CastOrNull.get(session.
                        lookup(NodeNotification.class).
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
        NodeNotification _entity = getEntityDRY(entityID);
        // Проверка результата
        if (_entity == null) {
            return null;
        }
        // Перечисление, определяющее поведение кода при выборе поля
        SwitchFieldName s;
        // Находим поле для единственного поля
        try {
            // The field name must match a constant exactly, including case. Any other name throws
            // and gives null.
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
            case node:
                return Kit.stringifyResourceOrNull(_entity.getNode(),
                        true, true, true, printDeletedAt);
            case node_id:
                // A missing link yields "0", the same value putEntity treats as clearing the link.
                return _entity.getNode() == null ? "0" :
                        Long.toString(_entity.getNode().getId());
            case start_notification:
                return Kit.stringifyResourceOrNull(_entity.getStartNotification(),
                        true, true, true, printDeletedAt);
            case start_notification_id:
                return _entity.getStartNotification() == null ? "0" :
                        Long.toString(_entity.getStartNotification().getId());
            case from_first_assignment:
                return Boolean.toString(_entity.getFromFirstAssignment());
            case notification_command:
                return Kit.stringifyResourceOrNull(_entity.getNotificationCommand(),
                        true, true, true, printDeletedAt);
            case notification_command_id:
                return _entity.getNotificationCommand() == null ? "0" :
                        Long.toString(_entity.getNotificationCommand().getId());
            case message:
                // Only the message is quoted. Numeric, boolean and id fields are returned bare.
                return Kit.stringInQuotsOrNull(_entity.getMessage());
            case period_type:
                return Kit.stringifyResourceOrNull(_entity.getPeriodType(),
                        true, true, true, printDeletedAt);
            case period_type_id:
                return _entity.getPeriodType() == null ? "0" :
                        Long.toString(_entity.getPeriodType().getId());
            // timestamp is the client-supplied time, while created_at is set by the server on
            // creation.
            case timestamp:
                return Kit.timestampOrNull(_entity.getTimestamp());
            case period:
                return Integer.toString(_entity.getPeriod());
            case repeate_amount:
                return Integer.toString(_entity.getRepeateAmount());
            case repeate_count:
                return Integer.toString(_entity.getRepeateCount());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    /**
     * A physical delete removes the row. A logical delete stamps deletedAt with the current time,
     * after which reads return null. A repeated logical delete treats the row as unknown, keeps the
     * timestamp and returns false.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        // Получаем сессию
        ISeamlessSession session = ModuleManager.
                lookupForORMModule().getSession();
        // Получаем удаляемую сущность
        NodeNotification _entity =
                CastOrNull.get(session.lookup(NodeNotification.class).
                        byID(entityID).get());
        // Проверка результата
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            // The transaction is closed even when nothing was found. Its failure is ignored since
            // false is returned anyway.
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
            // Success is reported only once the commit goes through.
            session.commit();
            return true;
        } catch (ORMSessionException e) {
            return false;
        }
    }

    /**
     * Creates or updates a NodeNotification from JSON. Fields absent from the JSON keep their
     * stored values. References are resolved one after another, and the first unknown or deleted
     * one makes the method return null. A malformed body or a failed commit also gives null.
     */
    @Override
    public Long putEntity(String json, Long id) {
        // Создаем сущность, в которую будет влит json
        JsonNodeNotification jsonEntity;
        // Пытаемся влить json в сущность
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNodeNotification.class);
            // Пустое тело
            if (jsonEntity == null) {
                return null;
            }
            // Если был указан id, записываем в сущность
            if (id != null) {
                // The id argument overrides any id in the JSON body.
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        // Получаем сессию
        ISeamlessSession session =
                ModuleManager.lookupForORMModule().getSession();
        // Создаем пустую сущность в которую будем сохранять
        NodeNotification newEntity = null;
        // Получаем существущую сущность по ID из JSON
        if (jsonEntity.getId() != null)  {
            // Получаем существущую
            newEntity =
                    CastOrNull.get(session.lookup(NodeNotification.class).
                            byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // Существущей сущности нет, создаем
        if (newEntity == null) {
            // createdAt is set only for a new entity. A logically deleted notification counts as
            // missing, so a put with its id creates a new one.
            newEntity = new NodeNotification();
            // Указываем время создания сущности
            newEntity.transactionalModify(session).
                    setCreatedAt(new DateTime(
                            System.currentTimeMillis())).operativeCommit();
        }
        // Ищем ресурс node
        if (jsonEntity.getNode_id() != null) {
            // Получаем сущность ссылки в доме
            Node _node = null;
            // A null node_id keeps the current node. An id of zero or below clears the link. A
            // positive id must name a Node whose deletedAt is null, otherwise the whole put
            // returns null. For example, node_id -1 detaches the node, and node_id 5 fails if Node
            // 5 was logically deleted.
            if (jsonEntity.getNode_id() > 0) {
                // ID положительны, значит делаем поиск
                _node =
                        CastOrNull.get(
                                session.lookup(Node.class).
                                        byProperty("id",
                                                "$eq", jsonEntity.getNode_id()).
                                        byProperty("deletedAt",
                                                "$null").
                                        get());
                // Проверка результата
                if (_node == null) {
                    // Нет такого ресурса
                    return refusePut(session);
                }
                // Проверяем, не удален ли он (паранойя)
                if (_node.getDeletedAt() != null) {
                    // Ресурс удален
                    return refusePut(session);
                }
            } // Иначе ИД с нулем или минусом: ссылка сбрасывается
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setNode(_node).operativeCommit();
        }
        // Ищем ресурс start_notification
        if (jsonEntity.getStart_notification_id() != null) {
            // Получаем сущность ссылки в доме
            TimeInfo _timeInfo = null;
            // start_notification_id refers to a TimeInfo, not a NodeNotification. Null keeps the
            // link, zero or below clears it, and a positive id must name a live TimeInfo or the
            // put returns null.
            if (jsonEntity.getStart_notification_id() > 0) {
                // ID положительны, значит делаем поиск
                _timeInfo =
                        CastOrNull.get(
                                session.lookup(TimeInfo.class).
                                        byProperty("id",
                                                "$eq", jsonEntity.getStart_notification_id()).
                                        byProperty("deletedAt",
                                                "$null").
                                        get());
                // Проверка результата
                if (_timeInfo == null) {
                    // Нет такого ресурса
                    return refusePut(session);
                }
                // Проверяем, не удален ли он (паранойя)
                if (_timeInfo.getDeletedAt() != null) {
                    // Ресурс удален
                    return refusePut(session);
                }
            } // Иначе ИД с нулем или минусом: ссылка сбрасывается
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setStartNotification(_timeInfo).operativeCommit();
        }
        // Флаг отсчета от первого назначения, если указан
        if (jsonEntity.getFrom_first_assignment() != null) {
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setFromFirstAssignment(jsonEntity.getFrom_first_assignment()).operativeCommit();
        }
        // Ищем ресурс notification_command
        if (jsonEntity.getNotification_command_id() != null) {
            // Получаем сущность ссылки в доме
            Command _command = null;
            // notification_command_id refers to a Command, with the same rule: null keeps, zero or
            // below clears, and an unknown or deleted positive id fails the put.
            if (jsonEntity.getNotification_command_id() > 0) {
                // ID положительны, значит делаем поиск
                _command =
                        CastOrNull.get(
                                session.lookup(Command.class).
                                        byProperty("id",
                                                "$eq", jsonEntity.getNotification_command_id()).
                                        byProperty("deletedAt",
                                                "$null").
                                        get());
                // Проверка результата
                if (_command == null) {
                    // Нет такого ресурса
                    return refusePut(session);
                }
                // Проверяем, не удален ли он (паранойя)
                if (_command.getDeletedAt() != null) {
                    // Ресурс удален
                    return refusePut(session);
                }
            } // Иначе ИД с нулем или минусом: ссылка сбрасывается
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setNotificationCommand(_command).operativeCommit();
        }
        // Сообщение, если указано
        if (jsonEntity.getMessage() != null) {
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setMessage(jsonEntity.getMessage()).operativeCommit();
        }
        // Ищем ресурс period_type
        if (jsonEntity.getPeriod_type_id() != null) {
            // Получаем сущность ссылки в доме
            PeriodType _periodType = null;
            // period_type_id follows the same rule against PeriodType.
            if (jsonEntity.getPeriod_type_id() > 0) {
                // ID положительны, значит делаем поиск
                _periodType =
                        CastOrNull.get(
                                session.lookup(PeriodType.class).
                                        byProperty("id",
                                                "$eq", jsonEntity.getPeriod_type_id()).
                                        byProperty("deletedAt",
                                                "$null").
                                        get());
                // Проверка результата
                if (_periodType == null) {
                    // Нет такого ресурса
                    return refusePut(session);
                }
                // Проверяем, не удален ли он (паранойя)
                if (_periodType.getDeletedAt() != null) {
                    // Ресурс удален
                    return refusePut(session);
                }
            } // Иначе ИД с нулем или минусом: ссылка сбрасывается
            // Устанавливаем свойство сущности
            newEntity.transactionalModify(session).
                    setPeriodType(_periodType).operativeCommit();
        }
        // Время
        if (jsonEntity.getTimestamp() != null) {
            // Unlike createdAt, this time comes from the client and is converted by the Joda
            // DateTime constructor.
            newEntity.transactionalModify(session).
                    setTimestamp(new DateTime(
                            jsonEntity.getTimestamp())).operativeCommit();
        }
        // Длины периода
        if (jsonEntity.getPeriod() != null) {
            // Period, repeate_amount and repeate_count are stored as given. A null value leaves
            // the stored value unchanged.
            newEntity.transactionalModify(session).
                    setPeriod(jsonEntity.getPeriod()).operativeCommit();
        }
        // Кол-ва повторений
        if (jsonEntity.getRepeate_amount() != null) {
            newEntity.transactionalModify(session).
                    setRepeateAmount(jsonEntity.getRepeate_amount()).operativeCommit();
        }
        // Счетчик повторений
        if (jsonEntity.getRepeate_count() != null) {
            newEntity.transactionalModify(session).
                    setRepeateCount(jsonEntity.getRepeate_count()).operativeCommit();
        }
        // Коммитим изменения в БД
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        // The id is read after the commit.
        return newEntity.getId();
    }

    // </editor-fold> // Entity PODify API
    // <editor-fold defaultstate="collapsed" desc="Enums For Switch-es">

    // <editor-fold defaultstate="collapsed" desc="SwitchFieldNameMembers - for SwitchFieldName">

    enum SwitchFieldName {
        /**
         * Constant names are the field names clients pass to getFieldValue. Renaming one changes
         * the API.
         */
        id,
        node,
        node_id,
        start_notification,
        start_notification_id,
        from_first_assignment,
        notification_command,
        notification_command_id,
        message,
        period_type,
        period_type_id,
        timestamp,
        period,
        repeate_amount,
        repeate_count,
        created_at,
        deleted_at
    }

    // </editor-fold> // SwitchFieldNameMembers - for SwitchFieldName

    // </editor-fold> // Enums For Switch-es
}
