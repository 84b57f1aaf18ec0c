/*
 * Updates an attribute type from a JSON body posted against its ID. Each top-level primitive
 * member other than list_values is written to the attribute type as a string field. A list_values
 * array updates existing list-value rows, each addressed by its own ID. The constructor only
 * records the id and body arguments; run parses them and ends the request with a runtime error at
 * the first invalid step.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import java.util.Map;

public class PostAttributeTypeWithListValuesCommand extends TransactionalCommand {

    private String ID;
    private String body;

    private boolean valid = true;

    /**
     * Both id and body must be present as keys; otherwise valid is cleared and run ends the
     * request at once.
     */
    public PostAttributeTypeWithListValuesCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostAttributeTypeWithListValuesCommand.class));

        if (arguments.containsKey("id")) {
            this.ID = arguments.get("id");
        } else {
            valid = false;
        }

        if (arguments.containsKey("body")) {
            this.body = arguments.get("body");
        } else {
            valid = false;
        }
    }

    @Override
    public void run() {
        if (!valid) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        long attributeTypeID;

        try {
            // A non-numeric, empty or null id throws here and is reported as "Invalid arguments".
            attributeTypeID = Long.parseLong(this.ID);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }

        AttributeType attributeType = CastOrNull.get(getOrStartTransaction().lookup(AttributeType.class).byID(attributeTypeID).get());
        if (attributeType == null) {
            getRequest().endUpWithRuntimeError("No such attribute type with ID " + attributeTypeID);
            return;
        }

        JsonObject attributeTypeBody;

        try {
            attributeTypeBody = Kit.gson.fromJson(this.body, JsonObject.class);
        } catch (JsonSyntaxException e) {
            getRequest().endUpWithRuntimeError("Invalid POST body");
            return;
        }
        // fromJson can return null rather than throw, for instance for the JSON literal null, so
        // both cases are rejected the same way.
        if (attributeTypeBody == null) {
            getRequest().endUpWithRuntimeError("Invalid POST body");
            return;
        }


        DynStr<String, Object> fieldsToSave = new DynStr<>();
        // All members are checked before any write, so one object, array or null member, other
        // than list_values, rejects the whole body and nothing is changed. For example,
        // {"name":"x","size":5} saves name="x" and size="5", since numbers are stored through
        // getAsString.
        for (Map.Entry<String, JsonElement> entry : attributeTypeBody.entrySet()) {
            if (entry.getKey().equals("list_values")) continue;
            if (!entry.getValue().isJsonPrimitive()) {
                getRequest().endUpWithRuntimeError("Invalid POST body");
                return;
            }

            fieldsToSave.kv(entry.getKey(), entry.getValue().getAsString());
        }
        // A body holding only list_values skips the attribute type update and goes straight to the
        // list values.
        if (fieldsToSave.size() > 0) {
            getDatabase().attribute_types.modify(attributeType, fieldsToSave);
        }

        if (attributeTypeBody.has("list_values")) {
            JsonElement elem = attributeTypeBody.get("list_values");
            // A list_values member that is not an array is ignored without an error.
            if (elem.isJsonArray()) {
                workWithListValues(elem.getAsJsonArray());
            }
        }
    }

    /**
     * Updates existing list-value rows only; an element is applied when it is an object whose id
     * and value are numbers and whose name and description are strings. Any other element is
     * skipped without an error, while the valid elements are still applied.
     */
    private void workWithListValues(JsonArray jsonArray) {
        for (JsonElement element : jsonArray) {
            if (element.isJsonObject()) {
                JsonObject o = element.getAsJsonObject();
                if (o.has("id") && o.has("value") && o.has("name") && o.has("description")) {
                    if (o.get("id").isJsonPrimitive() && o.get("value").isJsonPrimitive() && o.get("name").isJsonPrimitive() && o.get("description").isJsonPrimitive()) {
                        if (o.get("id").getAsJsonPrimitive().isNumber() && o.get("value").getAsJsonPrimitive().isNumber() && o.get("name").getAsJsonPrimitive().isString() && o.get("description").getAsJsonPrimitive().isString()) {
                            // id is read as a long to address the row, and value is read with
                            // getAsInt, so the stored value is an int.
                            getDatabase().attribute_type_list_values.modify(o.get("id").getAsLong(),
                                    new DynStr().kv("value", o.get("value").getAsInt())
                                                .kv("name", o.get("name").getAsString())
                                                .kv("description", o.get("description").getAsString()));
                        }
                    }
                }
            }
        }
    }
}
