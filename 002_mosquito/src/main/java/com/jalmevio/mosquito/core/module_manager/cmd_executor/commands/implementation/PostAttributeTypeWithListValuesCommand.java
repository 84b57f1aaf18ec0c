/*
 * Updates an attribute type by ID from a JSON body, handling its list values apart from its other
 * fields. The constructor requires a digits-only id and a body. run loads the entity, parses the
 * body, sends every key except "list_values" to attribute_types.modify in one call, then updates
 * each well-formed list value entry by its own id. Entries that fail the shape check are skipped
 * with no error.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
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
     * valid ends false if id is missing or not only digits, or if body is missing; run checks it
     * before any database work.
     */
    public PostAttributeTypeWithListValuesCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(PostAttributeTypeWithListValuesCommand.class));

        if (arguments.containsKey("id")) {
            ID = arguments.get("id");
            if (!Kit.simpleValidation.checkString2OnlyNums(ID))
                valid = false;
        } else valid = false;
        if (arguments.containsKey("body")) {
            body = arguments.get("body");
        } else valid = false;
    }

    @Override
    public void run() {
        if (!valid) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }
        long attributeTypeID = Long.parseLong(ID);
        AttributeType attributeType = CastOrNull.get(getOrStartTransaction().lookup(AttributeType.class).byID(attributeTypeID).get());
        if (attributeType == null) {
            getRequest().endUpWithRuntimeError("No such attribute type with ID " + attributeTypeID);
            return;
        }

        JsonObject attributeTypeBody;
        try {
            // Gson throws JsonSyntaxException for malformed text and returns null for an empty
            // body, so both paths answer "Invalid POST body".
            attributeTypeBody = Kit.gson.fromJson(body, JsonObject.class);
        } catch (JsonSyntaxException e) {
            getRequest().endUpWithRuntimeError("Invalid POST body");
            return;
        }
        if (attributeTypeBody == null) {
            getRequest().endUpWithRuntimeError("Invalid POST body");
            return;
        }

        // Copies every top-level key but "list_values", e.g. {"name":"a","list_values":[...]}
        // yields only name; the values stay JsonElement objects.
        DynStr<String, Object> wutToSave = new DynStr<>();
        for (Map.Entry<String, JsonElement> entry : attributeTypeBody.entrySet()) {
            if (!entry.getKey().equals("list_values"))
                wutToSave.kv(entry.getKey(), entry.getValue());
        }

        // modify only not list_values values
        if (wutToSave.size() > 0)
            getDatabase().attribute_types.modify(attributeType, wutToSave);

        //work with list_values
        if (attributeTypeBody.has("list_values")) {
            JsonElement elem = attributeTypeBody.get("list_values");
            // A list_values that is not an array is ignored without error, as is an absent one.
            if (elem.isJsonArray()) {
                workWithListValues(elem.getAsJsonArray());
            }
        }

    }

    /**
     * Each element must be an object with numeric id and value and string name and description;
     * anything else is skipped. The id selects the list value row to change, value is read with
     * getAsInt, and name and description are read as strings.
     */
    private void workWithListValues(JsonArray jsonArray) {
        for (JsonElement element : jsonArray) {

            // id, value, name, description
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                if (
                        obj.has("id") &&
                                obj.has("value") &&
                                obj.has("name") &&
                                obj.has("description") &&
                                obj.get("id").isJsonPrimitive() &&
                                obj.get("value").isJsonPrimitive() &&
                                obj.get("name").isJsonPrimitive() &&
                                obj.get("description").isJsonPrimitive() &&
                                obj.get("id").getAsJsonPrimitive().isNumber() &&
                                obj.get("value").getAsJsonPrimitive().isNumber() &&
                                obj.get("name").getAsJsonPrimitive().isString() &&
                                obj.get("description").getAsJsonPrimitive().isString()
                        ) {

                    // One modify per valid entry, so earlier entries stay changed even when later
                    // ones are skipped.
                    getDatabase().attribute_type_list_values.modify(obj.get("id").getAsLong(),
                            new DynStr().kv("value", obj.get("value").getAsInt())
                                    .kv("name", obj.get("name").getAsString())
                                    .kv("description", obj.get("description").getAsString())
                    );
                }
            }
        }
    }
}
