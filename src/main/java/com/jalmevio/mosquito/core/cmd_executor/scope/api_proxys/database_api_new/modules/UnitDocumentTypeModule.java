/*
 * Creates and updates UnitDocumentType entities, which bind a DocumentType to a Unit together with
 * two Enumeration references, enumeration and draft_enumeration. verifyEntry copies all four raw
 * values into VerifiedArguments without conversion and calls flushEntry. There each value is
 * checked against its entity class with CastOrNull.get and set on a new entity in one
 * transactionalModify/operativeCommit block. modifyErasableEntityByNativeObject updates only the
 * keys present, committing each separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UnitDocumentTypeModule extends BaseModule<UnitDocumentType> {

    public UnitDocumentTypeModule(TransactionalCommand controller) {
        // UnitDocumentType.class tells BaseModule which entity type this module handles.
        super(controller, UnitDocumentType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        // All four keys pass true as the third flag, and no value is converted here, so the
        // references are type-checked only in flushEntry.
        args.put("document_type", dynamic.get("document_type"), true);
        args.put("unit", dynamic.get("unit"), true);
        args.put("enumeration", dynamic.get("enumeration"), true);
        args.put("draft_enumeration", dynamic.get("draft_enumeration"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        UnitDocumentType newUnitDocumentType = new UnitDocumentType();
        // enumeration and draft_enumeration are both cast to Enumeration, and nothing here
        // requires them to differ, so one Enumeration may fill both. createdAt is set to the time
        // of this call.
        newUnitDocumentType
                .transactionalModify(getSessShort())
                .setDocumentType((DocumentType) CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
                .setUnit((Unit) CastOrNull.get(v_arguments.get("unit"), Unit.class))
                .setEnumeration((Enumeration)CastOrNull.get(v_arguments.get("enumeration"), Enumeration.class))
                .setDraftEnumeration((Enumeration) CastOrNull.get(v_arguments.get("draft_enumeration"), Enumeration.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newUnitDocumentType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // ee must be a UnitDocumentType, otherwise this cast throws ClassCastException.
        UnitDocumentType _unitDocumentType = (UnitDocumentType) ee;

        // Every key follows the same path: the raw value goes through tryForNullOrReturnResource
        // and then CastOrNull.get with the target class. The four checks run in fixed order, each
        // opening and committing its own modification, and absent keys are left unchanged.
        if (dynamic.contains("document_type"))
            _unitDocumentType.transactionalModify(getSessShort())
                    .setDocumentType((DocumentType) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type")), DocumentType.class))
                    .operativeCommit();

        if (dynamic.contains("unit"))
            _unitDocumentType.transactionalModify(getSessShort())
                    .setUnit((Unit) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit")), Unit.class))
                    .operativeCommit();

        if (dynamic.contains("enumeration"))
            _unitDocumentType.transactionalModify(getSessShort())
                    .setEnumeration((Enumeration) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("enumeration")), Enumeration.class))
                    .operativeCommit();

        if (dynamic.contains("draft_enumeration"))
            _unitDocumentType.transactionalModify(getSessShort())
                    .setDraftEnumeration((Enumeration) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("draft_enumeration")), Enumeration.class))
                    .operativeCommit();
    }
}
