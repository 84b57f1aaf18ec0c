/*
 * Creates and edits BaseAttributeType records, made of a name, a machine name and an integer code.
 * verifyEntry reads the three fields, converting the strings with Kit.toStringOrNull and the code
 * with castIntegerFromNativeObject. flushEntry sets them, with the creation time, in one
 * modify-commit chain. modifyErasableEntityByNativeObject edits only the keys present in the
 * input, one commit per field.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.BaseAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class BaseAttributeTypeModule extends BaseModule <BaseAttributeType>{
    public BaseAttributeTypeModule(TransactionalCommand tCommand) {
        super(tCommand, BaseAttributeType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {

        VerifiedArguments args = new VerifiedArguments();

        // In the modules above, false is used only for name; here all three keys take it.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")),         false);
        args.put("machine_name", Kit.toStringOrNull(dynamic.get("machine_name")), false);


        args.put("code", castIntegerFromNativeObject(dynamic, "code"),         false);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        // The code is cast to Integer as converted in verifyEntry. Creation sets all three fields
        // in one chain, unlike edits, which commit per field.
        BaseAttributeType newBaseAttributeType = new BaseAttributeType();
        newBaseAttributeType
                .transactionalModify(getSessShort())

                .setName((String) v_arguments.get("name"))
                .setMachineName((String) v_arguments.get("machine_name"))

                .setCode((Integer) v_arguments.get("code"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();


        return newBaseAttributeType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        BaseAttributeType _baseAttributeType = (BaseAttributeType)ee;

        if (dynamic.contains("name"))          _baseAttributeType.transactionalModify(getSessShort())
                                                .setName((String) tryForNull(dynamic.get("name")))
                                                .operativeCommit();
        if (dynamic.contains("machine_name"))  _baseAttributeType.transactionalModify(getSessShort())
                                                .setMachineName((String) tryForNull(dynamic.get("machine_name")))
                                                .operativeCommit();

        // code is converted with castIntegerFromNativeObject before tryForNull, while the two
        // string fields are cast from the tryForNull result directly, without Kit.toStringOrNull.
        if (dynamic.contains("code"))  _baseAttributeType.transactionalModify(getSessShort())
                                                .setCode((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "code")))
                                                .operativeCommit();
    }
}
