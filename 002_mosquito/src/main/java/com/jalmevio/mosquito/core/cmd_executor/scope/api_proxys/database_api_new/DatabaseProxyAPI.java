/*
 * Builds a facade over a set of database modules, one per catalog, all created around the single
 * command passed to the constructor. The constructor casts that command to TransactionalCommand
 * once per module, so all 72 modules share one command object and whatever state it carries. After
 * creating the modules it registers each in a string-keyed map, under a key spelled exactly like
 * its public field name. Callers can then reach a module through the typed field when the catalog
 * is known at compile time, or through cat when the name arrives as data at runtime.
 */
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
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.BaseAttributeTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.CommandModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.CommanderTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.CountryModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentAttributeHistoryModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentAttributeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentHistoryModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentStateModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeAttributeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeGroupContentModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeGroupModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.DocumentTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.EnumerationModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.EnumerationTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.LegalDetailsModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.LocationTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeAttributeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeNotificationModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.NodeStateHistoryModule;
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
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.PrimitiveAttributeDataModule;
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
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UnitDocumentTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UnitModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UnitPostModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.UrgencyTypeModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces.IDatabaseProxyAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Each proxy is bound for its whole life to the command given to its constructor. No method here
 * rebinds the modules to another command, so work under a different command needs a new
 * DatabaseProxyAPI instance.
 */
public class DatabaseProxyAPI extends BaseCmdProxyAPI implements IDatabaseProxyAPI {

    /**
     * Every module field starts as null from its initializer and is replaced by a new module in
     * the constructor body. Field initializers run after super(command) returns, so a field reads
     * null only before the constructor reaches its assignment. After construction, every field
     * holds the same object that catsMapping stores under its name.
     */
    public CommandModule commands 
            = null;

    /**
     * The five schedule task fields hold separate modules for single, interval, limited interval,
     * fixed interval and argument records. Each one is found by cat only under its exact field
     * name, for example "schedule_task_interval_fixeds".
     */
    public ScheduleTaskSingleModule schedule_task_singles 
            = null;

    public ScheduleTaskIntervalModule schedule_task_intervals 
            = null;

    public ScheduleTaskIntervalLimitedModule schedule_task_interval_limiteds 
            = null;

    public ScheduleTaskIntervalFixedModule schedule_task_interval_fixeds 
            = null;

    public ScheduleTaskArgumentModule schedule_task_arguments 
            = null;

    /**
     * Fields are public and not final, so any holder of the proxy can replace a module. Such a
     * change is not seen by cat: catsMapping keeps the object stored during construction, so after
     * persons is reassigned, cat("persons") still returns the original PersonModule.
     */
    public PersonModule persons 
            = null;

    public UnitModule units 
            = null;

    public SexTypeModule sex_types 
            = null;

    public LegalDetailsModule legal_details 
            = null;

    public SecrecyTypeModule secrecy_types 
            = null;

    public UrgencyTypeModule urgency_types 
            = null;

    public DocumentTypeGroupModule document_type_groups 
            = null;

    public DocumentTypeModule document_types 
            = null;

    public DocumentTypeGroupContentModule document_type_group_contents 
            = null;

    public DocumentTypeAttributeModule document_type_attributes 
            = null;

    /**
     * The general limits module and its five typed variants (ints, floats, texts, dates,
     * timestamps) are separate objects with separate keys. cat("attribute_type_limits") returns
     * only the general module, never one of the typed variants.
     */
    public AttributeTypeLimitsModule attribute_type_limits 
            = null;

    public AttributeTypeLimitsIntModule attribute_type_limits_ints 
            = null;

    public AttributeTypeLimitsFloatModule attribute_type_limits_floats 
            = null;

    public AttributeTypeLimitsTextModule attribute_type_limits_texts 
            = null;

    public AttributeTypeLimitsDateModule attribute_type_limits_dates 
            = null;

    public AttributeTypeLimitsTimestampModule attribute_type_limits_timestamps 
            = null;

    public BaseAttributeTypeModule base_attribute_types 
            = null;

    public AttributeTypeListValueModule attribute_type_list_values 
            = null;

    public AttributeTypeModule attribute_types 
            = null;

    public AttributeTypeStructureModule attribute_type_structures 
            = null;

    public DocumentModule documents 
            = null;

    public DocumentStateModule document_states 
            = null;

    public DocumentAttributeModule document_attributes 
            = null;

    /**
     * This key is singular and has no trailing s, so cat("primitive_attribute_data") finds this
     * module and cat("primitive_attribute_datas") returns null.
     */
    public PrimitiveAttributeDataModule primitive_attribute_data 
            = null;

    public DocumentAttributeHistoryModule document_attribute_history 
            = null;

    public DocumentHistoryModule document_history 
            = null;

    public RankModule ranks 
            = null;

    public RankGroupModule rank_groups 
            = null;

    /**
     * The key is singular, "rank_group_content", even though its sibling key is "rank_groups". A
     * lookup of "rank_group_contents" returns null; the plural "document_type_group_contents" is
     * used only for the document type catalog.
     */
    public RankGroupContentModule rank_group_content 
            = null;

    public NotificationTypeModule notification_types 
            = null;

    public NotificationModule notifications 
            = null;

    public NotificationAttachmentModule notification_attachments 
            = null;

    public EnumerationTypeModule enumeration_types 
            = null;

    public EnumerationModule enumerations 
            = null;

    public UnitDocumentTypeModule unit_document_types 
            = null;

    public PostModule posts 
            = null;

    public PostGroupModule post_groups 
            = null;

    /**
     * The key is singular here too: cat("post_group_content") returns this module, while
     * cat("post_group_contents") returns null.
     */
    public PostGroupContentModule post_group_content 
            = null;

    public PostRankModule post_ranks 
            = null;

    public PersonDocumentTypeModule person_document_types 
            = null;

    public PersonDocumentModule person_documents 
            = null;

    public PersonPostModule person_posts 
            = null;

    public PersonRankModule person_ranks 
            = null;

    public AddressTypeModule address_types 
            = null;

    public RegionTypeModule region_types 
            = null;

    public RegionModule regions 
            = null;

    public LocationTypeModule location_types 
            = null;

    public AddressModule addresses 
            = null;

    public StreetTypeModule street_types 
            = null;

    /**
     * The key is spelled "countrys", matching the field, so cat("countries") returns null.
     * Renaming the field means changing its put call as well, or runtime lookups by the old name
     * stop working.
     */
    public CountryModule countrys 
            = null;

    public RuleModule rules 
            = null;

    public CommanderTypeModule commander_types 
            = null;

    public UnitCommanderModule unit_commanders 
            = null;

    public UnitPostModule unit_posts 
            = null;

    public PeriodTypeModule period_types 
            = null;

    public RouteModule routes 
            = null;

    public NodeTypeModule node_types 
            = null;

    public NodeModule nodes 
            = null;

    public TimeInfoModule time_infos 
            = null;

    public RecipientTypeModule recipient_types 
            = null;

    public NodeNotificationModule node_notifications 
            = null;

    public PeriodInfoModule period_infos 
            = null;

    public NotificationReceiverModule notification_receivers 
            = null;

    /**
     * Like "countrys", this key uses the spelling "node_state_historys";
     * cat("node_state_histories") returns null.
     */
    public NodeStateHistoryModule node_state_historys 
            = null;

    public NodeAttributeModule node_attributes 
            = null;

    /**
     * accounts is the last of the 72 module fields. A new module needs three matching edits: a
     * field, an assignment in the constructor, and a catsMapping.put. Without the put, the module
     * is reachable through its field but cat cannot find it by name.
     */
    public AccountModule accounts 
            = null;
    
    /**
     * The map is filled once in the constructor and only read afterwards, by cat. Its keys are the
     * 72 field names, each one distinct, so no put overwrites an earlier entry. Every value is a
     * module created by new in the constructor, so no stored value is null.
     */
    private Map<String, BaseModule> catsMapping;

    /**
     * The command is typed as BaseCommand here but must be a TransactionalCommand at runtime,
     * because every module constructor receives it cast to that type. All modules get the same
     * reference, so any state the command holds is shared across every catalog in this proxy.
     */
    public DatabaseProxyAPI(BaseCommand command) {
        // The language requires super(command) to run first. The base class receives the uncast
        // BaseCommand before any module exists, so that step is the same whatever the command's
        // runtime type.
        super(command);
        // This is the first cast. If the command is not a TransactionalCommand, a
        // ClassCastException is thrown here, after super(command) has run but before any module is
        // assigned, and the constructor returns no proxy.
        commands = new CommandModule((TransactionalCommand)command);
        schedule_task_singles = new ScheduleTaskSingleModule((TransactionalCommand)command);
        schedule_task_intervals = new ScheduleTaskIntervalModule((TransactionalCommand)command);
        schedule_task_interval_limiteds = new ScheduleTaskIntervalLimitedModule((TransactionalCommand)command);
        schedule_task_interval_fixeds = new ScheduleTaskIntervalFixedModule((TransactionalCommand)command);
        schedule_task_arguments = new ScheduleTaskArgumentModule((TransactionalCommand)command);
        // The cast repeats for every module, but all the casts act on the same object. Once the
        // cast on the line for commands succeeds, each later cast on this constructor call gets
        // the same reference back.
        persons = new PersonModule((TransactionalCommand)command);
        units = new UnitModule((TransactionalCommand)command);
        sex_types = new SexTypeModule((TransactionalCommand)command);
        legal_details = new LegalDetailsModule((TransactionalCommand)command);
        secrecy_types = new SecrecyTypeModule((TransactionalCommand)command);
        urgency_types = new UrgencyTypeModule((TransactionalCommand)command);
        document_type_groups = new DocumentTypeGroupModule((TransactionalCommand)command);
        document_types = new DocumentTypeModule((TransactionalCommand)command);
        document_type_group_contents = new DocumentTypeGroupContentModule((TransactionalCommand)command);
        document_type_attributes = new DocumentTypeAttributeModule((TransactionalCommand)command);
        attribute_type_limits = new AttributeTypeLimitsModule((TransactionalCommand)command);
        attribute_type_limits_ints = new AttributeTypeLimitsIntModule((TransactionalCommand)command);
        attribute_type_limits_floats = new AttributeTypeLimitsFloatModule((TransactionalCommand)command);
        attribute_type_limits_texts = new AttributeTypeLimitsTextModule((TransactionalCommand)command);
        attribute_type_limits_dates = new AttributeTypeLimitsDateModule((TransactionalCommand)command);
        attribute_type_limits_timestamps = new AttributeTypeLimitsTimestampModule((TransactionalCommand)command);
        base_attribute_types = new BaseAttributeTypeModule((TransactionalCommand)command);
        attribute_type_list_values = new AttributeTypeListValueModule((TransactionalCommand)command);
        attribute_types = new AttributeTypeModule((TransactionalCommand)command);
        attribute_type_structures = new AttributeTypeStructureModule((TransactionalCommand)command);
        // Modules are created in the same order as the fields are declared. Nothing in this class
        // reads one module while another is being built, since each constructor is handed only the
        // command.
        documents = new DocumentModule((TransactionalCommand)command);
        document_states = new DocumentStateModule((TransactionalCommand)command);
        document_attributes = new DocumentAttributeModule((TransactionalCommand)command);
        primitive_attribute_data = new PrimitiveAttributeDataModule((TransactionalCommand)command);
        document_attribute_history = new DocumentAttributeHistoryModule((TransactionalCommand)command);
        document_history = new DocumentHistoryModule((TransactionalCommand)command);
        ranks = new RankModule((TransactionalCommand)command);
        rank_groups = new RankGroupModule((TransactionalCommand)command);
        rank_group_content = new RankGroupContentModule((TransactionalCommand)command);
        notification_types = new NotificationTypeModule((TransactionalCommand)command);
        notifications = new NotificationModule((TransactionalCommand)command);
        notification_attachments = new NotificationAttachmentModule((TransactionalCommand)command);
        enumeration_types = new EnumerationTypeModule((TransactionalCommand)command);
        enumerations = new EnumerationModule((TransactionalCommand)command);
        unit_document_types = new UnitDocumentTypeModule((TransactionalCommand)command);
        posts = new PostModule((TransactionalCommand)command);
        post_groups = new PostGroupModule((TransactionalCommand)command);
        post_group_content = new PostGroupContentModule((TransactionalCommand)command);
        post_ranks = new PostRankModule((TransactionalCommand)command);
        person_document_types = new PersonDocumentTypeModule((TransactionalCommand)command);
        person_documents = new PersonDocumentModule((TransactionalCommand)command);
        person_posts = new PersonPostModule((TransactionalCommand)command);
        person_ranks = new PersonRankModule((TransactionalCommand)command);
        address_types = new AddressTypeModule((TransactionalCommand)command);
        region_types = new RegionTypeModule((TransactionalCommand)command);
        regions = new RegionModule((TransactionalCommand)command);
        location_types = new LocationTypeModule((TransactionalCommand)command);
        addresses = new AddressModule((TransactionalCommand)command);
        street_types = new StreetTypeModule((TransactionalCommand)command);
        countrys = new CountryModule((TransactionalCommand)command);
        rules = new RuleModule((TransactionalCommand)command);
        commander_types = new CommanderTypeModule((TransactionalCommand)command);
        unit_commanders = new UnitCommanderModule((TransactionalCommand)command);
        unit_posts = new UnitPostModule((TransactionalCommand)command);
        period_types = new PeriodTypeModule((TransactionalCommand)command);
        routes = new RouteModule((TransactionalCommand)command);
        node_types = new NodeTypeModule((TransactionalCommand)command);
        nodes = new NodeModule((TransactionalCommand)command);
        time_infos = new TimeInfoModule((TransactionalCommand)command);
        recipient_types = new RecipientTypeModule((TransactionalCommand)command);
        node_notifications = new NodeNotificationModule((TransactionalCommand)command);
        period_infos = new PeriodInfoModule((TransactionalCommand)command);
        notification_receivers = new NotificationReceiverModule((TransactionalCommand)command);
        node_state_historys = new NodeStateHistoryModule((TransactionalCommand)command);
        node_attributes = new NodeAttributeModule((TransactionalCommand)command);
        // After this line all 72 fields refer to fresh module objects. catsMapping is built next
        // so that each put stores a real module instead of the null from the field initializer.
        accounts = new AccountModule((TransactionalCommand)command);
        // The map is created only after every module assignment. Moving its filling above the
        // assignments would store nulls, and cat would then return null for names that look
        // registered.
        catsMapping 
                = new HashMap<String, BaseModule>();
        // Each key is written as a literal and does not come from the field name through
        // reflection. If the field and its literal ever differ, the field keeps working but
        // lookups under the new name return null.
        catsMapping.put("commands", commands);
        catsMapping.put("schedule_task_singles", schedule_task_singles);
        catsMapping.put("schedule_task_intervals", schedule_task_intervals);
        catsMapping.put("schedule_task_interval_limiteds", schedule_task_interval_limiteds);
        catsMapping.put("schedule_task_interval_fixeds", schedule_task_interval_fixeds);
        catsMapping.put("schedule_task_arguments", schedule_task_arguments);
        // Keys are case-sensitive HashMap keys: cat("persons") returns the PersonModule, while
        // cat("Persons") or cat("person") return null.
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
        // Each put stores the object currently held by the field. The map keeps its own reference
        // to that object, which is why it is unaffected if the public field is reassigned later.
        catsMapping.put("documents", documents);
        catsMapping.put("document_states", document_states);
        catsMapping.put("document_attributes", document_attributes);
        catsMapping.put("primitive_attribute_data", primitive_attribute_data);
        catsMapping.put("document_attribute_history", document_attribute_history);
        catsMapping.put("document_history", document_history);
        catsMapping.put("ranks", ranks);
        catsMapping.put("rank_groups", rank_groups);
        catsMapping.put("rank_group_content", rank_group_content);
        catsMapping.put("notification_types", notification_types);
        catsMapping.put("notifications", notifications);
        catsMapping.put("notification_attachments", notification_attachments);
        catsMapping.put("enumeration_types", enumeration_types);
        catsMapping.put("enumerations", enumerations);
        catsMapping.put("unit_document_types", unit_document_types);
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
        // The literal "countrys" must stay in step with the field name so that name-based callers
        // and field-based callers reach the same CountryModule.
        catsMapping.put("countrys", countrys);
        catsMapping.put("rules", rules);
        catsMapping.put("commander_types", commander_types);
        catsMapping.put("unit_commanders", unit_commanders);
        catsMapping.put("unit_posts", unit_posts);
        catsMapping.put("period_types", period_types);
        catsMapping.put("routes", routes);
        catsMapping.put("node_types", node_types);
        catsMapping.put("nodes", nodes);
        catsMapping.put("time_infos", time_infos);
        catsMapping.put("recipient_types", recipient_types);
        catsMapping.put("node_notifications", node_notifications);
        catsMapping.put("period_infos", period_infos);
        catsMapping.put("notification_receivers", notification_receivers);
        catsMapping.put("node_state_historys", node_state_historys);
        catsMapping.put("node_attributes", node_attributes);
        // After this last put the map holds 72 entries, one for each module field. Every module
        // type must be assignable to BaseModule, or the matching put would not compile.
        catsMapping.put("accounts", accounts);
    }

    /**
     * Gives access to a module by its catalog name for callers that only have the name as a
     * string. The result is typed as BaseModule, so a caller needing table-specific methods must
     * cast it to the concrete module type or use the public field instead.
     */
    public BaseModule cat(String catalogName) {
        // Returns the registered module for an exact key match and null for any other string. For
        // example, cat("nodes") returns the NodeModule, while cat("node") and cat(null) return
        // null: HashMap allows looking up a null key, and no null key is stored here.
        return catsMapping.get(catalogName);
    }
}
