/*
 * Returns one attribute type, chosen by the numeric id argument, as JSON. The output holds its
 * fields, its direct parents, optionally all of its ancestors, and its direct children. The
 * constructor only reads arguments and records any failure in valid, and run reports "Invalid
 * arguments" before it touches the transaction. Relations come from AttributeTypeStructure rows: a
 * row whose primitive is this type gives a parent (its composite), and a row whose composite is
 * this type gives a child (its primitive). The flags recursive, tree, all_parents and names_only
 * are on only when their value is exactly "1". Together they decide whether related types appear
 * as bare ids, as full nested JSON, or as id/name pairs.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsTimestamp;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeStructure;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.jobject.JsonObjectChain;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GetAttributeTypeCommand extends TransactionalCommand {

    /**
     * ID stays null when the argument is absent, and valid is false in that case. The four flags
     * default to "0", and any value other than "1" acts as off.
     */
    private String ID;
    private String recursive = "0";
    private String tree = "0";
    private String all_parents = "0";
    private String names_only = "0";
    private boolean valid = true;

    public GetAttributeTypeCommand(Map<String, String> arguments) {
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(GetAttributeTypeCommand.class));

        if(arguments.containsKey("id")) {
            this.ID = arguments.get("id");
            // Only the form of the id is checked here. Parsing is left to run.
            if(!Kit.simpleValidation.checkString2OnlyNums(this.ID)) {
                valid = false;
            }
        }
        else {
            valid = false;
        }

        if(arguments.containsKey("recursive")) {
            this.recursive = arguments.get("recursive");
        }

        if(arguments.containsKey("tree")) {
            this.tree = arguments.get("tree");
        }

        if(arguments.containsKey("all_parents")) {
            this.all_parents = arguments.get("all_parents");
        }

        if(arguments.containsKey("names_only")) {
            this.names_only = arguments.get("names_only");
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
            // parseLong still fails for a value above Long.MAX_VALUE, such as a 20-digit id. That
            // case gets the same "Invalid arguments" message.
            attributeTypeID = Long.parseLong(this.ID);
        } catch (NumberFormatException e) {
            getRequest().endUpWithRuntimeError("Invalid arguments");
            return;
        }
        AttributeType attributeType = CastOrNull.get(getOrStartTransaction().lookup(AttributeType.class).byID(attributeTypeID).get());
        // This error path sets no response data. It ends the request with the ID in the message.
        if (attributeType == null) {
            getRequest().endUpWithRuntimeError("No such attribute type with ID " + attributeTypeID);
        }
        else
        {

            // Using the seeded data, for point the parents query finds the polygon→point row and
            // the children query finds the point→coordinate_plane row.
            List<AttributeTypeStructure> parents = getOrStartTransaction().lookup(AttributeTypeStructure.class).byProperty("primitive.id", "$eq",  attributeTypeID).list();
            List<AttributeTypeStructure> children = getOrStartTransaction().lookup(AttributeTypeStructure.class).byProperty("composite.id", "$eq",  attributeTypeID).list();
            LinkedList<AttributeTypeStructure> allParents = null;
            // allParents holds each direct parent row, followed at once by every row found above
            // it, depth first. Rows are not deduplicated, so an ancestor reached along two paths
            // appears twice.
            if (all_parents.equals("1")){
                allParents = new LinkedList<>();
                for (AttributeTypeStructure parent:
                     parents) {
                    allParents.add(parent);
                    if (parent.getComposite() != null){
                        allParents.addAll(recursiveAllParentsAdd(parent, 0));
                    }
                }
            }

            JsonObject out = JsonObjectChain
                    .newj("id", attributeType.getId())
                    .kv("name", attributeType.getName())
                    .gimme();

            // With names_only set to "1", the object holds only id and name, plus the relation
            // arrays added below.
            if (!names_only.equals("1")){
                out.addProperty("description", attributeType.getDescription());

                out.addProperty("base_attr_type_code", attributeType.getBaseAttributeTypeCode());
                out.addProperty("verification_type", attributeType.getVerificationCommand() != null ? attributeType.getVerificationCommand().getId() : null);
                // At most one limits subclass matches. Limits of any other class add no fields.
                // Date bounds become strings through Kit.calendarToStringOrNull, and timestamp
                // bounds become epoch milliseconds.
                if (attributeType.getLimits() != null){
                    if (attributeType.getLimits() instanceof AttributeTypeLimitsText){
                        out.addProperty("mask", ((AttributeTypeLimitsText) attributeType.getLimits()).getMask());
                        out.addProperty("length", ((AttributeTypeLimitsText) attributeType.getLimits()).getSizeLimit());
                    }
                    else if (attributeType.getLimits() instanceof AttributeTypeLimitsDate){
                        out.addProperty("max", Kit.calendarToStringOrNull(((AttributeTypeLimitsDate) attributeType.getLimits()).getMaxValue()));
                        out.addProperty("min", Kit.calendarToStringOrNull(((AttributeTypeLimitsDate) attributeType.getLimits()).getMinValue()));
                    }
                    else if (attributeType.getLimits() instanceof AttributeTypeLimitsFloat){
                        out.addProperty("max", ((AttributeTypeLimitsFloat) attributeType.getLimits()).getMaxValue());
                        out.addProperty("min", ((AttributeTypeLimitsFloat) attributeType.getLimits()).getMinValue());
                    }
                    else if (attributeType.getLimits() instanceof AttributeTypeLimitsInt){
                        out.addProperty("max", ((AttributeTypeLimitsInt) attributeType.getLimits()).getMaxValue());
                        out.addProperty("min", ((AttributeTypeLimitsInt) attributeType.getLimits()).getMinValue());
                    }
                    else if (attributeType.getLimits() instanceof AttributeTypeLimitsTimestamp){
                        out.addProperty("max", ((AttributeTypeLimitsTimestamp) attributeType.getLimits()).getMaxValue().getMillis());
                        out.addProperty("min", ((AttributeTypeLimitsTimestamp) attributeType.getLimits()).getMinValue().getMillis());
                    }
                }
            }

            JsonArray jparents = new JsonArray();

            for (AttributeTypeStructure parent:
                 parents) {
                // Rows with a null composite are skipped. names_only takes precedence over
                // recursive. With recursive on, each parent is its toMachineString output parsed
                // back into a JsonObject. Otherwise it is only the parent's id.
                if (parent.getComposite() != null){
                    if (names_only.equals("1")){
                        jparents.add(attributeTypeNamesOnly(parent.getComposite()));
                    }
                    else {
                        jparents.add(recursive.equals("1")
                                ?
                                Kit.gson.fromJson(parent.getComposite().toMachineString(true, true, false), JsonObject.class)
                                :
                                new JsonPrimitive(parent.getComposite().getId())
                        );
                    }
                }
            }

            out.add("parents", jparents);

            // The "all_parents" key appears only when that flag was "1". Its entries follow the
            // same rendering rules as "parents".
            if (allParents != null){
                JsonArray jallParents = new JsonArray();
                for (AttributeTypeStructure parent:
                        allParents) {
                    if (parent.getComposite() != null){
                        if (names_only.equals("1")){
                            jallParents.add(attributeTypeNamesOnly(parent.getComposite()));
                        }
                        else {
                            jallParents.add(recursive.equals("1")
                                    ?
                                    Kit.gson.fromJson(parent.getComposite().toMachineString(true, true, false), JsonObject.class)
                                    :
                                    new JsonPrimitive(parent.getComposite().getId())
                            );
                        }
                    }
                }
                out.add("all_parents", jallParents);
            }

            JsonArray jchildren = new JsonArray();

            for (AttributeTypeStructure child:
                    children) {
                if (child.getPrimitive() != null){
                    if (names_only.equals("1")){
                        jchildren.add(attributeTypeNamesOnly(child.getPrimitive()));
                    }
                    else {
                        // Children use the tree flag, not recursive, to choose full nested JSON
                        // over bare ids.
                        jchildren.add(tree.equals("1")
                                ?
                                Kit.gson.fromJson(child.getPrimitive().toMachineString(true, true, false), JsonObject.class)
                                :
                                new JsonPrimitive(child.getPrimitive().getId())
                        );
                    }
                }
            }

            out.add("attribute_type_children", jchildren);

            // The response is set only on this success path.
            getRequest().setResponseData(out);

        }
    }

    // maximum depth when walking up the parent chain
    static final int RECURSION_PROTECTION = 10;

    /**
     * Finds the rows whose primitive is the given row's composite, which are one level further up.
     * It then recurses into each of them while the incremented depth is at most
     * RECURSION_PROTECTION. run starts at depth 0, so calls receive depths 0 through 10. The call
     * at depth 10 still returns its own rows but goes no further. Counting the direct parents
     * added in run, ancestors are collected up to 12 levels up, and a cycle in the structures ends
     * at that limit.
     */
    private List<AttributeTypeStructure> recursiveAllParentsAdd(AttributeTypeStructure parent, int depth) {
        List<AttributeTypeStructure> parents = getOrStartTransaction().lookup(AttributeTypeStructure.class).byProperty("primitive.id", "$eq", parent.getComposite().getId()).list();
        List<AttributeTypeStructure> allFound = new LinkedList<>(parents);
        depth ++;
        if (depth <= RECURSION_PROTECTION){
            for (AttributeTypeStructure attributeTypeStructure :
                    parents) {
                if (attributeTypeStructure.getComposite() != null){
                    allFound.addAll(recursiveAllParentsAdd(attributeTypeStructure, depth));
                }
            }
        }
        return allFound;
    }

    /**
     * Gives the compact {id, name} form used whenever names_only is "1".
     */
    private JsonObject attributeTypeNamesOnly(AttributeType attributeType){
        JsonObject out = JsonObjectChain
                .newj("id", attributeType.getId())
                .kv("name", attributeType.getName())
                .gimme();
        return out;
    }

}
