/*
 * Serves per-catalog actions: the request path gives a catalog name and an action (search or
 * check), and query parameters set paging and recursion. doInit fills the instance fields from the
 * request first, and every handler reads them afterwards. GET runs the action with no criteria.
 * PUT and POST pass their body as a JSON array of criteria, which is parsed into
 * CriteriaToolArgument objects, validated, and handed to the catalog's entity wrapper. Search
 * answers with a JSON array of the found entities, and check answers "true" or "false".
 */
package com.jalmevio.mosquito.web.rest.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.api.struct.CriteriaToolArgument;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.ArrayList;
import java.util.List;

import org.restlet.data.Form;
import org.restlet.resource.Get;
import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class SpecifiedCatalogsActionsResource extends ServerResource{

	private String catalogName;
	private String action;
	
	/**
	 * Paging offset and page size. They keep these defaults when the parameter is absent, fails
	 * the check or fails to parse, and doInit clamps them to from >= 0 and count within 1..20.
	 */
	private int from = 0;;
	private int count = 20;
	
	/**
	 * Raw value of the recursive query parameter, "0" when absent. Any other value, even "false",
	 * makes search render entities with the first toMachineString flag on.
	 */
	private String recursive;
	
	/**
	 * Names must match the action path segment exactly, since valueOf is case-sensitive: "Search"
	 * gives "No such action.".
	 */
	enum SwitchActions{
		search,
		check;
	}
	
	@Override
	protected void doInit() throws ResourceException {
		this.catalogName = CastOrNull.get(this.getRequest().getAttributes().get("catalog"));
		this.action = CastOrNull.get(this.getRequest().getAttributes().get("action"));
		
		// query params parsing.
		Form query = this.getRequest().getResourceRef().getQueryAsForm();
											
		if(query.getFirst("from") != null){
			String _from_s = query.getFirst("from").getValue();
			if(Kit.simpleValidation.checkString2OnlyNums(_from_s)){
				try{
					// A parse failure, such as a digit string too large for an int, is swallowed
					// and leaves from at its current value of 0.
					from = Integer.parseInt(_from_s);
				}catch(NumberFormatException e){ }				
				if(from<0){
					from = 0;
				}
			}
		}
		
		if(query.getFirst("count") != null){
			String _count_s = query.getFirst("count").getValue();
			if(Kit.simpleValidation.checkString2OnlyNums(_count_s)){
				try{
					count = Integer.parseInt(_count_s);
				}catch(NumberFormatException e){ }
				if(count<1){
					count = 1;
				}
				// Example: count=50 becomes 20 and count=0 becomes 1, so at most 20 entities are
				// listed per request.
				if(count>20){
					count = 20;
				}
			}
		}
		
		if (query.getFirst("recursive") != null){
			recursive = query.getFirst("recursive").getValue();
		}else{
			recursive = "0";
		}
	}

	@Get
	public String doGet(){
		// The catalog must have an entry in the application's entity wrappers. GET always runs the
		// action without criteria, so the catalog is listed unfiltered.
		if(catalogName == null || ((MosquitoApp)this.getApplication()).getEntityWrappers().get(catalogName) == null){ return new ErrorAnswer("No such catalog.").toString(); }
		if(action == null){ return new ErrorAnswer("No such action.").toString(); }
		SwitchActions switchAction = null;
		try{
			switchAction = SwitchActions.valueOf(action);
		} catch(IllegalArgumentException e){ return new ErrorAnswer("No such action.").toString(); }
		switch(switchAction){
			case search:
				return doSearch(null);	
			case check:
				return doCheck(null);
			default:
				return new ErrorAnswer("dunno.").toString();
		}
	}
	
	@Post
	public String doPost(String postBody){
		// POST behaves exactly like PUT.
		return doPut(postBody);
	}
	
	@Put
	public String doPut(String putBody){
		if(catalogName == null || ((MosquitoApp)this.getApplication()).getEntityWrappers().get(catalogName) == null){ return new ErrorAnswer("No such catalog.").toString(); }
		if(action == null){ return new ErrorAnswer("No such action.").toString(); }
		SwitchActions switchAction = null;
		try{
			switchAction = SwitchActions.valueOf(action);
		} catch(IllegalArgumentException e){ return new ErrorAnswer("No such action.").toString(); }
		switch(switchAction){
			case search:
				// The body is taken as criteria; a body that fails parsing or validation gives
				// "Invalid criteria.".
				return doSearch(putBody);
			case check:
				return doCheck(putBody);
			default:
				return new ErrorAnswer("dunno.").toString();
		}
	}
	
	private String doSearch(String criteria){
		List<?> list = listingDRY(criteria);
		if(list == null){return new ErrorAnswer("Invalid criteria.").toString();}
		
		// Joins each entity's machine string with commas and drops the trailing comma only when
		// something was appended: two entities give "[a,b]", and none give "[]".
		StringBuilder sb = new StringBuilder("[");			
		for(Object _entity : list){
			sb.append(((Resource)_entity).toMachineString(!recursive.equals("0"),true,false));
			sb.append(',');
		}
		if(list.size() > 0){
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append(']');
		return sb.toString();
	}
	
	private String doCheck(String criteria){
		// Check ignores the paging query parameters and looks only at the first 20 results from
		// offset 0. It answers "true" when at least one entity is returned.
		this.from = 0;
		this.count = 20;
		List<?> list = listingDRY(criteria);
		if(list == null){ return new ErrorAnswer("Invalid criteria.").toString(); }
		return list.size() > 0 ? "true" : "false";
	}
	
	/**
	 * Returns null for unparseable or invalid criteria, which callers turn into an error. Null
	 * criteria selects the unfiltered listEntitys overload, while a parsed list, even an empty
	 * one, selects the filtered overload.
	 */
	private List listingDRY(String criteria){
		List<CriteriaToolArgument> criteriaArguments = null;
		if(criteria != null){
			criteriaArguments = getArgumentsFromJsonBody(criteria);
			if(criteriaArguments == null){ return null; }
			if(!validateCriteriaToolArguments(criteriaArguments)){return null;}
		}
		return criteriaArguments == null ?
				((MosquitoApp)this.getApplication()).
						getEntityWrappers().get(this.catalogName).
						listEntitys(this.from, this.count) :
				((MosquitoApp)this.getApplication()).
						getEntityWrappers().get(this.catalogName).
						listEntitys(this.from, this.count,criteriaArguments);
	}
	
	/*
	 * tries to do some intellectual analyze
	 */
	private List<CriteriaToolArgument> getArgumentsFromJsonBody(String body){
		// Malformed JSON or a non-array body gives null. Non-object elements and elements that
		// cannot be converted are skipped silently.
		List<CriteriaToolArgument> out = new ArrayList<CriteriaToolArgument>(0);
		JsonElement jsonElem = null;
		try{
			jsonElem = Kit.gson.fromJson(body, JsonElement.class);
		} catch(JsonSyntaxException e){ return null; }
		// A null parse result is not rejected here, so it yields an empty list and the filtered
		// listing with no arguments.
		if(jsonElem != null && !jsonElem.isJsonArray()){ return null; }
		
		if(jsonElem != null && jsonElem.isJsonArray()){
			final JsonArray jsonArr = jsonElem.getAsJsonArray();
			for(JsonElement element : jsonArr){
				if(element.isJsonObject()){
					final JsonObject jsonObj = element.getAsJsonObject();
					CriteriaToolArgument criteriaToolArgument = null;
					// Objects with neither val nor value become arguments with a null value, which
					// validation accepts only for $null and $notnull.
					if( (!jsonObj.has("val")) && 
						(!jsonObj.has("value"))){
							criteriaToolArgument = getCriteriaToolArgument(jsonObj);
					}else{
						criteriaToolArgument = getCriteriaToolArgumentWithVal(jsonObj);							
					}
					if(criteriaToolArgument != null){
						out.add(criteriaToolArgument);
					}
				}
			}
		}
		((ArrayList)out).trimToSize();
		return out;
	}
	
	private CriteriaToolArgument getCriteriaToolArgumentWithVal(JsonObject jsonObj){
		CriteriaToolArgument criteriaToolArgument = null;
		if( (	jsonObj.has("field") ||
				jsonObj.has("field_name")) &&
							(jsonObj.has("op") ||
						 	 jsonObj.has("operator"))){
			
			// Key precedence is field over field_name, op over operator and val over value. A
			// present key holding JSON null returns JsonNull rather than null, so the fallback is
			// skipped and the primitive check below drops the element.
			JsonElement field_nameObj = jsonObj.get("field");
			if(field_nameObj == null){field_nameObj = jsonObj.get("field_name");}
			
			JsonElement operatorObj = jsonObj.get("op");
			if(operatorObj == null){operatorObj = jsonObj.get("operator");}			
			
			JsonElement valueObj = jsonObj.get("val");
			if(valueObj == null){valueObj = jsonObj.get("value");}
			
			if(!(	field_nameObj == null ||
					operatorObj == null ||
					valueObj == null) &&
					(	field_nameObj.isJsonPrimitive() &&
						operatorObj.isJsonPrimitive() &&
						valueObj.isJsonPrimitive())){
					
				JsonPrimitive field_namePrim = field_nameObj.getAsJsonPrimitive();
				JsonPrimitive operatorPrim = operatorObj.getAsJsonPrimitive();
				JsonPrimitive valuePrim = valueObj.getAsJsonPrimitive();
				
				Object val = null;
				if(valuePrim.isString()){
					val = valuePrim.getAsString();
				}else if(valuePrim.isBoolean()){
					val = valuePrim.getAsBoolean();
				}else if(valuePrim.isNumber()){
					// Both branches store a Long read through getAsInt/getAsLong, so a fraction is
					// dropped: 3.9 becomes 3L, while 5000000000 fails the int comparison and is
					// kept through getAsLong.
					int int_val = valuePrim.getAsInt();
					long long_val = valuePrim.getAsLong();
					if(int_val == long_val){
						val = (long) int_val;
					}else{
						val = long_val;
					}
				}
								
				// A numeric or boolean field name or operator drops the element silently instead
				// of failing the request.
				if(	field_namePrim.isString() &&
					operatorPrim.isString() &&
					val != null){
					
					criteriaToolArgument = new CriteriaToolArgument(
									field_namePrim.getAsString(),
									operatorPrim.getAsString(),
									val);
					}										
				}
			}
			return criteriaToolArgument;
	}
	
	private CriteriaToolArgument getCriteriaToolArgument(JsonObject jsonObj){
		CriteriaToolArgument criteriaToolArgument = null;
			if( (	jsonObj.has("field") ||
					jsonObj.has("field_name")) &&
								(jsonObj.has("op") ||
							 	 jsonObj.has("operator"))){
				
				JsonElement field_nameObj = jsonObj.get("field");
				if(field_nameObj == null){field_nameObj = jsonObj.get("field_name");}
				
				JsonElement operatorObj = jsonObj.get("op");
				if(operatorObj == null){operatorObj = jsonObj.get("operator");}			
				
				if(!(	field_nameObj == null ||
						operatorObj == null) &&
						(	field_nameObj.isJsonPrimitive() &&
							operatorObj.isJsonPrimitive())){
						
					JsonPrimitive field_namePrim = field_nameObj.getAsJsonPrimitive();
					JsonPrimitive operatorPrim = operatorObj.getAsJsonPrimitive();
					
									
					if(	field_namePrim.isString() &&
						operatorPrim.isString()){
						
						criteriaToolArgument = new CriteriaToolArgument(
										field_namePrim.getAsString(),
										operatorPrim.getAsString(),
										null);
						}										
					}
				}
				return criteriaToolArgument;
	}
	
	
	/**
	 * One bad argument rejects the whole criteria list. Example: {"field":"age","op":"$gt"} has no
	 * value, and $gt is not allowed without one, so search answers "Invalid criteria.".
	 */
	private boolean validateCriteriaToolArguments(List<CriteriaToolArgument> arguments){
		for(CriteriaToolArgument argument : arguments){
			if(	argument.getField_name() == null ||
				argument.getOperator() == null){
				
				return false;
			}
			
			if(argument.getValue() == null){
				if( (!argument.getOperator().equals("$null")) &&
					(!argument.getOperator().equals("$notnull")) ){
				
					return false;
				}
			}else{
				// Operators are compared exactly, so "$EQ" is rejected. A value given with $null
				// or $notnull is rejected as well.
				if((!argument.getOperator().equals("$eq")) &&
				   (!argument.getOperator().equals("$gt")) &&
				   (!argument.getOperator().equals("$lt")) &&
				   (!argument.getOperator().equals("$gte")) &&
				   (!argument.getOperator().equals("$lte")) &&
				   (!argument.getOperator().equals("$like")) &&
				   (!argument.getOperator().equals("$ilike")) ){
				
					return false;
				}
			}
		}
	return true;
	}
	
}
