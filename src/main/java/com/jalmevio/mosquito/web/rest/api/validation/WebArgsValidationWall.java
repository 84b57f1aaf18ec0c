/*
 * Checks a JSON body for a named catalog against per-field rules, returning the parsed object when
 * it passes and null when it fails. validatePutResource maps the catalog name onto the
 * SwitchCatalogs constants and parses the body with the shared Gson instance in Kit. It then
 * decides from the body's id, or the caller's flag, whether required fields may be left out, and
 * runs the branch for that catalog. That branch calls the private helpers: validateStringNull
 * turns a field into a Java string or null, validateStringLength bounds its length, and the number
 * and boolean helpers check the type and presence of non-string fields. The class keeps no state,
 * and every method in it is static.
 */
package com.jalmevio.mosquito.web.rest.api.validation;

import java.math.BigDecimal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.utils.Kit;

/**
 * validatePutResource is the only public entry point. A null result means the body was rejected,
 * with no indication of which rule failed.
 */
public class WebArgsValidationWall {

    /**
     * Constant names are matched exactly against the catalog argument by valueOf, so their
     * spelling and case are the accepted catalog strings. Renaming a constant changes which
     * request strings are recognised. A name with no constant is rejected before the body is
     * parsed.
     */
    enum SwitchCatalogs {
        commands,
        schedule_task_singles,
        schedule_task_intervals,
        schedule_task_interval_limiteds,
        schedule_task_interval_fixeds,
        schedule_task_arguments,
        persons,
        units,
        sex_types,
        legal_details,
        secrecy_types,
        urgency_types,
        document_type_groups,
        document_types,
        document_type_group_contents,
        document_type_attributes,
        attribute_type_limits,
        attribute_type_limits_ints,
        attribute_type_limits_floats,
        attribute_type_limits_texts,
        attribute_type_limits_dates,
        attribute_type_limits_timestamps,
        base_attribute_types,
        attribute_type_list_values,
        attribute_types,
        attribute_type_structures,
        attribute_type_view_types,
        attribute_type_views,
        document_type_attribute_types,
        document_state_histories,
        documents,
        document_attributes,
        document_attribute_data,
        document_history,
        ranks,
        rank_groups,
        rank_group_content,
        notification_types,
        notifications,
        notification_attachments,
        enumeration_types,
        enumerations,
        unit_document_type_rules,
        posts,
        post_groups,
        post_group_content,
        post_ranks,
        person_document_types,
        person_documents,
        person_posts,
        person_ranks,
        address_types,
        region_types,
        regions,
        location_types,
        addresses,
        street_types,
        countrys,
        rules,
        commander_types,
        unit_commanders,
        unit_posts,
        period_types,
        routes,
        node_level_types,
        node_level_type_rules,
        node_states,
        node_levels,
        node_types,
        nodes,
        time_infos,
        recipient_types,
        node_notifications,
        period_infos,
        notification_receivers,
        node_state_historys,
        node_attributes,
        accounts,
        menus,
        discussions,
        files
    }

    /**
     * Returns the parsed object when every check for the catalog passes, and null on the first
     * failure: an unknown catalog, malformed JSON, or a field that breaks its rule. hasID chooses
     * the mode. When it is false, each required field must be present as a string of allowed
     * length. When it is true, required fields may be absent, but any string field that is present
     * still must meet its length. Fields not named in a branch, and catalogs whose branch is
     * empty, pass unchecked.
     */
    public static JsonObject validatePutResource(String json, String catalog, boolean hasID) {
        SwitchCatalogs catalogType;
        try {
            // valueOf is case-sensitive and throws IllegalArgumentException for any name that
            // isn't a constant, so "Persons" or "person" are rejected here.
            catalogType = SwitchCatalogs.valueOf(catalog);
        } catch (IllegalArgumentException e) {
            return null;
        }
        JsonObject jsonObj;
        try {
            // Malformed text makes Gson throw JsonSyntaxException, which is turned into rejection
            // rather than propagated to the caller.
            jsonObj = Kit.gson.fromJson(json, JsonObject.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        // Gson returns null without throwing when the input is null. That case is rejected here
        // rather than dereferenced by the field checks below.
        if (jsonObj == null) return null;
        // A body "id" overrides the caller's flag. {"id": 12} sets hasID true, while {"id": "12"},
        // {"id": null} or {"id": 1.5} set it false and so force the stricter creation rules.
        // Without an "id" key, the argument is kept as given.
        if (jsonObj.has("id"))
            hasID = validateLongNull(jsonObj.get("id"), false);

        // Reused by every field check, so it holds only the field read most recently.
        String str;

        // Each branch follows one of two patterns. An optional field is checked only when present
        // as a string. A required field fails when missing and hasID is false. Length checks
        // reject empty strings as well as long ones, so "" never passes a field that has a length
        // cap.
        switch (catalogType) {
            // With hasID false, {"name":"run","class_name":"x.Y"} passes, while dropping
            // class_name returns null. With hasID true, both fields may be absent.
            case commands:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 20)) return null;

                str = validateStringNull(jsonObj.get("class_name"));
                // This break leaves the switch just like the one after the length check, so both
                // paths end by returning jsonObj.
                if (str == null) {
                    if (!hasID) return null;
                    else break;
                } else if (!validateStringLength(str, 255)) return null;
                break;
            // Each schedule task catalog here requires only a name of 1 to 50 characters, and
            // requires it only when hasID is false.
            case schedule_task_singles:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            case schedule_task_intervals:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            case schedule_task_interval_limiteds:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            case schedule_task_interval_fixeds:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            case schedule_task_arguments:
                // For arguments, the required key is argument_key rather than name, with the same
                // 50-character cap.
                str = validateStringNull(jsonObj.get("argument_key"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            // Seven optional fields are bounded, and only full_name is required when there's no
            // id. For example, an "inn" of 13 characters fails the 12-character cap even when
            // full_name is valid.
            case persons:
                str = validateStringNull(jsonObj.get("name"));
                if (str != null && !validateStringLength(str, 30)) return null;
                str = validateStringNull(jsonObj.get("patronymic"));
                if (str != null && !validateStringLength(str, 30)) return null;
                str = validateStringNull(jsonObj.get("family"));
                if (str != null && !validateStringLength(str, 30)) return null;
                str = validateStringNull(jsonObj.get("birth_place"));
                if (str != null && !validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("inn"));
                if (str != null && !validateStringLength(str, 12)) return null;
                str = validateStringNull(jsonObj.get("citizenship"));
                if (str != null && !validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("ident_number"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("full_name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 120)) return null;
                break;
            // Same caps as the matching person fields: ident_number is optional up to 10, and
            // full_name is required on creation up to 120.
            case units:
                str = validateStringNull(jsonObj.get("ident_number"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("full_name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 120)) return null;
                break;
            case sex_types:
                // The code must be a whole JSON number in int range. It may be absent only when
                // hasID is true, and an explicit null always fails.
                if (!validateIntegerNull(jsonObj.get("code"), hasID)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 10)) return null;
                // short_name is optional but limited to 1 or 2 characters.
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 2)) return null;
                break;
            case legal_details:
                // start_date gets only a presence check, with no length or format rule, so any
                // string, even an empty one, satisfies it.
                str = validateStringNull(jsonObj.get("start_date"));
                if (str == null && !hasID) return null;

                // Each identifier below is optional and only length-capped; a shorter value or a
                // value with letters passes as well.
                str = validateStringNull(jsonObj.get("ogrn"));
                if (str != null && !validateStringLength(str, 13)) return null;

                str = validateStringNull(jsonObj.get("inn"));
                if (str != null && !validateStringLength(str, 10)) return null;

                str = validateStringNull(jsonObj.get("kpp"));
                if (str != null && !validateStringLength(str, 9)) return null;

                str = validateStringNull(jsonObj.get("account"));
                if (str != null && !validateStringLength(str, 25)) return null;

                str = validateStringNull(jsonObj.get("bank"));
                if (str != null && !validateStringLength(str, 200)) return null;

                str = validateStringNull(jsonObj.get("corr_account"));
                if (str != null && !validateStringLength(str, 25)) return null;

                str = validateStringNull(jsonObj.get("bic"));
                if (str != null && !validateStringLength(str, 9)) return null;

                str = validateStringNull(jsonObj.get("okpo"));
                if (str != null && !validateStringLength(str, 16)) return null;
                break;
            // The three catalogs starting here share one rule: name is required on creation and
            // capped at 100, and short_name is optional and capped at 20.
            case secrecy_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 20)) return null;

                break;
            case urgency_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 20)) return null;

                break;
            case document_type_groups:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 20)) return null;
                break;
            case document_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 20)) return null;
                str = validateStringNull(jsonObj.get("default_header"));
                if (str != null && !validateStringLength(str, 50)) return null;
                // presentation is required on creation but has no cap. An empty string passes
                // here, unlike the fields that are length-checked.
                str = validateStringNull(jsonObj.get("presentation"));
                if (str == null && !hasID) return null;
                break;
            case rules:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            // unit_document_type_rules falls through to the next label's break. For these empty
            // branches, any body passes once the catalog name, the JSON and the id mode are
            // settled.
            case unit_document_type_rules:
            case document_type_group_contents:
                break;
            case document_type_attributes:
                break;
            case attribute_type_limits:
                break;
            case attribute_type_limits_ints:
                break;
            case attribute_type_limits_floats:
                break;
            case attribute_type_limits_texts:
                // mask is the only field checked for text limits; it is optional and capped at
                // 100.
                str = validateStringNull(jsonObj.get("mask"));
                if (str != null && !validateStringLength(str, 100)) return null;

                break;
            case attribute_type_limits_dates:
                break;
            case attribute_type_limits_timestamps:
                break;
            case base_attribute_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 20)) return null;

                // The code is checked after name, but both must pass; their order affects only
                // which failure ends the method first.
                if (!validateIntegerNull(jsonObj.get("code"), hasID)) return null;
                break;
            case attribute_type_list_values:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 20)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 100)) return null;
                break;
            // name is required on creation and capped at 30. machine_name shares the 30 cap but
            // stays optional.
            case attribute_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 30)) return null;
                str = validateStringNull(jsonObj.get("machine_name"));
                if (str != null && !validateStringLength(str, 30)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 100)) return null;
                break;
            case attribute_type_structures:
                break;
            case attribute_type_view_types:
                // Same integer rule as the other code fields: a whole int-range number, absent
                // only in update mode.
                if (!validateIntegerNull(jsonObj.get("code"), hasID)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 30)) return null;
                break;
            case attribute_type_views:
                break;
            case post_ranks:
                break;
            case post_group_content:
                break;
            case time_infos:
                break;
            case document_state_histories:

                break;
            // document_number is optional, so a body of {} passes for documents.
            case documents:
                str = validateStringNull(jsonObj.get("document_number"));
                if (str != null && !validateStringLength(str, 20)) return null;
                break;
            case document_attributes:
                break;
            case document_attribute_data:
                // data is required on creation with no length cap, so a string of any size passes.
                str = validateStringNull(jsonObj.get("data"));
                if (str == null && !hasID) return null;
                break;
            // description is optional, so person_posts and person_ranks both accept a body without
            // it.
            case person_posts:
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 200)) return null;
                break;
            case person_ranks:
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 200)) return null;
                break;
            case document_type_attribute_types:
                break;
            // header is optional and capped at 50.
            case document_history:
                str = validateStringNull(jsonObj.get("header"));
                if (str != null && !validateStringLength(str, 50)) return null;
                break;
            // name is required on creation. The two masks and valid_period are optional, with
            // valid_period read as a string rather than a number.
            case person_document_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;

                str = validateStringNull(jsonObj.get("series_mask"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("number_mask"));
                if (str != null && !validateStringLength(str, 10)) return null;

                str = validateStringNull(jsonObj.get("valid_period"));
                if (str != null && !validateStringLength(str, 20)) return null;
                break;
            case ranks:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 250)) return null;
                break;
            case rank_groups:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 250)) return null;
                break;
            case rank_group_content:
                break;
            case notification_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("machine_name"));
                if (str != null && !validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 200)) return null;
                break;
            // For notifications, the required field is description, capped at 200, rather than a
            // name.
            case notifications:
                str = validateStringNull(jsonObj.get("description"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 200)) return null;
                break;
            // attach_name is required on creation and capped at 20, and variable_type is optional
            // with the same cap.
            case notification_attachments:
                str = validateStringNull(jsonObj.get("attach_name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 20)) return null;
                str = validateStringNull(jsonObj.get("variable_type"));
                if (str != null && !validateStringLength(str, 20)) return null;
                break;
            case commander_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 30)) return null;
                break;
            case unit_commanders:
                break;
            case enumeration_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;

                // mask is optional and limited to 20 characters, a tighter cap than the 100
                // allowed for name.
                str = validateStringNull(jsonObj.get("mask"));
                if (str != null && !validateStringLength(str, 20)) return null;
                break;
            case enumerations:
                break;
            case posts:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 250)) return null;
                break;
            case post_groups:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 250)) return null;
                break;
            // All four fields are optional, so {} passes for person_documents.
            case person_documents:
                str = validateStringNull(jsonObj.get("series"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("number"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("issuer_code"));
                if (str != null && !validateStringLength(str, 5)) return null;
                str = validateStringNull(jsonObj.get("issuer_name"));
                if (str != null && !validateStringLength(str, 100)) return null;
                break;
            case address_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 20)) return null;
                break;
            case region_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 25)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 5)) return null;
                break;
            case regions:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 25)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 100)) return null;
                break;
            case location_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 25)) return null;
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 5)) return null;
                break;
            // Every address field is optional. For example, a post_index of 7 characters fails,
            // while omitting it passes.
            case addresses:
                str = validateStringNull(jsonObj.get("address"));
                if (str != null && !validateStringLength(str, 200)) return null;
                str = validateStringNull(jsonObj.get("post_index"));
                if (str != null && !validateStringLength(str, 6)) return null;
                str = validateStringNull(jsonObj.get("district"));
                if (str != null && !validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("location"));
                if (str != null && !validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("street"));
                if (str != null && !validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("house_suffix"));
                if (str != null && !validateStringLength(str, 3)) return null;
                str = validateStringNull(jsonObj.get("building"));
                if (str != null && !validateStringLength(str, 10)) return null;
                break;
            // short_name is checked before name; the order changes only which failure stops the
            // method, not the result.
            case street_types:
                str = validateStringNull(jsonObj.get("short_name"));
                if (str != null && !validateStringLength(str, 10)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 25)) return null;
                break;
            case countrys:
                // Here code is read as a string of up to 3 characters, unlike the catalogs that
                // check code with validateIntegerNull. A numeric value such as 12 is therefore
                // treated as absent and passes.
                str = validateStringNull(jsonObj.get("code"));
                if (str != null && !validateStringLength(str, 3)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("full_name"));
                if (str != null && !validateStringLength(str, 100)) return null;
                break;
            case unit_posts:
                break;
            case period_types:
                if (!validateIntegerNull(jsonObj.get("code"), hasID)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                break;
            case routes:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 200)) return null;
                break;
            // node_level_types needs three fields on creation: an integer code, a name and a
            // default level name.
            case node_level_types:
                if (!validateIntegerNull(jsonObj.get("code"), hasID)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                // default_node_level_name is a second required string, so with hasID false both it
                // and name must be present.
                str = validateStringNull(jsonObj.get("default_node_level_name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                break;
            case node_level_type_rules:
                // is_exists must be a JSON true or false literal, and it may be absent only in
                // update mode.
                if (!validateBooleanNull(jsonObj.get("is_exists"), hasID)) return null;
                break;
            case node_states:
                if (!validateIntegerNull(jsonObj.get("code"), hasID)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                break;
            case node_levels:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            case node_types:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                break;
            case nodes:
                // sort_order must be a whole int-range number and must be present on creation. No
                // other node field is checked.
                if (!validateIntegerNull(jsonObj.get("sort_order"), hasID)) return null;
                break;
            case recipient_types:
                if (!validateIntegerNull(jsonObj.get("code"), hasID)) return null;
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                break;
            case node_notifications:
                str = validateStringNull(jsonObj.get("message"));
                if (str != null && !validateStringLength(str, 200)) return null;
                break;
            case period_infos:
                break;
            case notification_receivers:
                break;
            case node_state_historys:
                str = validateStringNull(jsonObj.get("description"));
                if (str != null && !validateStringLength(str, 200)) return null;
                str = validateStringNull(jsonObj.get("person_description"));
                if (str != null && !validateStringLength(str, 100)) return null;
                break;
            case node_attributes:
                break;
            // On creation, all five string fields plus is_admin must be present, so a body lacking
            // any one of them returns null. In update mode, each may be absent, but present
            // strings keep their caps; a 17-character phone_number still fails.
            case accounts:
                str = validateStringNull(jsonObj.get("login"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;

                str = validateStringNull(jsonObj.get("password"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("salt"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("email"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 100)) return null;
                str = validateStringNull(jsonObj.get("phone_number"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 16)) return null;

                // is_admin follows the same boolean rule as the other flags: a literal true or
                // false, and absent only in update mode.
                if (!validateBooleanNull(jsonObj.get("is_admin"), hasID)) return null;
                break;
            case menus:
                str = validateStringNull(jsonObj.get("name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 50)) return null;
                str = validateStringNull(jsonObj.get("description"));
                // description is required on creation but uncapped.
                if (str == null && !hasID) return null;
                str = validateStringNull(jsonObj.get("screen"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 200)) return null;
                // is_not_screen must be a boolean literal, and on creation it must be present
                // along with name, description and screen.
                if (!validateBooleanNull(jsonObj.get("is_not_screen"), hasID)) return null;
                break;
            // message needs only to be present on creation, with no length cap.
            case discussions:
                str = validateStringNull(jsonObj.get("message"));
                if (str == null && !hasID) return null;
                break;
            // Both file names are required on creation and capped at 256 characters.
            case files:
                str = validateStringNull(jsonObj.get("internal_name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 256)) return null;
                str = validateStringNull(jsonObj.get("external_name"));
                if (str == null) {
                    if (!hasID) return null;
                } else if (!validateStringLength(str, 256)) return null;
                break;
        }

        // Returns the same object parsed above, so the caller receives every field of the body,
        // including ones no branch checked.
        return jsonObj;
    }

    /**
     * Only a whole JSON number passes. A numeric string or an explicit JSON null returns false. Only an
     * absent key returns allowNull.
     */
    private static boolean validateLongNull(JsonElement element, boolean allowNull) {
        // An absent key falls back to allowNull, which lets the caller decide whether a missing
        // value is acceptable.
        if (element == null) return allowNull;
        // isNumber is false for numeric strings and booleans, and JsonNull is not a primitive, so
        // all of these go to the false branch.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            try {
                long num = element.getAsJsonPrimitive().getAsLong();
                // getAsLong may drop a fraction, so the exact BigDecimal is compared against the
                // long. 42 compares equal, while 42.5 never can, because BigDecimal.valueOf(long)
                // is always whole.
                return element.getAsJsonPrimitive().getAsBigDecimal().compareTo(BigDecimal.valueOf(num)) == 0;
            } catch (Exception e) {
                // Any failure while reading the number counts as rejection rather than
                // propagating.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike string fields, an explicit JSON null or a numeric string is rejected even when allowNull is
     * true. Only an absent key falls back to allowNull. Reading the value as both long and int catches
     * values outside int range: 2147483647 reads the same both ways and passes, while 2147483648
     * gives a different int and is rejected.
     */
    private static boolean validateIntegerNull(JsonElement element, boolean allowNull) {
        if (element == null) return allowNull;
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            try {
                long numLong = element.getAsJsonPrimitive().getAsLong();
                int num = element.getAsJsonPrimitive().getAsInt();
                return numLong == num
                        && element.getAsJsonPrimitive().getAsBigDecimal().compareTo(BigDecimal.valueOf(num)) == 0;
            } catch (Exception e) {
                // A number that can't be read as long or int ends here and is rejected instead of
                // thrown.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the string content, or null for an absent key, JSON null, number, boolean, object or
     * array. Callers therefore treat a wrong-typed value exactly like a missing one. For example,
     * {"name": 5} passes the name check when hasID is true, and fails it as missing when hasID is
     * false.
     */
    private static String validateStringNull(JsonElement element) {
        if (element == null) return null;
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            try {
                // Any read failure is reported as null, the same value an absent key gives.
                return element.getAsJsonPrimitive().getAsString();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Precondition: str is not null; every caller tests for null first. The method accepts lengths
     * from 1 to maxLength inclusive, counted in UTF-16 chars by String.length. With maxLength 20,
     * a 20-character name passes and a 21-character name fails.
     */
    private static boolean validateStringLength(String str, int maxLength) {
        // The lower bound makes an empty string fail every length check, even in update mode.
        if (str.length() > 0 && str.length() <= maxLength) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the literals true and false pass. The string "true", the number 1 and JSON null are all
     * rejected. Only an absent key returns allowNull.
     */
    private static boolean validateBooleanNull(JsonElement element, boolean allowNull) {
        if (element == null) return allowNull;
        // isBoolean holds only for JSON true and false literals, so every other primitive goes to
        // the false branch.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
            try {
                // The value read is discarded. The result depends only on the type check above, so
                // true and false both pass.
                element.getAsJsonPrimitive().getAsBoolean();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
