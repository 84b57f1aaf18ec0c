/*
 * Persistent description of an attribute type: its names, a base type code, an optional
 * verification command, a limits object and a set of list values. Edits go through a transactional
 * copy: transactionalModify asks the session to start one, _getTransactional builds the
 * TAttributeType linked to this entity, and _modifyFromTransactional later copies back only the
 * fields flagged as modified. The other methods render the same state as a map or as strings, with
 * snake_case keys for machine output and camelCase keys in toString.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AttributeType extends ErasableEntity {
    private String name;
    private String machineName;
    private String description;
    private int baseAttributeTypeCode;
    private Command verificationCommand;
    private AttributeTypeLimits limits;
    private Set<AttributeTypeListValue> listValues;

    @Override
    public TErasableEntity _getTransactional() {
        TAttributeType out = new TAttributeType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeType transactionalModify(ISeamlessSession session) {
        // The session's result is cast to TAttributeType; any other type throws
        // ClassCastException.
        return (TAttributeType) session.beginNewTransactionalModify(this);
    }

    /**
     * Each field is copied only when its modified flag is set, so unchanged fields keep their
     * values even if the transactional copy holds null for them. listValues has no branch, so this
     * method never changes it.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        // The argument must be a TAttributeType; any other TResource throws ClassCastException
        // here.
        TAttributeType _tt = (TAttributeType) t;
        if (_tt.getNameModified()) {
            this.name = _tt.getName();
        }
        if (_tt.getMachineNameModified()) {
            this.machineName = _tt.getMachineName();
        }
        if (_tt.getDescriptionModified()) {
            this.description = _tt.getDescription();
        }
        if (_tt.getBaseAttributeTypeCodeModified()) {
            this.baseAttributeTypeCode = _tt.getBaseAttributeTypeCode();
        }
        if (_tt.getVerificationCommandModified()) {
            this.verificationCommand = _tt.getVerificationCommand();
        }
        if (_tt.getLimitsModified()) {
            this.limits = _tt.getLimits();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public String getName() {
        return name;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getDescription() {
        return description;
    }

    public int getBaseAttributeTypeCode() {
        return baseAttributeTypeCode;
    }

    public Command getVerificationCommand() {
        return verificationCommand;
    }

    public AttributeTypeLimits getLimits() {
        return limits;
    }

    public Set<AttributeTypeListValue> getListValues() {
        return listValues;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBaseAttributeTypeCode(int baseAttributeTypeCode) {
        this.baseAttributeTypeCode = baseAttributeTypeCode;
    }

    public void setVerificationCommand(Command verificationCommand) {
        this.verificationCommand = verificationCommand;
    }

    public void setLimits(AttributeTypeLimits limits) {
        this.limits = limits;
    }

    public void setListValues(Set<AttributeTypeListValue> listValues) {
        this.listValues = listValues;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("name", name);
        out.put("machine_name", machineName);
        out.put("description", description);
        out.put("base_attribute_type_code", baseAttributeTypeCode);
        out.put("verification_command_id", Kit.stringifyResourceOrNull(
                verificationCommand, true, false, false, false));
        out.put("limits_id", Kit.stringifyResourceOrNull(limits, true, false, false, false));
        out.put("list_values", Kit.setToJSONArrayStringMachine(
                listValues, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Human-readable form with camelCase keys; unlike toMachineString it always includes
        // deletedAt.
        return "{id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", machineName:" + Kit.stringInQuotsOrNull(machineName) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", baseAttributeTypeCode:" + baseAttributeTypeCode +
                ", verificationCommand:" + Kit.stringifyResourceOrNull(verificationCommand, false, true, false, true) +
                ", limits:" + Kit.stringifyResourceOrNull(limits, false, true, false, true) +
                ", listValues:" + Kit.setToJSONArrayStringMachine(listValues, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json only changes whether keys are quoted. recursive both picks the key name, e.g.
        // verification_command versus verification_command_id, and is passed on to Kit.
        // printDeletedAt false drops the deleted_at pair entirely rather than writing null.
        if (json) {
            return "{\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"machine_name\":" + Kit.stringInQuotsOrNull(machineName) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", \"base_attribute_type_code\":" + baseAttributeTypeCode +
                    ", " + (recursive ? "\"verification_command\":" : "\"verification_command_id\":") +
                    Kit.stringifyResourceOrNull(verificationCommand, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"limits\":" : "\"limits_id\":") +
                    Kit.stringifyResourceOrNull(limits, true, recursive, true, printDeletedAt) +
                    ", \"list_values_array\":" + Kit.setToJSONArrayStringMachine(
                    listValues, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{id:" + id +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", machine_name:" + Kit.stringInQuotsOrNull(machineName) +
                    ", description:" + Kit.stringInQuotsOrNull(description) +
                    ", base_attribute_type_code:" + baseAttributeTypeCode +
                    ", " + (recursive ? "verification_command:" : "verification_command_id:") +
                    Kit.stringifyResourceOrNull(verificationCommand, true, recursive, false, printDeletedAt) +
                    ", " + (recursive ? "limits:" : "limits_id:") +
                    Kit.stringifyResourceOrNull(limits, true, recursive, false, printDeletedAt) +
                    ", list_values_array:" + Kit.setToJSONArrayStringMachine(
                    listValues, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Recursion is chosen per field by a substring search in recursiveFields, which must not
        // be null: "limits,list_values_array" turns on limits_rec and list_values_array_rec but
        // not verification_command_rec. Any string containing "limits", such as "my_limits", also
        // matches.
        boolean verification_command_rec = recursiveFields.contains("verification_command");
        boolean limits_rec = recursiveFields.contains("limits");
        boolean list_values_array_rec = recursiveFields.contains("list_values_array");

        // Unlike toMachineString, the relation keys stay verification_command_id and limits_id
        // whatever the flags. Each flag goes to Kit as its fourth argument, except for list
        // values, where it is the third.
        return "{\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"machine_name\":" + Kit.stringInQuotsOrNull(machineName) +
                ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                ", \"base_attribute_type_code\":" + baseAttributeTypeCode +
                ", " + "\"verification_command_id\":" +
                Kit.stringifyResourceOrNull(verificationCommand, true, false, verification_command_rec, printDeletedAt) +
                ", " + "\"limits_id\":" +
                Kit.stringifyResourceOrNull(limits, true, false, limits_rec, printDeletedAt) +
                ", \"list_values_array\":" + Kit.setToJSONArrayStringMachine(
                listValues, true, list_values_array_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
