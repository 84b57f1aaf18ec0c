/*
 * Serves the catalog actions search and check. doRequestdAlloc reads the catalog and action path
 * arguments and the from, count and recursive query values into fields, and doGet relies on those
 * fields having been filled first. doGet maps the action onto SwitchActions, confirms the catalog
 * has an entity wrapper, and then dispatches. Both actions pass the request body to listingDRY,
 * which parses it as a JSON array of criteria, validates each one and asks the catalog's wrapper
 * for a page of entities. search writes that page as a JSON array, and check writes true or false.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.apps.netty.NettyMosquitoApp;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.api.struct.CriteriaToolArgument;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.ArrayList;
import java.util.List;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class SpecifiedCatalogsActionsEntryPoint extends BaseEntryPoint {

    /**
     * Paging window shared by doRequestdAlloc, doSearch and listingDRY; after clamping, from is at
     * least 0 and count lies in 1..20.
     */
    private int from = 0;
    private int count = 20;
    private String catalogName;
    private String action;


    /**
     * Raw recursive query value, "0" when absent; any other string, such as "1" or "yes", turns on
     * the first toMachineString flag in doSearch.
     */
    private String recursive;

    /**
     * Constant names are the accepted action path values, matched exactly and case-sensitively by
     * valueOf.
     */
    enum SwitchActions {
        search,
        check,
    }

    public SpecifiedCatalogsActionsEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    @Override
    public void doRequestdAlloc() {
        // When the authorization check fails, every field keeps its initial value.
        if (fastCheckAuthorizing(request, response)) {
            catalogName = request.getPathArguments().get("catalog");
            action = request.getPathArguments().get("action");
            String fromS = request.getQuery().get("from");
            String countS = request.getQuery().get("count");
            // A missing from or count keeps its default (0, 20); a non-numeric one ends the
            // request here.
            try {
                if (fromS != null) from = Integer.parseInt(fromS);
                if (countS != null) count = Integer.parseInt(countS);
            } catch (NumberFormatException e) {
                response.setStatus(404);
                response.writeAndClose("Invalid arguments");
                return;
            }

            // Clamping example: from=-3 and count=50 become from=0 and count=20; count=0 becomes
            // 1.
            if (from < 0) from = 0;
            if (count < 1) count = 1;
            if (count > 20) count = 20;

            recursive = request.getQuery().get("recursive");
            if (recursive == null) recursive = "0";
        }
    }

    public void doGet() {
        SwitchActions s;

        try {
            // An unknown action such as "find" or "Search" makes valueOf throw, which gives 400.
            s = SwitchActions.valueOf(action);
        } catch (IllegalArgumentException e) {
            response.setStatus(400);
            response.writeAndClose(new ErrorAnswer("No such action.").toString());
            return;
        }

        // The catalog is checked before the body is read, so an unknown catalog answers 404 even
        // when the body is malformed.
        if (((NettyMosquitoApp) application).getEntityWrappers().get(catalogName) == null) {
            response.setStatus(404);
            response.writeAndClose(new ErrorAnswer("No such catalog.").toString());
            return;
        }

        switch (s) {
            case search:
                doSearch(request.getBody());
                break;
            case check:
                doCheck(request.getBody());
                break;
            // Only reached if SwitchActions gains a constant that is not handled above.
            default:
                response.setStatus(418);
                response.writeAndClose(new ErrorAnswer("dunno.").toString());
        }
    }

    private void doSearch(String criteria) {

        // A null result means the body was malformed or failed validation.
        List list = listingDRY(criteria);

        if (list == null) {
            response.setStatus(400);
            response.writeAndClose(new ErrorAnswer("Invalid criteria.").toString());
            return;
        }

        StringBuilder sb = new StringBuilder("[");

        for (Object _entity : list) {
            Resource r = (Resource) _entity;
            sb.append(r.toMachineString(!recursive.equals("0"), true, false));
            sb.append(',');
        }
        // Drops the trailing comma: two entities give "[a,b," and then "[a,b]"; an empty list
        // stays "[]".
        if (list.size() > 0)
            sb.deleteCharAt(sb.length() - 1);
        sb.append(']');
        response.writeAndClose(sb.toString());
    }

    private void doCheck(String criteria) {
        // Overrides any paging from the query, so check looks only at the first 20 matches from
        // offset 0; true means at least one entity matched.
        from = 0;
        count = 20;
        List list = listingDRY(criteria);
        if (list == null) {
            response.setStatus(400);
            response.writeAndClose(new ErrorAnswer("Invalid criteria.").toString());
            return;
        }
        response.writeAndClose((list.size() > 0) ? "true" : "false");
    }


    /**
     * With no body the listing is unfiltered. A malformed body or one that is not a JSON array
     * gives null. An array whose elements are all dropped gives an empty list; it passes
     * validation and is sent as an empty criteria list.
     */
    private List listingDRY(String criteria) {
        List<CriteriaToolArgument> criteriaArguments = null;
        if (criteria != null) {
            criteriaArguments = getArgumentsFromJsonBody(criteria);
            if (criteriaArguments == null) {
                return null;
            }
            if (!validateCriteriaToolArguments(criteriaArguments)) {
                return null;
            }
        }
        // With no body the two-argument listEntitys is used; otherwise the criteria variant is
        // used, even for an empty criteria list.
        return (criteriaArguments == null) ? ((NettyMosquitoApp) application).getEntityWrappers().get(catalogName).listEntitys(from, count) : ((NettyMosquitoApp) application).getEntityWrappers().get(catalogName).listEntitys(from, count, criteriaArguments);
    }

    private List<CriteriaToolArgument> getArgumentsFromJsonBody(String body) {
        // Elements that are not objects, and objects the helpers reject, are skipped without
        // failing the request.
        List<CriteriaToolArgument> out = new ArrayList<>(0);
        JsonElement jsonElem = null;
        try {
            jsonElem = Kit.gson.fromJson(body, JsonElement.class);
        } catch (JsonSyntaxException ignored) {
            return null;
        }
        // A valid JSON value that is not an array, such as an object or a number, is rejected;
        // when Gson yields null, both checks are skipped and an empty list is returned.
        if (jsonElem != null && !jsonElem.isJsonArray()) {
            return null;
        }

        if (jsonElem != null && jsonElem.isJsonArray()) {
            JsonArray jsonArr = jsonElem.getAsJsonArray();
            for (JsonElement element : jsonArr) {
                if (element.isJsonObject()) {
                    JsonObject jsonObj = element.getAsJsonObject();
                    CriteriaToolArgument criteriaToolArgument;
                    // Either value key selects the three-part parser; without one, the argument
                    // gets a null value, which validation accepts only for $null or $notnull.
                    if (jsonObj.has("val") || jsonObj.has("value")) {
                        criteriaToolArgument = getCriteriaToolArgumentWithVal(jsonObj);
                    } else {
                        criteriaToolArgument = getCriteriaToolArgument(jsonObj);
                    }

                    if (criteriaToolArgument != null) {
                        out.add(criteriaToolArgument);
                    }
                }
            }
        }
        ((ArrayList) out).trimToSize();
        return out;
    }

    /**
     * Builds a field/operator/value criterion, preferring "field", "op" and "val" over their long
     * forms when both are present. Returns null when a part is missing or is not a JSON primitive,
     * or when the field or operator is not a string.
     */
    private CriteriaToolArgument getCriteriaToolArgumentWithVal(JsonObject jsonObj) {

        CriteriaToolArgument criteriaToolArgument = null;
        // step 1 : get
        if (((jsonObj.has("field") || jsonObj.has("field_name")) &&
                (jsonObj.has("op") || jsonObj.has("operator")))) {
            JsonElement field_nameObj = jsonObj.get("field") == null ? jsonObj.get("field_name") : jsonObj.get("field");
            JsonElement operatorObj = jsonObj.get("op") == null ? jsonObj.get("operator") : jsonObj.get("op");
            JsonElement valueObj = jsonObj.get("val") == null ? jsonObj.get("value") : jsonObj.get("val");

            // step 2 : type check
            if (field_nameObj != null && operatorObj != null && valueObj != null &&
                    field_nameObj.isJsonPrimitive() && operatorObj.isJsonPrimitive() && valueObj.isJsonPrimitive()) {

                JsonPrimitive field_namePrim = field_nameObj.getAsJsonPrimitive();
                JsonPrimitive operatorPrim = operatorObj.getAsJsonPrimitive();
                JsonPrimitive valuePrim = valueObj.getAsJsonPrimitive();

                Object val = null;
                if (valuePrim.isString()) {
                    val = valuePrim.getAsString();
                } else if (valuePrim.isBoolean()) {
                    val = valuePrim.getAsBoolean();
                } else if (valuePrim.isNumber()) {
                    // A number becomes an Integer when it fits in an int and a Long otherwise: 42
                    // gives Integer 42, while 3000000000 converts to an int that differs from its
                    // long, so Long 3000000000 is kept.
                    int int_val = valuePrim.getAsInt();
                    long long_val = valuePrim.getAsLong();
                    val = (int_val == long_val) ? int_val : long_val;
                }

                if (field_namePrim.isString() && operatorPrim.isString() && val != null)
                    criteriaToolArgument = new CriteriaToolArgument(
                            field_namePrim.getAsString(),
                            operatorPrim.getAsString(),
                            val);
            }
        }
        return criteriaToolArgument;
    }

    /**
     * Same key rules as getCriteriaToolArgumentWithVal, but with no value part; the criterion is
     * built with a null value.
     */
    private CriteriaToolArgument getCriteriaToolArgument(JsonObject jsonObj) {
        CriteriaToolArgument criteriaToolArgument = null;
        // step 1 : get
        if (((jsonObj.has("field") || jsonObj.has("field_name")) &&
                (jsonObj.has("op") || jsonObj.has("operator")))) {
            JsonElement field_nameObj = jsonObj.get("field") == null ? jsonObj.get("field_name") : jsonObj.get("field");
            JsonElement operatorObj = jsonObj.get("op") == null ? jsonObj.get("operator") : jsonObj.get("op");

            // step 2 : type check
            if (field_nameObj != null && operatorObj != null &&
                    field_nameObj.isJsonPrimitive() && operatorObj.isJsonPrimitive()) {

                JsonPrimitive field_namePrim = field_nameObj.getAsJsonPrimitive();
                JsonPrimitive operatorPrim = operatorObj.getAsJsonPrimitive();
                if (field_namePrim.isString() && operatorPrim.isString())
                    criteriaToolArgument = new CriteriaToolArgument(
                            field_namePrim.getAsString(),
                            operatorPrim.getAsString(),
                            null);
            }
        }
        return criteriaToolArgument;
    }

    /**
     * Passes only if every argument is acceptable; the first failing one rejects the whole body,
     * which doSearch and doCheck turn into 400. An empty list passes.
     */
    private boolean validateCriteriaToolArguments(List<CriteriaToolArgument> arguments) {

        for (CriteriaToolArgument argument : arguments) {
            if (!(argument.getField_name() == null
                    || argument.getOperator() == null)) {

                // Example: {"field":"age","op":"$null"} passes and {"field":"age","op":"$gt"}
                // fails, while {"field":"age","op":"$gt","val":18} passes.
                if (argument.getValue() == null) {
                    if (!(argument.getOperator().equals("$null")
                            || argument.getOperator().equals("$notnull"))) {
                        return false;
                    }
                } else {
                    if (!(argument.getOperator().equals("$eq")
                            || argument.getOperator().equals("$gt")
                            || argument.getOperator().equals("$lt")
                            || argument.getOperator().equals("$gte")
                            || argument.getOperator().equals("$lte")
                            || argument.getOperator().equals("$like")
                            || argument.getOperator().equals("$ilike"))) {

                        return false;
                    }
                }

            } else {
                return false;
            }
        }
        return true;
    }

}
