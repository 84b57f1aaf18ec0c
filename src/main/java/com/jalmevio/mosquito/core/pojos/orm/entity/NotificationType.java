/*
 * Holds a notification type: a name, a machine name, a description and a link to one Command, plus
 * the inherited createdAt and deletedAt. Changes are staged on a TNotificationType obtained
 * through transactionalModify and applied by _modifyFromTransactional, which copies only the
 * flagged fields. The remaining methods render the same fields as a column map, a debug string and
 * snake_case machine strings, where Kit is called for the command and stringInQuotsOrNull for the
 * three text fields.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNotificationType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NotificationType extends ErasableEntity {

    private String name;
    private String machineName;
    private String description;
    private Command command;

    /**
     * Returns a new TNotificationType bound to this entity through setAppropriateResource; each
     * call gives a separate copy.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNotificationType out = new TNotificationType();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast throws ClassCastException if the session returns a transactional of another type.
     */
    @Override
    public TNotificationType transactionalModify(ISeamlessSession session) {
        return (TNotificationType)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Any other TResource subtype fails this cast before any field changes.
        TNotificationType _tt = (TNotificationType)t;

        // Only fields whose modified flag is set are copied, so an unflagged field keeps its
        // current value here, including the inherited timestamps below.
        if (_tt.getNameModified()) name = _tt.getName();
        if (_tt.getMachineNameModified()) machineName = _tt.getMachineName();
        if (_tt.getDescriptionModified()) description = _tt.getDescription();
        if (_tt.getCommandModified()) command = _tt.getCommand();

        if (_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
    }

    //getters

    public String getName() {
        return name;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getDescription() {
        return description;
    }

    public Command getCommand() {
        return command;
    }

    //setters

    public void setName(String name) {
        this.name = name;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    //MapApplicable overriding

    @Override
    public Map<String, Object> fieldsAsMap() {
        // The three strings go in unchanged, null included. Only command is turned into a string
        // through Kit, and deleted_at is always present.
        Map<String, Object> out = new HashMap<>();
        out.put("name", this.name);
        out.put("machine_name", this.machineName);
        out.put("description", this.description);
        out.put("command_id", Kit.stringifyResourceOrNull(this.command, true, false, false, false));
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    //Stringifyable overriding

    @Override
    public String toString() {
        // Text fields go through stringInQuotsOrNull. The command goes through Kit with the false,
        // true, false, true flags that every entity's toString in this package uses.
        return "{id:" + this.id + ", name:" + Kit.stringInQuotsOrNull(this.name) + ", machineName:" + Kit.stringInQuotsOrNull(this.machineName) + ", description:" + Kit.stringInQuotsOrNull(this.description) + ", command:" + Kit.stringifyResourceOrNull(command, false, true, false, true) + ", createdAt:" + Kit.timestampOrNull(this.createdAt) + ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json only toggles quoting of keys. recursive renames the key from command_id to command
        // and is passed to Kit, and printDeletedAt removes the deleted_at pair and is forwarded to
        // Kit.
        if (json) {
            return "{\"id\":" + this.id + ", \"name\":" + Kit.stringInQuotsOrNull(this.name) + ", \"machine_name\":" + Kit.stringInQuotsOrNull(this.machineName) + ", \"description\":" + Kit.stringInQuotsOrNull(this.description) + ", " + (recursive ? "\"command\":" : "\"command_id\":") + Kit.stringifyResourceOrNull(command, true, recursive, true, printDeletedAt) + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
        return "{id:" + this.id + ", name:" + Kit.stringInQuotsOrNull(this.name) + ", machine_name:" + Kit.stringInQuotsOrNull(this.machineName) + ", description:" + Kit.stringInQuotsOrNull(this.description) + ", " + (recursive ? "command:" : "command_id:") + Kit.stringifyResourceOrNull(command, true, recursive, false, printDeletedAt) + ", created_at:" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // command_rec is true whenever recursiveFields contains "command" anywhere, for example
        // "command" or "commands". The key stays command_id either way, and a null recursiveFields
        // throws NullPointerException.
        boolean command_rec = recursiveFields.contains("command");
        return "{\"id\":" + this.id + ", \"name\":" + Kit.stringInQuotsOrNull(this.name) + ", \"machine_name\":" + Kit.stringInQuotsOrNull(this.machineName) + ", \"description\":" + Kit.stringInQuotsOrNull(this.description) + ", " + "\"command_id\":" + Kit.stringifyResourceOrNull(command, true, command_rec, true, printDeletedAt) + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }
}
