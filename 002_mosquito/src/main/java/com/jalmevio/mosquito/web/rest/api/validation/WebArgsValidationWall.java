/*
 * Checks a JSON request body sent for a PUT on a named catalog, returning the parsed object when
 * every rule for that catalog holds and null otherwise. validatePutResource turns the catalog
 * string into a SwitchCatalogs constant and parses the body with Kit.gson into a JsonObject. It
 * then settles the autoGenID flag from any "id" field and runs the per-catalog checks in its
 * switch. Those checks are built from the private helpers: validateStringNull pulls out a string
 * value, validateStringLength bounds it, and the long, integer and boolean helpers test a value's
 * type against an allowNull flag.
 */
package com.jalmevio.mosquito.web.rest.api.validation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.utils.Kit;

public class WebArgsValidationWall
{
	/**
	 * Constant names double as the accepted catalog strings, matched exactly and case-sensitively
	 * by valueOf, so renaming a constant changes which catalog strings are accepted. Constants
	 * with no case in the switch below, such as document_type_attributes, nodes or enumerations,
	 * pass as soon as the body parses as a JSON object.
	 */
	enum SwitchCatalogs
	{
		commands,				schedule_task_singles,	schedule_task_intervals,		schedule_task_interval_limiteds,
		schedule_task_interval_fixeds,
		schedule_task_arguments,
		persons,
		units,
		sex_types,
		legal_details,			secrecy_types,			urgency_types,					document_type_groups,
		document_types,			document_type_group_contents,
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
		documents,
		document_states,
		document_attributes,
		primitive_attribute_data,
		document_attribute_history,
		document_history,		ranks,					rank_groups,					rank_group_content,
		notification_types,
		notifications,
		notification_attachments,
		enumeration_types,
		enumerations,
		unit_document_types,
		posts,
		post_groups,
		post_group_content,
		post_ranks,
		person_document_types,
		person_documents,
		person_posts,
		person_ranks,
		address_types,			region_types,			regions,
		location_types,			addresses,				street_types,
		countrys,
		rules,
		commander_types,		unit_commanders,
		unit_posts,
		period_types,
		routes,					node_types,				nodes,
		time_infos,
		recipient_types,		node_notifications,
		period_infos,
		notification_receivers,
		node_state_historys,
		node_attributes,
		accounts

	}

	/**
	 * Returns the very JsonObject that Gson built from jsonString, so callers get back the fields
	 * they sent; null means rejection, with no reason given. autoGenID true lets required fields
	 * be absent. Fields the switch does not name are never inspected and stay in the returned
	 * object.
	 */
	public static JsonObject validatePutResource(String jsonString, String catalog, boolean autoGenID) {
		SwitchCatalogs switchCatalog=null;
		String s;
		try {
			// Enum.valueOf is exact: "Commands" or " commands" throws IllegalArgumentException,
			// and the body is rejected before it is parsed.
			switchCatalog = SwitchCatalogs.valueOf(catalog);
		} catch (IllegalArgumentException e) {
			return null;
		}

		JsonObject jsonObj;
		try {
			// Gson reports malformed JSON as JsonSyntaxException, which is caught here and treated
			// as a rejection.
			jsonObj = Kit.gson.fromJson(jsonString, JsonObject.class);
		} catch (JsonSyntaxException e){
			return null;
		}
		// fromJson returns null rather than throwing for an empty body, so this check keeps the
		// switch from dereferencing null.
		if(jsonObj==null){
			return null;
		}
		// a present "id" must be a valid number; it then relaxes the required-field checks
		if(jsonObj.has("id")){
			// The flag is replaced, not combined. {"id": 7} sets it true even if the caller passed
			// false, while {"id": "7"} or {"id": null} sets it false. Required fields are then
			// enforced, but the bad id itself does not reject the body.
			autoGenID = validateLongNull(jsonObj.get("id"), false);
		}
		// Each case follows one of two patterns. A required field rejects when it is absent or not
		// a string unless autoGenID is true, and otherwise must hold 1 to max characters. An
		// optional field is only length-checked when it is a string. Because a non-string reads as
		// absent, {"name": 5} for sex_types passes when autoGenID is true and fails when it is
		// false.
		switch(switchCatalog){

			// Both name (up to 20 characters) and class_name (up to 255) are required here.
			case commands: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 20))return null;}
				s=validateStringNull(jsonObj.get("class_name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 255))return null;}
				break;}
			case schedule_task_singles: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 50))return null;}
				break;}
			case schedule_task_intervals: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 50))return null;}
				break;}
			case schedule_task_interval_limiteds: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 50))return null;}
				break;}
			case schedule_task_interval_fixeds: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 50))return null;}
				break;}
			case schedule_task_arguments: {
				s=validateStringNull(jsonObj.get("argument_key"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 50))return null;}
				break;}
			// Only full_name is required for persons; the other seven fields are optional, so a
			// body of just {"full_name": "A"} passes even when autoGenID is false.
			case persons: {
				s=validateStringNull(jsonObj.get("name"));
				if(s!=null){
					if(!validateStringLength(s, 30))return null;}
				s=validateStringNull(jsonObj.get("patronymic"));
				if(s!=null){
					if(!validateStringLength(s, 30))return null;}
				s=validateStringNull(jsonObj.get("family"));
				if(s!=null){
					if(!validateStringLength(s, 30))return null;}
				s=validateStringNull(jsonObj.get("birth_place"));
				if(s!=null){
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("inn"));
				if(s!=null){
					if(!validateStringLength(s, 12))return null;}
				s=validateStringNull(jsonObj.get("citizenship"));
				if(s!=null){
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("ident_number"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("full_name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 120))return null;}
				break;}
			case units: {
				s=validateStringNull(jsonObj.get("ident_number"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("full_name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 120))return null;}
				break;}
			case sex_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 2))return null;}
				break;}
			case legal_details: {
				// start_date is checked for presence only, with no length bound and no date format
				// check, so any string value passes, including an empty one.
				s=validateStringNull(jsonObj.get("start_date"));
				if(s==null && !autoGenID){
					return null;}
				s=validateStringNull(jsonObj.get("ogrn"));
				if(s!=null){
					if(!validateStringLength(s, 13))return null;}
				// This inn bound is 10 characters while persons allows 12, so "123456789012"
				// passes there and fails here.
				s=validateStringNull(jsonObj.get("inn"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("kpp"));
				if(s!=null){
					if(!validateStringLength(s, 9))return null;}
				s=validateStringNull(jsonObj.get("account"));
				if(s!=null){
					if(!validateStringLength(s, 25))return null;}
				s=validateStringNull(jsonObj.get("bank"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				s=validateStringNull(jsonObj.get("corr_account"));
				if(s!=null){
					if(!validateStringLength(s, 25))return null;}
				s=validateStringNull(jsonObj.get("bic"));
				if(s!=null){
					if(!validateStringLength(s, 9))return null;}
				s=validateStringNull(jsonObj.get("okpo"));
				if(s!=null){
					if(!validateStringLength(s, 16))return null;}
				break;}
			case secrecy_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				break;}
			case urgency_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				break;}
			case document_type_groups: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				break;}
			case document_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID)return null;}
				else{
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				s=validateStringNull(jsonObj.get("default_header"));
				if(s!=null){
					if(!validateStringLength(s, 50))return null;}
				// presentation is required unless autoGenID is true, but its length is not
				// bounded.
				s=validateStringNull(jsonObj.get("presentation"));
				if(s==null){
					if(!autoGenID){return null;}}
				break;}
			// No field is required here; only mask, when it is a string, must be 1 to 100
			// characters.
			case attribute_type_limits_texts: {
				s=validateStringNull(jsonObj.get("mask"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				break;}
			case base_attribute_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 20))return null;}
				s=validateStringNull(jsonObj.get("machine_name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 10))return null;}
				// code must be a JSON number that fits in an int. Passing autoGenID as allowNull
				// makes it required in the same way as the string fields, while a present
				// non-number fails even when autoGenID is true.
				if(!validateIntegerNull(jsonObj.get("code"), autoGenID)){return null;}
				break;}
			case attribute_type_list_values: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 20))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				break;}
			case attribute_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 30))return null;}
				s=validateStringNull(jsonObj.get("machine_name"));
				if(s!=null){
					if(!validateStringLength(s, 30))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				break;}
			case documents: {
				s=validateStringNull(jsonObj.get("document_number"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				s=validateStringNull(jsonObj.get("header"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("incoming_document_number"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				s=validateStringNull(jsonObj.get("incoming_document_date"));
				if(s!=null){
					if(!validateStringLength(s, 50))return null;}
				break;}
			case document_states: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				break;}
			// data is required unless autoGenID is true and has no length bound, so any string,
			// including an empty one, passes.
			case primitive_attribute_data: {
				s=validateStringNull(jsonObj.get("data"));
				if(s==null){
					if(!autoGenID){return null;}}
				break;}
			case document_attribute_history: {
				// Same rule as data above: old_data must be present as a string unless autoGenID
				// is true, with no length bound.
				s=validateStringNull(jsonObj.get("old_data"));
				if(s==null){
					if(!autoGenID){return null;}}
				break;}
			case ranks: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 250))return null;}
				break;}
			case rank_groups: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 250))return null;}
				break;}
			case notification_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("machine_name"));
				if(s!=null){
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				break;}
			case notifications: {
				s=validateStringNull(jsonObj.get("message"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 255))return null;}
				break;}
			case notification_attachments: {
				s=validateStringNull(jsonObj.get("attach_name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 20))return null;}
				s=validateStringNull(jsonObj.get("variable_type"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				break;}
			case enumeration_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("mask"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				break;}
			case posts: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 250))return null;}
				break;}
			case post_groups: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 250))return null;}
				break;}
			case person_document_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("series_mask"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("number_mask"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("valid_period"));
				if(s!=null){
					if(!validateStringLength(s, 20))return null;}
				break;}
			case person_documents: {
				s=validateStringNull(jsonObj.get("series"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("number"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("issuer_code"));
				if(s!=null){
					if(!validateStringLength(s, 5))return null;}
				s=validateStringNull(jsonObj.get("issuer_name"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				break;}
			case person_posts: {
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				break;}
			case person_ranks: {
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				break;}
			case address_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 20))return null;}
				break;}
			case region_types: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 25))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 5))return null;}
				break;}
			case regions: {
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 25))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				break;}


			case location_types:{
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 25))return null;}
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 5))return null;}
				break;
			}

			// Every address field is optional, so {} passes for addresses whatever autoGenID is.
			case addresses:{
				s=validateStringNull(jsonObj.get("address"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				s=validateStringNull(jsonObj.get("post_index"));
				if(s!=null){
					if(!validateStringLength(s, 6))return null;}
				s=validateStringNull(jsonObj.get("district"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("location"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("street"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				s=validateStringNull(jsonObj.get("house_suffix"));
				if(s!=null){
					if(!validateStringLength(s, 3))return null;}
				s=validateStringNull(jsonObj.get("building"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				break;
			}
			case street_types:{
				s=validateStringNull(jsonObj.get("short_name"));
				if(s!=null){
					if(!validateStringLength(s, 10))return null;}
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 25))return null;}
				break;
			}
			case countrys:{
				// Here code is a string of 1 to 3 characters, unlike the integer code of
				// base_attribute_types.
				s=validateStringNull(jsonObj.get("code"));
				if(s!=null){
					if(!validateStringLength(s, 3))return null;}
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("full_name"));
				if(s!=null){
					if(!validateStringLength(s, 100))return null;}
				break;
			}
			case rules:{
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				break;
			}
			case commander_types:{
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 30))return null;}
				break;}
			case period_types:{
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 100))return null;}
				break;}
			case routes:{
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				break;}
			case node_types:{
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 100))return null;}
				break;}
			case recipient_types:{
				s=validateStringNull(jsonObj.get("name"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}
				break;}
			case node_notifications:{
				s=validateStringNull(jsonObj.get("message"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				break;}
			case node_state_historys:{
				s=validateStringNull(jsonObj.get("description"));
				if(s!=null){
					if(!validateStringLength(s, 200))return null;}
				break;}
			// All five string fields and is_admin are required unless autoGenID is true. With
			// autoGenID false, the body must carry login, password, salt, email, phone_number and
			// is_admin.
			case accounts:{

				s=validateStringNull(jsonObj.get("login"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}

				s=validateStringNull(jsonObj.get("password"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 100))return null;}

				s=validateStringNull(jsonObj.get("salt"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 50))return null;}

				s=validateStringNull(jsonObj.get("email"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 100))return null;}

				s=validateStringNull(jsonObj.get("phone_number"));
				if(s==null){
					if(!autoGenID){return null;}}
				else{
					if(!validateStringLength(s, 16))return null;}


				// is_admin must be a JSON boolean. The string "true" is rejected even when
				// autoGenID is true, since only an absent field is excused.
				if(!validateBooleanNull(jsonObj.get("is_admin"), autoGenID)){return null;}
				break;}
		}
		// Reaching this point means every check of the selected case passed; the object is
		// returned as parsed, unchanged.
		return jsonObj;
	}

	/**
	 * Returns allowNull only when the field is absent. An explicit JSON null arrives as JsonNull,
	 * which is not a primitive, so it fails. The getAsLong call is made only for its exception: a
	 * number that cannot be read as a long fails.
	 */
	private static boolean validateLongNull(JsonElement element, boolean allowNull){
		if(element==null) return allowNull;
		if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()){
			return false;}
		try{
			element.getAsJsonPrimitive().getAsLong();
		}catch (Exception e2){
			return false;}
		return true;
	}

	/**
	 * Reads the same number as a long and as an int and accepts it only when they are equal. For
	 * 3000000000 the long holds the value but no int can, since the int range ends at 2147483647,
	 * so the two differ and the value is rejected. A missing field yields allowNull, as in
	 * validateLongNull.
	 */
	private static boolean validateIntegerNull(JsonElement element, boolean allowNull){
		if(element==null) return allowNull;
		if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()){
			return false;}
		long l0;
		int i0;
		try{
			l0=element.getAsJsonPrimitive().getAsLong();
			i0=element.getAsJsonPrimitive().getAsInt();
		}catch (Exception e2){
			return false;}
		// the value fits into an int only if both conversions agree
		if(l0==i0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Returns the string value, or null for an absent field, JSON null, numbers, booleans, arrays
	 * and objects. Callers cannot tell an absent field from a wrongly typed one, which is why a
	 * wrongly typed required field is excused whenever autoGenID is true.
	 */
	private static String validateStringNull(JsonElement element){
		if(element==null) return null;
		if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()){
			return null;}
		String s;
		try{
			s=element.getAsJsonPrimitive().getAsString();
		}catch (Exception e2){
			return null;}
		return s;
	}

	/**
	 * Callers pass only non-null values. The empty string fails, so a required field cannot be
	 * satisfied with "". String.length counts UTF-16 code units, so a character outside the Basic
	 * Multilingual Plane uses two of maxLength.
	 */
	private static boolean validateStringLength(String value, int maxLength){
		return value.length()>0&&value.length()<=maxLength;
	}

	/**
	 * Accepts only a JSON true or false; the string "false" or the number 0 fails, and an absent
	 * field yields allowNull.
	 */
	private static boolean validateBooleanNull (JsonElement element, boolean allowNull){
		if(element==null) return allowNull;
		if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()){
			return false;}
		try{
			element.getAsJsonPrimitive().getAsBoolean();
		}catch (Exception e2){
			return false;}
		return true;
	}
}
