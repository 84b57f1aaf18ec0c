/*
 * Builds a lookup table from catalog strings to entity wrapper objects. The constructor creates
 * one instance of each wrapper class and stores it under the string that instance's getCatalog
 * returns. getEntityWrappers then hands out that same map to callers. The map is a
 * ConcurrentSkipListMap, so its keys stay sorted in natural String order, not in the order they
 * were registered, and it can be read and changed from several threads without outside locking.
 */
package com.jalmevio.mosquito.web.apps.struct;

import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AccountWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AddressTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AddressWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeLimitsDateWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeLimitsFloatWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeLimitsIntWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeLimitsTextWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeLimitsTimestampWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeLimitsWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeListValueWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeStructureWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeViewTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeViewWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.BaseAttributeTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.CommandWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.CommanderTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.CountryWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DiscussionWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentAttributeDataWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentAttributeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentHistoryWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentStateHistoryWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeAttributeTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeAttributeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeGroupContentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeGroupWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.EnumerationTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.EnumerationWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.FileWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.LegalDetailsWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.LocationTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.MenuWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeAttributeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeLevelTypeRuleWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeLevelTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeLevelWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeNotificationWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeStateHistoryWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeStateWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NodeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NotificationAttachmentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NotificationReceiverWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NotificationTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NotificationWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PeriodInfoWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PeriodTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PersonDocumentTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PersonDocumentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PersonPostWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PersonRankWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PersonWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PostGroupContentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PostGroupWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PostRankWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PostWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RankGroupContentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RankGroupWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RankWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RecipientTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RegionTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RegionWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RouteWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RuleWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskArgumentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskIntervalFixedWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskIntervalLimitedWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskIntervalWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskSingleWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.SecrecyTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.SexTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.StreetTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.TimeInfoWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UnitCommanderWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UnitDocumentTypeRuleWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UnitPostWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UnitWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UrgencyTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Each instance owns its own set of wrapper objects. Two EntityWrappersMap instances never share
 * wrappers with each other. Within one instance, all callers of the getter share one map.
 */
public class EntityWrappersMap {
    /**
     * Maps a catalog key to the single wrapper registered under it. It is assigned once, in the
     * constructor, and only filled by fillEntityWrappers after that.
     */
    private Map<String, EntityWrapperBase> entityWrappers;

    /**
     * Construction does all the work at once: 81 wrappers are instantiated and inserted before the
     * constructor returns. If any wrapper constructor or getCatalog throws, no EntityWrappersMap
     * is produced.
     */
    public EntityWrappersMap() {
        // A skip-list map rejects null keys with a NullPointerException. A wrapper whose
        // getCatalog returned null would make construction fail, rather than leave a null entry.
        // Lookups and iteration follow String.compareTo order, so uppercase letters sort before
        // lowercase: "Zone" comes before "area".
        entityWrappers = new ConcurrentSkipListMap<>();
        // Must run after the map is assigned on the line above; otherwise every put would hit a
        // null field.
        fillEntityWrappers();
    }

    /**
     * Registers every wrapper by creating it, asking it for its catalog and putting it under that
     * key. There are 81 puts in all, so the map holds 81 entries only if every catalog is
     * distinct. If two wrappers return the same catalog, the later put replaces the earlier one
     * and the map ends up smaller. For example, if CommandWrapper and FileWrapper shared a key,
     * only FileWrapper, put last, would remain under it. Apart from such clashes, the order of the
     * puts has no effect, because the map re-sorts its keys.
     */
    private void fillEntityWrappers() {
        // The local is typed as EntityWrapperBase so the same variable can hold each concrete
        // wrapper in turn. Each put stores the object, not the variable, so reassigning it below
        // does not disturb entries already stored.
        EntityWrapperBase wrapper = new CommandWrapper();
        // The key comes from the wrapper itself, never from a literal here. Registering a new
        // wrapper takes its import plus this same pair of lines, and its catalog must not collide
        // with an existing one.
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new ScheduleTaskSingleWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new ScheduleTaskIntervalWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new ScheduleTaskIntervalLimitedWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new ScheduleTaskIntervalFixedWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new ScheduleTaskArgumentWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PersonWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new UnitWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new SexTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new LegalDetailsWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new SecrecyTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new UrgencyTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        // The blank lines only group related wrappers for reading. Every wrapper ends up in the
        // same flat map, with no nesting or grouping by section.
        wrapper = new DocumentTypeGroupWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentTypeGroupContentWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentTypeAttributeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        // AttributeTypeLimitsWrapper and its Int, Float, Text, Date and Timestamp variants below
        // are six separate instances. Each stays reachable only if its getCatalog yields its own
        // key, since a shared key would leave just the last of them.
        wrapper = new AttributeTypeLimitsWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeLimitsIntWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeLimitsFloatWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeLimitsTextWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeLimitsDateWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeLimitsTimestampWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        // BaseAttributeTypeWrapper and AttributeTypeWrapper are registered as two independent
        // entries. Any relation between their classes does not merge them in the map.
        wrapper = new BaseAttributeTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeListValueWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeStructureWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeViewTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AttributeTypeViewWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentTypeAttributeTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentStateHistoryWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        // DocumentWrapper is put after the document-type wrappers, but lookups never depend on
        // that order. A caller gets any entry directly by its catalog key.
        wrapper = new DocumentWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentAttributeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentAttributeDataWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new DocumentHistoryWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        // The three rank wrappers follow the same create-then-put pattern. Each occupies its own
        // key unless its catalog matches an earlier one.
        wrapper = new RankWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new RankGroupWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new RankGroupContentWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        wrapper = new NotificationTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NotificationWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NotificationAttachmentWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        wrapper = new EnumerationTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new EnumerationWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new UnitDocumentTypeRuleWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        // The eight puts from here through PersonRankWrapper add post- and person-related
        // wrappers. They behave like every other entry, with no special handling.
        wrapper = new PostWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PostGroupWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PostGroupContentWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PostRankWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PersonDocumentTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PersonDocumentWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PersonPostWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PersonRankWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        // The seven wrappers from here to CountryWrapper are independent entries. A CountryWrapper
        // registered after AddressWrapper is still found by its own key, regardless of insertion
        // order.
        wrapper = new AddressTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new RegionTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new RegionWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new LocationTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new AddressWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new StreetTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new CountryWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        wrapper = new RuleWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new CommanderTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new UnitCommanderWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new UnitPostWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        // This block is the largest, with fifteen puts from PeriodTypeWrapper through
        // NodeAttributeWrapper. Each of their catalogs must be distinct from one another and from
        // all keys registered above.
        wrapper = new PeriodTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new RouteWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeLevelTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeLevelTypeRuleWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeStateWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeLevelWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new TimeInfoWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new RecipientTypeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeNotificationWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new PeriodInfoWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NotificationReceiverWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeStateHistoryWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new NodeAttributeWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        // AccountWrapper and MenuWrapper are stored like any entity wrapper. The map gives them no
        // separate category.
        wrapper = new AccountWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new MenuWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);

        // DiscussionWrapper and FileWrapper are the last two puts. On a key clash they would
        // overwrite any earlier entry with the same catalog.
        wrapper = new DiscussionWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
        wrapper = new FileWrapper();
        entityWrappers.put(wrapper.getCatalog(), wrapper);
    }

    /**
     * Returns the live map, not a snapshot. A put or remove by one caller changes what every other
     * holder of this instance sees, and the concurrent map lets that happen safely while others
     * read. get with an unregistered catalog returns null, but get with a null key throws a
     * NullPointerException, so callers should check the key first. Iterating keySet or entrySet
     * walks the catalogs in ascending String order.
     */
    public Map<String, EntityWrapperBase> getEntityWrappers() {
        return entityWrappers;
    }
}
