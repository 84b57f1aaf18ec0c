/*
 * Address type entity holding a name and an int priority. Besides the setters, fields change
 * through a TAddressType: _getTransactional builds one bound to this entity, transactionalModify
 * asks the session for one, and _modifyFromTransactional copies back only the flagged fields. The
 * output methods render name, priority and the inherited id, createdAt and deletedAt. There are no
 * references, so the recursion arguments change nothing.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAddressType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AddressType extends ErasableEntity
{
	// Fields

	private String name; // Адрес регистрации, адрес проживания и тому подобное
	private int priority; // Для приоритизации по важности


	@Override
	public TErasableEntity _getTransactional()
	{
		TAddressType out = new TAddressType();
		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TAddressType transactionalModify(ISeamlessSession session)
	{
		// Throws ClassCastException if the session returns anything other than a TAddressType.
		return (TAddressType) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t)
	{
		TAddressType _tt = (TAddressType) t;

		// Only fields whose Modified flag is set are overwritten; id is never taken from the
		// transactional.
		if ( _tt.getNameModified() ) name = _tt.getName();
		if ( _tt.getPriorityModified() ) priority = _tt.getPriority();

		if ( _tt.getCreatedAtModified() ) createdAt = _tt.getCreatedAt();
		if ( _tt.getDeletedAtModified() ) deletedAt = _tt.getDeletedAt();
	}


	// Fields reading

	public String getName()
	{
		return name;
	}

	public int getPriority()
	{
		return priority;
	}


	// Fields writing

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}


	// Utils

	@Override public Map<String, Object> fieldsAsMap()
	{
		// id is left out, priority is autoboxed, and the timestamps go in as raw objects.
		Map<String, Object> out = new HashMap<>();
		out.put("name", name);
		out.put("priority", priority);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);

		return out;
	}
	
	@Override public String toString()
	{
		return "{" +
				"id:" + id +
				", name:" + Kit.stringInQuotsOrNull(name) +
				", priority:" + priority +
				", createdAt:" + Kit.timestampOrNull(createdAt) +
				", deletedAt:" + Kit.timestampOrNull(deletedAt) +
				"}";
	}

	@Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt)
	{
		// recursive has no effect because there are no referenced entities; json only toggles key
		// quoting, and deleted_at appears only when printDeletedAt is set.
		if (json)
			return "{\"id\":" + id +
					", \"name\":" + Kit.stringInQuotsOrNull(name) +
					", \"priority\":" + priority +
					", \"created_at\":" + Kit.timestampOrNull(createdAt) +
					(printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
					'}';

		return "{id:" + id +
				", name:" + Kit.stringInQuotsOrNull(name) +
				", priority:" + priority +
				", created_at:" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
				'}';
	}

	@Override public String toMachineStringJson(String recursiveFields, boolean printDeletedAt)
	{
		// recursiveFields is never read, so even null is accepted; the result matches
		// toMachineString with json=true.
		return "{\"id\":" + id +
				", \"name\":" + Kit.stringInQuotsOrNull(name) +
				", \"priority\":" + priority +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
				'}';
	}
}
