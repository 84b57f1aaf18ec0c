/*
 * Creates AttributeTypeView records and applies partial updates to them from a DynStr map.
 * verifyEntry stores attribute_type and attribute_type_view_type as received and converts
 * presentation to text, then calls flushEntry. flushEntry narrows the two references with
 * CastOrNull to their own classes, sets createdAt to the current time and commits in one chain.
 * The update method handles each present key in its own transactionalModify/operativeCommit round.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeView;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeViewType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and partially updates AttributeTypeView records, which pair an AttributeType with an
 * AttributeTypeViewType and a presentation string.
 */
public final class AttributeTypeViewModule extends BaseModule<AttributeTypeView> {

	/**
	 * Hands the owning transactional command and the AttributeTypeView class to BaseModule.
	 */
	public AttributeTypeViewModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, AttributeTypeView.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> data) throws CommandRuntimeException {
		VerifiedArguments verified = new VerifiedArguments();
		// Both references are kept as raw map values; flushEntry resolves each through CastOrNull
		// with its own target class, AttributeType for this key and AttributeTypeViewType for the
		// next.
		verified.put(
			"attribute_type",
			data.get("attribute_type"),
			true
		);

		verified.put(
			"attribute_type_view_type",
			data.get("attribute_type_view_type"),
			true
		);

		// presentation is converted here, so flushEntry's (String) cast receives the result of
		// Kit.toStringOrNull.
		verified.put(
			"presentation",
			Kit.toStringOrNull(data.get("presentation")),
			true
		);

		// A verifyEntry call that does not throw always ends by creating the record.
		return flushEntry(verified);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments verified) throws Error {
		// createdAt is filled from the system clock, not from the input map.
		AttributeTypeView newAttributeTypeView = new AttributeTypeView();


		newAttributeTypeView.transactionalModify(getSessShort())
                .setAttributeType(CastOrNull.get(verified.get("attribute_type"), AttributeType.class))
                .setAttributeTypeViewType(CastOrNull.get(verified.get("attribute_type_view_type"), AttributeTypeViewType.class))
                .setPresentation((String)verified.get("presentation"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

		return newAttributeTypeView;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, DynStr<String, Object> data) throws CommandRuntimeException {
		// The cast requires an AttributeTypeView; another ErasableEntity fails with
		// ClassCastException before any field changes.
		AttributeTypeView _attributeTypeView = (AttributeTypeView)ee;

		// Only keys present in the map are applied. A map holding just presentation, for example,
		// skips both reference blocks and leaves those links unchanged.
		if (data.contains("attribute_type")) {
			_attributeTypeView.transactionalModify(getSessShort())
				.setAttributeType((AttributeType)CastOrNull
					.get(tryForNullOrReturnResource(data.get("attribute_type")), AttributeType.class)
				).operativeCommit();
		}

		// Same handling as attribute_type, but CastOrNull targets AttributeTypeViewType, and the
		// result is cast to that class for the setter.
		if (data.contains("attribute_type_view_type")) {
			_attributeTypeView.transactionalModify(getSessShort())
				.setAttributeTypeViewType((AttributeTypeViewType)CastOrNull
					.get(tryForNullOrReturnResource(data.get("attribute_type_view_type")), AttributeTypeViewType.class)
				).operativeCommit();
		}

		if (data.contains("presentation")) {
			// As on creation, the value is passed through Kit.toStringOrNull after tryForNull, so a
			// number is stored as its text.
			_attributeTypeView.transactionalModify(getSessShort())
				.setPresentation(Kit.toStringOrNull(tryForNull(data.get("presentation"))))
				.operativeCommit();
		}


	}
}
