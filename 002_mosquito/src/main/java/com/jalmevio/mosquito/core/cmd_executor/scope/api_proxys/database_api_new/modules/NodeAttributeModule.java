/*
 * Creates and edits NodeAttribute records from a DynStr of named values. verifyEntry copies the
 * client and document_attribute entries into VerifiedArguments and hands them to flushEntry.
 * flushEntry builds a new NodeAttribute and sets both links plus a creation time inside one
 * transactionalModify/operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject updates an existing record and touches only the keys present
 * in the DynStr.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeAttributeModule extends BaseModule<NodeAttribute> {

    public NodeAttributeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, NodeAttribute.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Both keys are read raw from the DynStr; their conversion to Client and DocumentAttribute
        // happens later in flushEntry through CastOrNull.
        VerifiedArguments args = new VerifiedArguments();
        
        args.put("client", dynamic.get("client"), true);
        args.put("document_attribute", dynamic.get("document_attribute"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        NodeAttribute newNodeAttribute = new NodeAttribute();
        
        // createdAt is set only here, from the system clock; modifyErasableEntityByNativeObject
        // never changes it.
        newNodeAttribute.transactionalModify(this.getSessShort())
            .setClient((Client) CastOrNull.get(v_arguments.get("client"), Client.class))
            .setDocumentAttribute((DocumentAttribute) CastOrNull.get(v_arguments.get("document_attribute"), DocumentAttribute.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        return newNodeAttribute;
    }
    
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Any ErasableEntity that is not a NodeAttribute raises ClassCastException at this cast.
        NodeAttribute _nodeAttribute = (NodeAttribute) ee;
        
        // An absent key leaves its field untouched, while a present key gets its own
        // transactionalModify/operativeCommit pair, so changing both fields commits twice, client
        // first.
        if(dynamic.contains("client")) {
            _nodeAttribute.transactionalModify(this.getSessShort())
                .setClient((Client) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("client")), Client.class))
            .operativeCommit();
        }
        
        if(dynamic.contains("document_attribute")) {
            _nodeAttribute.transactionalModify(this.getSessShort())
                .setDocumentAttribute((DocumentAttribute) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_attribute")), DocumentAttribute.class))
            .operativeCommit();
        }
    }
}
