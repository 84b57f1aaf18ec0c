package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.base.BaseCmdProxyAPI;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AccountModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AddressModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AddressTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeLimitsDateModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeLimitsFloatModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeLimitsIntModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeLimitsModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeLimitsTextModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeLimitsTimestampModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeListValueModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeStructureModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeViewModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.AttributeTypeViewTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.BaseAttributeTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.CommandModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.CommanderTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.CountryModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DiscussionModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentAttributeDataModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentAttributeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentHistoryModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentStateHistoryModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeAttributeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeAttributeTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeGroupContentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeGroupModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.EnumerationModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.EnumerationTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.FileModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.LegalDetailsModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.LocationTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.MenuModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeAttributeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeLevelModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeLevelTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeLevelTypeRuleModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeNotificationModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeStateHistoryModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeStateModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NotificationAttachmentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NotificationModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NotificationReceiverModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NotificationTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PeriodInfoModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PeriodTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PersonDocumentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PersonDocumentTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PersonModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PersonPostModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PersonRankModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PostGroupContentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PostGroupModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PostModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PostRankModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RankGroupContentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RankGroupModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RankModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RecipientTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RegionModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RegionTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RouteModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.RuleModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.ScheduleTaskArgumentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.ScheduleTaskIntervalFixedModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.ScheduleTaskIntervalLimitedModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.ScheduleTaskIntervalModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.ScheduleTaskSingleModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.SecrecyTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.SexTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.StreetTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.TimeInfoModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UnitCommanderModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UnitDocumentTypeRuleModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UnitModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UnitPostModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UrgencyTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces.IDatabaseProxyAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives a command access to all database modules in two ways: directly through the public fields,
 * and by name through cat(). Adding a module takes three matching edits here: a field, its
 * construction in the constructor and its entry in catsMapping. A module left out of the map is
 * still reachable through its field, but cat() returns null for its name.
 */
public class DatabaseProxyAPI extends BaseCmdProxyAPI implements IDatabaseProxyAPI {

	/**
	 * Модуль `commands` содержит описание операций, которые может выполнить пользователь
	 * подробнее см. класс CommandModule
	 */
	public CommandModule commands = null;
	
	/**
	 * Модуль `schedule_task_singles` содержит расписания запуска скриптов, которые выполняются единожды
	 * подробнее см. класс ScheduleTaskSingleModule
	 */
	public ScheduleTaskSingleModule schedule_task_singles = null;
	
	/**
	 * Модуль `schedule_task_intervals` содержит расписания запуска скриптов, которые выполняются периодически
	 * подробнее см. класс ScheduleTaskIntervalModule
	 */
	public ScheduleTaskIntervalModule schedule_task_intervals = null;
	
	/**
	 * Модуль `schedule_task_interval_limiteds` содержит расписания запуска скриптов, которые выполняются периодически в определенный период
	 * подробнее см. класс ScheduleTaskIntervalLimitedModule
	 */
	public ScheduleTaskIntervalLimitedModule schedule_task_interval_limiteds = null;
	
	/**
	 * Модуль `schedule_task_interval_fixeds` содержит расписания запуска скриптов, которые выполняются периодически в фиксированный интервал
	 * подробнее см. класс ScheduleTaskIntervalFixedModule
	 */
	public ScheduleTaskIntervalFixedModule schedule_task_interval_fixeds = null;
	
	/**
	 * Модуль `schedule_task_arguments` содержит аргументы расписаний
	 * подробнее см. класс ScheduleTaskArgumentModule
	 */
	public ScheduleTaskArgumentModule schedule_task_arguments = null;
	
	/**
	 * Модуль `persons` содержит пользовательский состав системы
	 * подробнее см. класс PersonModule
	 */
	public PersonModule persons = null;
	
	/**
	 * Модуль `units` содержит подразделения системы
	 * подробнее см. класс UnitModule
	 */
	public UnitModule units = null;
	
	/**
	 * Модуль `sex_types` содержит полы
	 * подробнее см. класс SexTypeModule
	 */
	public SexTypeModule sex_types = null;
	
	/**
	 * Модуль `legal_details` содержит юридические лица
	 * подробнее см. класс LegalDetailsModule
	 */
	public LegalDetailsModule legal_details = null;
	
	/**
	 * Модуль `secrecy_types` содержит грифы секретности
	 * подробнее см. класс SecrecyTypeModule
	 */
	public SecrecyTypeModule secrecy_types = null;
	
	/**
	 * Модуль `urgency_types` содержит категорий срочности
	 * подробнее см. класс UrgencyTypeModule
	 */
	public UrgencyTypeModule urgency_types = null;
	
	/**
	 * Модуль `document_type_groups` содержит группы типов документов
	 * подробнее см. класс DocumentTypeGroupModule
	 */
	public DocumentTypeGroupModule document_type_groups = null;
	
	/**
	 * Модуль `document_types` содержит типы документов
	 * подробнее см. класс DocumentTypeModule
	 */
	public DocumentTypeModule document_types = null;
	
	/**
	 * Модуль `document_type_group_contents` содержит содержимое групп типов документа
	 * подробнее см. класс DocumentTypeGroupContentModule
	 */
	public DocumentTypeGroupContentModule document_type_group_contents = null;
	
	/**
	 * Модуль `document_type_attributes` содержит атрибуты типов документа
	 * подробнее см. класс DocumentTypeAttributeModule
	 */
	public DocumentTypeAttributeModule document_type_attributes = null;
	
	/**
	 * Модуль `attribute_type_limits` содержит границы еще не определенного типа скалярных атрибутов документа (номер, строка, ...)
	 * подробнее см. класс AttributeTypeLimitsModule
	 */
	public AttributeTypeLimitsModule attribute_type_limits = null;
	
	/**
	 * Модуль `attribute_type_limits_ints` содержит границы для числового скалярного атрибута документа
	 * подробнее см. класс AttributeTypeLimitsIntModule
	 */
	public AttributeTypeLimitsIntModule attribute_type_limits_ints = null;
	
	/**
	 * Модуль `attribute_type_limits_floats` содержит границы для числового скалярного атрибута документа с плавающей точкой
	 * подробнее см. класс AttributeTypeLimitsFloatModule
	 */
	public AttributeTypeLimitsFloatModule attribute_type_limits_floats = null;
	
	/**
	 * Модуль `attribute_type_limits_texts` содержит границы для текстового скалярного атрибута документа
	 * подробнее см. класс AttributeTypeLimitsTextModule
	 */
	public AttributeTypeLimitsTextModule attribute_type_limits_texts = null;
	
	/**
	 * Модуль `attribute_type_limits_dates` содержит границы для скалярного атрибута документа, представляющего дату
	 * подробнее см. класс AttributeTypeLimitsDateModule
	 */
	public AttributeTypeLimitsDateModule attribute_type_limits_dates = null;
	
	/**
	 * Модуль `attribute_type_limits_timestamps` содержит границы для скалярного атрибута документа, представляющего таймстамп
	 * подробнее см. класс AttributeTypeLimitsTimestampModule
	 */
	public AttributeTypeLimitsTimestampModule attribute_type_limits_timestamps = null;
	
	/**
	 * Модуль `base_attribute_types` содержит типы типов (номер, строка, ...) скалярных атрибутов документа (номер, строка, ...)
	 * подробнее см. класс BaseAttributeTypeModule
	 */
	public BaseAttributeTypeModule base_attribute_types = null;
	
	/**
	 * Модуль `attribute_type_list_values` содержит значения списка, которые учавствуют в определении типов аттрибутов документа
	 * подробнее см. класс AttributeTypeListValueModule
	 */
	public AttributeTypeListValueModule attribute_type_list_values = null;
	
	/**
	 * Модуль `attribute_types` содержит типы аттрибутов документа
	 * подробнее см. класс AttributeTypeModule
	 */
	public AttributeTypeModule attribute_types = null;
	
	/**
	 * Модуль `attribute_type_structures` содержит структуры вложенности типов сложных/списочных (composite, list, table) аттрибутов документа
	 * подробнее см. класс AttributeTypeStructureModule
	 */
	public AttributeTypeStructureModule attribute_type_structures = null;
	
	/**
	 * Модуль `attribute_type_view_types` содержит типы отображения скалярных значений сущностей в webui
	 * подробнее см. класс AttributeTypeViewTypeModule
	 */
	public AttributeTypeViewTypeModule attribute_type_view_types = null;
	
	/**
	 * Модуль `attribute_type_views` содержит формы отображения скалярных значений сущностей в webui
	 * подробнее см. класс AttributeTypeViewModule
	 */
	public AttributeTypeViewModule attribute_type_views = null;
	
	/**
	 * Модуль `document_type_attribute_types` содержит типы сущности документа, которые могут быть использованы для описания аттрибутов документа
	 * подробнее см. класс DocumentTypeAttributeTypeModule
	 */
	public DocumentTypeAttributeTypeModule document_type_attribute_types = null;
	
	/**
	 * Модуль `document_state_histories` содержит историю изменения состояний документов
	 * подробнее см. класс DocumentStateHistoryModule
	 */
	public DocumentStateHistoryModule document_state_histories = null;
	
	/**
	 * Модуль `documents` содержит документы
	 * подробнее см. класс DocumentModule
	 */
	public DocumentModule documents = null;
	
	/**
	 * Модуль `document_attributes` содержит аттрибуты документов
	 * подробнее см. класс DocumentAttributeModule
	 */
	public DocumentAttributeModule document_attributes = null;
	
	/**
	 * Модуль `document_attribute_data` содержит данные документов
	 * подробнее см. класс DocumentAttributeDataModule
	 */
	public DocumentAttributeDataModule document_attribute_data = null;
	
	/**
	 * Модуль `document_history` содержит историю документов
	 * подробнее см. класс DocumentHistoryModule
	 */
	public DocumentHistoryModule document_history = null;
	
	/**
	 * Модуль `ranks` содержит звания
	 * подробнее см. класс RankModule
	 */
	public RankModule ranks = null;
	
	/**
	 * Модуль `rank_groups` содержит группы званий
	 * подробнее см. класс RankGroupModule
	 */
	public RankGroupModule rank_groups = null;
	
	/**
	 * Модуль `rank_group_content` содержит звания, входящие в текущие группы званий
	 * подробнее см. класс RankGroupContentModule
	 */
	public RankGroupContentModule rank_group_content = null;
	
	/**
	 * Модуль `notification_types` содержит типы уведомлений
	 * подробнее см. класс NotificationTypeModule
	 */
	public NotificationTypeModule notification_types = null;
	
	/**
	 * Модуль `notifications` содержит уведомления
	 * подробнее см. класс NotificationModule
	 */
	public NotificationModule notifications = null;
	
	/**
	 * Модуль `notification_attachments` содержит закрепления уведомлений
	 * подробнее см. класс NotificationAttachmentModule
	 */
	public NotificationAttachmentModule notification_attachments = null;
	
	/**
	 * Модуль `enumeration_types` содержит типы перечислений
	 * подробнее см. класс EnumerationTypeModule
	 */
	public EnumerationTypeModule enumeration_types = null;
	
	/**
	 * Модуль `enumerations` содержит перечисления
	 * подробнее см. класс EnumerationModule
	 */
	public EnumerationModule enumerations = null;
	
	/**
	 * Модуль `unit_document_type_rules` содержит разрешения подразделений на виды документов
	 * подробнее см. класс UnitDocumentTypeRuleModule
	 */
	public UnitDocumentTypeRuleModule unit_document_type_rules = null;
	
	/**
	 * Модуль `posts` содержит номенклатуру должностей
	 * подробнее см. класс PostModule
	 */
	public PostModule posts = null;
	
	/**
	 * Модуль `post_groups` содержит группы должностей
	 * подробнее см. класс PostGroupModule
	 */
	public PostGroupModule post_groups = null;
	
	/**
	 * Модуль `post_group_content` содержит должности, входящие в текущие группы
	 * подробнее см. класс PostGroupContentModule
	 */
	public PostGroupContentModule post_group_content = null;
	
	/**
	 * Модуль `post_ranks` содержит звания, разрешенные для установки на текущие должности
	 * подробнее см. класс PostRankModule
	 */
	public PostRankModule post_ranks = null;
	
	/**
	 * Модуль `person_document_types` содержит типы документов, удостоверяющих личность
	 * подробнее см. класс PersonDocumentTypeModule
	 */
	public PersonDocumentTypeModule person_document_types = null;
	
	/**
	 * Модуль `person_documents` содержит документы, удостоверяющие личность
	 * подробнее см. класс PersonDocumentModule
	 */
	public PersonDocumentModule person_documents = null;
	
	/**
	 * Модуль `person_posts` содержит должности пользователей
	 * подробнее см. класс PersonPostModule
	 */
	public PersonPostModule person_posts = null;
	
	/**
	 * Модуль `person_ranks` содержит звания пользователей
	 * подробнее см. класс PersonRankModule
	 */
	public PersonRankModule person_ranks = null;
	
	/**
	 * Модуль `address_types` содержит типы адресов
	 * подробнее см. класс AddressTypeModule
	 */
	public AddressTypeModule address_types = null;
	
	/**
	 * Модуль `region_types` содержит типы регионов в пределах страны
	 * подробнее см. класс RegionTypeModule
	 */
	public RegionTypeModule region_types = null;
	
	/**
	 * Модуль `regions` содержит регионы в пределах страны
	 * подробнее см. класс RegionModule
	 */
	public RegionModule regions = null;
	
	/**
	 * Модуль `location_types` содержит типы местоположений (города, поселки, ...)
	 * подробнее см. класс LocationTypeModule
	 */
	public LocationTypeModule location_types = null;
	
	/**
	 * Модуль `addresses` содержит базу адресов
	 * подробнее см. класс AddressModule
	 */
	public AddressModule addresses = null;
	
	/**
	 * Модуль `street_types` содержит типы улиц (проспект, аллея, тупик, ...)
	 * подробнее см. класс StreetTypeModule
	 */
	public StreetTypeModule street_types = null;
	
	/**
	 * Модуль `countrys` содержит страны
	 * подробнее см. класс CountryModule
	 */
	public CountryModule countrys = null;
	
	/**
	 * Модуль `rules` содержит правила доступа
	 * подробнее см. класс RuleModule
	 */
	public RuleModule rules = null;
	
	/**
	 * Модуль `commander_types` содержит типы командиров
	 * подробнее см. класс CommanderTypeModule
	 */
	public CommanderTypeModule commander_types = null;
	
	/**
	 * Модуль `unit_commanders` содержит текущие командиры подразделения
	 * подробнее см. класс UnitCommanderModule
	 */
	public UnitCommanderModule unit_commanders = null;
	
	/**
	 * Модуль `unit_posts` содержит должности подразделения
	 * подробнее см. класс UnitPostModule
	 */
	public UnitPostModule unit_posts = null;
	
	/**
	 * Модуль `period_types` содержит информацию для инициализации периода планируемой работы в задаче
	 * подробнее см. класс PeriodTypeModule
	 */
	public PeriodTypeModule period_types = null;
	
	/**
	 * Модуль `routes` содержит маршруты получателей уведомления
	 * подробнее см. класс RouteModule
	 */
	public RouteModule routes = null;
	
	/**
	 * Модуль `node_level_types` содержит типы уровней
	 * подробнее см. класс NodeLevelTypeModule
	 */
	public NodeLevelTypeModule node_level_types = null;
	
	/**
	 * Модуль `node_level_type_rules` содержит правила применения типов уровней 
	 * подробнее см. класс NodeLevelTypeRuleModule
	 */
	public NodeLevelTypeRuleModule node_level_type_rules = null;
	
	/**
	 * Модуль `node_states` содержит состояния
	 * подробнее см. класс NodeStateModule
	 */
	public NodeStateModule node_states = null;
	
	/**
	 * Модуль `node_levels` содержит уровни
	 * подробнее см. класс NodeLevelModule
	 */
	public NodeLevelModule node_levels = null;
	
	/**
	 * Модуль `node_types` содержит типы этапов
	 * подробнее см. класс NodeTypeModule
	 */
	public NodeTypeModule node_types = null;
	
	/**
	 * Модуль `nodes` содержит этапы
	 * подробнее см. класс NodeModule
	 */
	public NodeModule nodes = null;
	
	/**
	 * Модуль `time_infos` содержит время до и после каждого этапа задачи
	 * подробнее см. класс TimeInfoModule
	 */
	public TimeInfoModule time_infos = null;
	
	/**
	 * Модуль `recipient_types` содержит источники получателей уведомлений
	 * подробнее см. класс RecipientTypeModule
	 */
	public RecipientTypeModule recipient_types = null;
	
	/**
	 * Модуль `node_notifications` содержит уведомления этапов
	 * подробнее см. класс NodeNotificationModule
	 */
	public NodeNotificationModule node_notifications = null;
	
	/**
	 * Модуль `period_infos` содержит информацию о периоде стандартного и планируемого исполнения этапа или всей задачи, уровня
	 * подробнее см. класс PeriodInfoModule
	 */
	public PeriodInfoModule period_infos = null;
	
	/**
	 * Модуль `notification_receivers` содержит получателей уведомления
	 * подробнее см. класс NotificationReceiverModule
	 */
	public NotificationReceiverModule notification_receivers = null;
	
	/**
	 * Модуль `node_state_historys` содержит историю изменений сотояний этапа
	 * подробнее см. класс NodeStateHistoryModule
	 */
	public NodeStateHistoryModule node_state_historys = null;
	
	/**
	 * Модуль `node_attributes` содержит аттрибуты этапов
	 * подробнее см. класс NodeAttributeModule
	 */
	public NodeAttributeModule node_attributes = null;
	
	/**
	 * Модуль `accounts` содержит учетные записи
	 * подробнее см. класс AccountModule
	 */
	public AccountModule accounts = null;
	
	/**
	 * Модуль `menus` содержит элементы меню
	 * подробнее см. класс MenuModule
	 */
	public MenuModule menus = null;
	
	/**
	 * Модуль `discussions` содержит обсуждения документов
	 * подробнее см. класс DiscussionModule
	 */
	public DiscussionModule discussions = null;
	
	/**
	 * Модуль `files` содержит файлы, прикрепленные в документах, уведомлениях, обсуждениях
	 * подробнее см. класс FileModule
	 */
	public FileModule files = null;
	
	/**
	 * Name-to-module index behind cat(). It is written only in the constructor and never changed
	 * afterwards in this class.
	 */
	private Map<String, BaseModule> catsMapping;
	
	/**
	 * The command must be a TransactionalCommand at runtime. The casts below run only after
	 * super(command) has finished, so a plain BaseCommand passes the base constructor, then fails
	 * on the first cast with a ClassCastException and no object is produced. A null command passes
	 * every cast unchanged and is handed to each module as null.
	 */
	public DatabaseProxyAPI(BaseCommand command) {
		// The base class takes the command as a BaseCommand; only the module constructors below
		// need the narrower TransactionalCommand type.
		super(command);
		
		// Every module receives the same command object, so all of them work within that one
		// command. Each module is built from the command alone and none is passed to another, so
		// the order of these lines carries no dependency between modules.
		commands = new CommandModule((TransactionalCommand) command);
		schedule_task_singles = new ScheduleTaskSingleModule((TransactionalCommand) command);
		schedule_task_intervals = new ScheduleTaskIntervalModule((TransactionalCommand) command);
		schedule_task_interval_limiteds = new ScheduleTaskIntervalLimitedModule((TransactionalCommand) command);
		schedule_task_interval_fixeds = new ScheduleTaskIntervalFixedModule((TransactionalCommand) command);
		schedule_task_arguments = new ScheduleTaskArgumentModule((TransactionalCommand) command);
		persons = new PersonModule((TransactionalCommand) command);
		units = new UnitModule((TransactionalCommand) command);
		sex_types = new SexTypeModule((TransactionalCommand) command);
		legal_details = new LegalDetailsModule((TransactionalCommand) command);
		secrecy_types = new SecrecyTypeModule((TransactionalCommand) command);
		urgency_types = new UrgencyTypeModule((TransactionalCommand) command);
		document_type_groups = new DocumentTypeGroupModule((TransactionalCommand) command);
		document_types = new DocumentTypeModule((TransactionalCommand) command);
		document_type_group_contents = new DocumentTypeGroupContentModule((TransactionalCommand) command);
		document_type_attributes = new DocumentTypeAttributeModule((TransactionalCommand) command);
		attribute_type_limits = new AttributeTypeLimitsModule((TransactionalCommand) command);
		attribute_type_limits_ints = new AttributeTypeLimitsIntModule((TransactionalCommand) command);
		attribute_type_limits_floats = new AttributeTypeLimitsFloatModule((TransactionalCommand) command);
		attribute_type_limits_texts = new AttributeTypeLimitsTextModule((TransactionalCommand) command);
		attribute_type_limits_dates = new AttributeTypeLimitsDateModule((TransactionalCommand) command);
		attribute_type_limits_timestamps = new AttributeTypeLimitsTimestampModule((TransactionalCommand) command);
		base_attribute_types = new BaseAttributeTypeModule((TransactionalCommand) command);
		attribute_type_list_values = new AttributeTypeListValueModule((TransactionalCommand) command);
		attribute_types = new AttributeTypeModule((TransactionalCommand) command);
		attribute_type_structures = new AttributeTypeStructureModule((TransactionalCommand) command);
		attribute_type_view_types = new AttributeTypeViewTypeModule((TransactionalCommand) command);
		attribute_type_views = new AttributeTypeViewModule((TransactionalCommand) command);
		document_type_attribute_types = new DocumentTypeAttributeTypeModule((TransactionalCommand) command);
		document_state_histories = new DocumentStateHistoryModule((TransactionalCommand) command);
		documents = new DocumentModule((TransactionalCommand) command);
		document_attributes = new DocumentAttributeModule((TransactionalCommand) command);
		document_attribute_data = new DocumentAttributeDataModule((TransactionalCommand) command);
		document_history = new DocumentHistoryModule((TransactionalCommand) command);
		ranks = new RankModule((TransactionalCommand) command);
		rank_groups = new RankGroupModule((TransactionalCommand) command);
		rank_group_content = new RankGroupContentModule((TransactionalCommand) command);
		notification_types = new NotificationTypeModule((TransactionalCommand) command);
		notifications = new NotificationModule((TransactionalCommand) command);
		notification_attachments = new NotificationAttachmentModule((TransactionalCommand) command);
		enumeration_types = new EnumerationTypeModule((TransactionalCommand) command);
		enumerations = new EnumerationModule((TransactionalCommand) command);
		unit_document_type_rules = new UnitDocumentTypeRuleModule((TransactionalCommand) command);
		posts = new PostModule((TransactionalCommand) command);
		post_groups = new PostGroupModule((TransactionalCommand) command);
		post_group_content = new PostGroupContentModule((TransactionalCommand) command);
		post_ranks = new PostRankModule((TransactionalCommand) command);
		person_document_types = new PersonDocumentTypeModule((TransactionalCommand) command);
		person_documents = new PersonDocumentModule((TransactionalCommand) command);
		person_posts = new PersonPostModule((TransactionalCommand) command);
		person_ranks = new PersonRankModule((TransactionalCommand) command);
		address_types = new AddressTypeModule((TransactionalCommand) command);
		region_types = new RegionTypeModule((TransactionalCommand) command);
		regions = new RegionModule((TransactionalCommand) command);
		location_types = new LocationTypeModule((TransactionalCommand) command);
		addresses = new AddressModule((TransactionalCommand) command);
		street_types = new StreetTypeModule((TransactionalCommand) command);
		countrys = new CountryModule((TransactionalCommand) command);
		rules = new RuleModule((TransactionalCommand) command);
		commander_types = new CommanderTypeModule((TransactionalCommand) command);
		unit_commanders = new UnitCommanderModule((TransactionalCommand) command);
		unit_posts = new UnitPostModule((TransactionalCommand) command);
		period_types = new PeriodTypeModule((TransactionalCommand) command);
		routes = new RouteModule((TransactionalCommand) command);
		node_level_types = new NodeLevelTypeModule((TransactionalCommand) command);
		node_level_type_rules = new NodeLevelTypeRuleModule((TransactionalCommand) command);
		node_states = new NodeStateModule((TransactionalCommand) command);
		node_levels = new NodeLevelModule((TransactionalCommand) command);
		node_types = new NodeTypeModule((TransactionalCommand) command);
		nodes = new NodeModule((TransactionalCommand) command);
		time_infos = new TimeInfoModule((TransactionalCommand) command);
		recipient_types = new RecipientTypeModule((TransactionalCommand) command);
		node_notifications = new NodeNotificationModule((TransactionalCommand) command);
		period_infos = new PeriodInfoModule((TransactionalCommand) command);
		notification_receivers = new NotificationReceiverModule((TransactionalCommand) command);
		node_state_historys = new NodeStateHistoryModule((TransactionalCommand) command);
		node_attributes = new NodeAttributeModule((TransactionalCommand) command);
		accounts = new AccountModule((TransactionalCommand) command);
		menus = new MenuModule((TransactionalCommand) command);
		discussions = new DiscussionModule((TransactionalCommand) command);
		// After this last assignment none of the public module fields is null, since each holds
		// the result of a constructor call. Their null initializers do not survive construction.
		files = new FileModule((TransactionalCommand) command);
		
		// The map is filled only after every module field above has been assigned. Moving these
		// puts before the constructions would store the fields' initial null values, and cat()
		// would then return null for every name.
		catsMapping = new HashMap<String, BaseModule>();
		
		// Each key is the exact name of the field it maps to, including the spellings "countrys",
		// "node_state_historys", "document_history", "rank_group_content" and
		// "post_group_content". Callers of cat() must use these strings as they stand. Keys must
		// stay unique: a second put under an existing key replaces the earlier module without any
		// error.
		catsMapping.put("commands", commands);
		catsMapping.put("schedule_task_singles", schedule_task_singles);
		catsMapping.put("schedule_task_intervals", schedule_task_intervals);
		catsMapping.put("schedule_task_interval_limiteds", schedule_task_interval_limiteds);
		catsMapping.put("schedule_task_interval_fixeds", schedule_task_interval_fixeds);
		catsMapping.put("schedule_task_arguments", schedule_task_arguments);
		catsMapping.put("persons", persons);
		catsMapping.put("units", units);
		catsMapping.put("sex_types", sex_types);
		catsMapping.put("legal_details", legal_details);
		catsMapping.put("secrecy_types", secrecy_types);
		catsMapping.put("urgency_types", urgency_types);
		catsMapping.put("document_type_groups", document_type_groups);
		catsMapping.put("document_types", document_types);
		catsMapping.put("document_type_group_contents", document_type_group_contents);
		catsMapping.put("document_type_attributes", document_type_attributes);
		catsMapping.put("attribute_type_limits", attribute_type_limits);
		catsMapping.put("attribute_type_limits_ints", attribute_type_limits_ints);
		catsMapping.put("attribute_type_limits_floats", attribute_type_limits_floats);
		catsMapping.put("attribute_type_limits_texts", attribute_type_limits_texts);
		catsMapping.put("attribute_type_limits_dates", attribute_type_limits_dates);
		catsMapping.put("attribute_type_limits_timestamps", attribute_type_limits_timestamps);
		catsMapping.put("base_attribute_types", base_attribute_types);
		catsMapping.put("attribute_type_list_values", attribute_type_list_values);
		catsMapping.put("attribute_types", attribute_types);
		catsMapping.put("attribute_type_structures", attribute_type_structures);
		catsMapping.put("attribute_type_view_types", attribute_type_view_types);
		catsMapping.put("attribute_type_views", attribute_type_views);
		catsMapping.put("document_type_attribute_types", document_type_attribute_types);
		catsMapping.put("document_state_histories", document_state_histories);
		catsMapping.put("documents", documents);
		catsMapping.put("document_attributes", document_attributes);
		catsMapping.put("document_attribute_data", document_attribute_data);
		catsMapping.put("document_history", document_history);
		catsMapping.put("ranks", ranks);
		catsMapping.put("rank_groups", rank_groups);
		catsMapping.put("rank_group_content", rank_group_content);
		catsMapping.put("notification_types", notification_types);
		catsMapping.put("notifications", notifications);
		catsMapping.put("notification_attachments", notification_attachments);
		catsMapping.put("enumeration_types", enumeration_types);
		catsMapping.put("enumerations", enumerations);
		catsMapping.put("unit_document_type_rules", unit_document_type_rules);
		catsMapping.put("posts", posts);
		catsMapping.put("post_groups", post_groups);
		catsMapping.put("post_group_content", post_group_content);
		catsMapping.put("post_ranks", post_ranks);
		catsMapping.put("person_document_types", person_document_types);
		catsMapping.put("person_documents", person_documents);
		catsMapping.put("person_posts", person_posts);
		catsMapping.put("person_ranks", person_ranks);
		catsMapping.put("address_types", address_types);
		catsMapping.put("region_types", region_types);
		catsMapping.put("regions", regions);
		catsMapping.put("location_types", location_types);
		catsMapping.put("addresses", addresses);
		catsMapping.put("street_types", street_types);
		catsMapping.put("countrys", countrys);
		catsMapping.put("rules", rules);
		catsMapping.put("commander_types", commander_types);
		catsMapping.put("unit_commanders", unit_commanders);
		catsMapping.put("unit_posts", unit_posts);
		catsMapping.put("period_types", period_types);
		catsMapping.put("routes", routes);
		catsMapping.put("node_level_types", node_level_types);
		catsMapping.put("node_level_type_rules", node_level_type_rules);
		catsMapping.put("node_states", node_states);
		catsMapping.put("node_levels", node_levels);
		catsMapping.put("node_types", node_types);
		catsMapping.put("nodes", nodes);
		catsMapping.put("time_infos", time_infos);
		catsMapping.put("recipient_types", recipient_types);
		catsMapping.put("node_notifications", node_notifications);
		catsMapping.put("period_infos", period_infos);
		catsMapping.put("notification_receivers", notification_receivers);
		catsMapping.put("node_state_historys", node_state_historys);
		catsMapping.put("node_attributes", node_attributes);
		catsMapping.put("accounts", accounts);
		catsMapping.put("menus", menus);
		catsMapping.put("discussions", discussions);
		catsMapping.put("files", files);
	}
	
	/**
	 * Looks up a module by the exact key it was registered under in the constructor. The match is
	 * case-sensitive and the name is not trimmed. An unknown name returns null rather than
	 * throwing. A null name also returns null, since no entry is ever stored under the null key.
	 * Callers must check the result for null before using it.
	 */
	public BaseModule cat(String catalogName) {
		// The returned object is the same instance held in the matching public field, so a change
		// made through cat("persons") is visible through persons and the reverse. Reassigning a
		// public field after construction does not update this map, and the two paths then point
		// to different modules.
		return catsMapping.get(catalogName);
	}
}
