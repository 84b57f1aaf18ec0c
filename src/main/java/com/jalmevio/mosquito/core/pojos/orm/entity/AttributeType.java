/*
 * Attribute type entity holding a readable name, a machine name, a description, an int base type
 * code and a reference to a Command entity. Besides the setters, fields change through a
 * TAttributeType: _getTransactional builds one bound to this entity, transactionalModify asks the
 * session for one, and _modifyFromTransactional copies back only the flagged fields. The output
 * methods render these fields with the inherited id, createdAt and deletedAt. verificationCommand
 * is the only reference, written either as an id or expanded through Kit.stringifyResourceOrNull,
 * depending on the recursion arguments.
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

public class AttributeType extends ErasableEntity
{
	// Fields

	private String name; // Что это вообще за поле? (читаемое)
	private String machineName; // И для машинной обработки код этого поля
	private String description;
	/**
	 * A plain int, so an unset code reads as 0 and is printed unquoted in every form.
	 */
	private int baseAttributeTypeCode;
	private Command verificationCommand; // Как правильно вычислить, подходит ли она?


	@Override
	public TErasableEntity _getTransactional()
	{
		TAttributeType out = new TAttributeType();
		// The fresh TAttributeType is bound to this entity before being returned under the base
		// TErasableEntity type.
		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TAttributeType transactionalModify(ISeamlessSession session)
	{
		// The cast throws ClassCastException if the session returns a different TResource subtype.
		return (TAttributeType) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t)
	{
		// A t of another type fails this cast before any field changes.
		TAttributeType _tt = (TAttributeType) t;

		if ( _tt.getNameModified() ) name = _tt.getName();
		if ( _tt.getMachineNameModified() ) machineName = _tt.getMachineName();
		if ( _tt.getDescriptionModified() ) description = _tt.getDescription();
		if ( _tt.getBaseAttributeTypeCodeModified() ) baseAttributeTypeCode = _tt.getBaseAttributeTypeCode();
		// A flagged null verificationCommand replaces the current one, and every output then shows
		// it as null.
		if ( _tt.getVerificationCommandModified() ) verificationCommand = _tt.getVerificationCommand();

		// The inherited timestamps follow the same flag rule, and id is never copied.
		if ( _tt.getCreatedAtModified() ) createdAt = _tt.getCreatedAt();
		if ( _tt.getDeletedAtModified() ) deletedAt = _tt.getDeletedAt();
	}


	// Fields reading

	public String getName()
	{
		return name;
	}

	public String getMachineName()
	{
		return machineName;
	}

	public String getDescription()
	{
		return description;
	}

	public int getBaseAttributeTypeCode()
	{
		return baseAttributeTypeCode;
	}

	public Command getVerificationCommand()
	{
		return verificationCommand;
	}


	// Fields writing

	public void setName(String name)
	{
		this.name = name;
	}

	public void setMachineName(String machineName)
	{
		this.machineName = machineName;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setBaseAttributeTypeCode(int baseAttributeTypeCode)
	{
		this.baseAttributeTypeCode = baseAttributeTypeCode;
	}

	public void setVerificationCommand(Command verificationCommand)
	{
		this.verificationCommand = verificationCommand;
	}


	// Utils

	@Override public Map<String, Object> fieldsAsMap()
	{
		// id is left out; the command goes in under verification_command_id via Kit with
		// recursion, JSON and deletedAt flags off.
		Map<String, Object> out = new HashMap<>();
		out.put("name", name);
		out.put("machine_name", machineName);
		out.put("description", description);
		out.put("base_attribute_type_code", baseAttributeTypeCode);
		out.put("verification_command_id", Kit.stringifyResourceOrNull(verificationCommand, true, false, false, false));
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);

		return out;
	}

	@Override public String toString()
	{
		// Debug form with camelCase keys; it always prints deletedAt and asks Kit for the command
		// with recursion and deletedAt on.
		return "{" +
				"id:" + id +
				", name:" + Kit.stringInQuotsOrNull(name) +
				", machineName:" + Kit.stringInQuotsOrNull(machineName) +
				", description:" + Kit.stringInQuotsOrNull(description) +
				", baseAttributeTypeCode:" + baseAttributeTypeCode +
				", verificationCommand:" + Kit.stringifyResourceOrNull(verificationCommand, false, true, false, true) +
				", createdAt:" + Kit.timestampOrNull(createdAt) +
				", deletedAt:" + Kit.timestampOrNull(deletedAt) +
				"}";
	}

	@Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt)
	{
		// recursive renames the key from verification_command_id to verification_command and is
		// passed on to Kit; json switches key quoting and Kit's JSON flag.
		if (json)
			return "{\"id\":" + id +
					", \"name\":" + Kit.stringInQuotsOrNull(name) +
					", \"machine_name\":" + Kit.stringInQuotsOrNull(machineName) +
					", \"description\":" + Kit.stringInQuotsOrNull(description) +
					", \"base_attribute_type_code\":" + baseAttributeTypeCode +
					", " + (recursive ? "\"verification_command\":" : "\"verification_command_id\":") + Kit.stringifyResourceOrNull(verificationCommand, true, recursive, true, printDeletedAt) +
					", \"created_at\":" + Kit.timestampOrNull(createdAt) +
					(printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
					'}';

		// Bare-key form with the same field order; deleted_at is appended only when printDeletedAt
		// is true.
		return "{id:" + id +
				", name:" + Kit.stringInQuotsOrNull(name) +
				", machine_name:" + Kit.stringInQuotsOrNull(machineName) +
				", description:" + Kit.stringInQuotsOrNull(description) +
				", base_attribute_type_code:" + baseAttributeTypeCode +
				", " + (recursive ? "verification_command:" : "verification_command_id:") + Kit.stringifyResourceOrNull(verificationCommand, true, recursive, false, printDeletedAt) +
				", created_at:" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
				'}';
	}

	@Override public String toMachineStringJson(String recursiveFields, boolean printDeletedAt)
	{
		// Substring match, so any recursiveFields containing "verification_command", such as
		// "client,verification_command", expands the command; a null recursiveFields throws
		// NullPointerException.
		boolean verification_command_rec = recursiveFields.contains("verification_command");

		// The key stays verification_command_id even when the command is expanded, unlike the
		// recursive branch of toMachineString.
		return "{" + "\"id\":" + id +
				", \"name\":" + Kit.stringInQuotsOrNull(name) +
				", \"machine_name\":" + Kit.stringInQuotsOrNull(machineName) +
				", \"description\":" + Kit.stringInQuotsOrNull(description) +
				", \"base_attribute_type_code\":" + baseAttributeTypeCode +
				", " + "\"verification_command_id\":" + Kit.stringifyResourceOrNull(verificationCommand, true, verification_command_rec, true, printDeletedAt) +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
				'}';
	}
}
