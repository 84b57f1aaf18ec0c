/*
 * Creates and updates DocumentAttributeHistory records, each holding a reference to a
 * DocumentAttribute, the earlier data as text and a Client author. verifyEntry reads the two
 * references through castORMResourceFromNativeObject and the text through Kit.toStringOrNull.
 * flushEntry then unwraps the references, stamps the creation time and commits a new entity in the
 * session from getSessShort. modifyErasableEntityByNativeObject updates only the keys present in
 * the entry, with one commit per key.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class DocumentAttributeHistoryModule
        extends BaseModule<DocumentAttributeHistory> {

    public DocumentAttributeHistoryModule(BaseBusinessLogicScope businessLogicScope) {
        super (
                businessLogicScope,
                DocumentAttributeHistory.class
        );
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {

        VerifiedArguments args = new VerifiedArguments();

        /* commit options */
        args.put("document_attribute_structure",    castORMResourceFromNativeObject	(entry, "document_attribute_structure"));
        // old_data is converted to text or null, so any script value can be recorded.
        args.put("old_data", 		 			    Kit.toStringOrNull				(entry.get("old_data")));
        // The author is a resource reference; flushEntry later casts it to Client.
        args.put("author", 		 				    castORMResourceFromNativeObject	(entry, "author"));

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        var _doc_attr_his = new DocumentAttributeHistory();
        // Both wrappers are dereferenced directly, so the "document_attribute_structure" and
        // "author" arguments must be non-null ORMResourceWrapper values. The unwrapped resources
        // go through CastOrNull and are cast to DocumentAttribute and Client.
        _doc_attr_his.transactionalModify(getSessShort())
                .setDocumentAttributeStructure                      (
                        (DocumentAttribute) new CastOrNull<DocumentAttribute>()
                                .get(((ORMResourceWrapper)v_arguments.get("document_attribute_structure"))
                                        .getOrmResource()
                                )
                )
                .setOldData((String) v_arguments.get("old_data"))
                .setAuthor                                          (
                        (Client) new CastOrNull<Client>()
                                .get(((ORMResourceWrapper)v_arguments.get("author"))
                                        .getOrmResource()
                                )
                )
                .setCreatedAt                                       (new Date(System.currentTimeMillis()))
                .operativeCommit();

        // Returns the committed instance itself.
        return _doc_attr_his;
    }

    //модификация сущности DocumentAttributeHistory объектом NativeObject
    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity ee, NativeObject entry
    ) throws JSRuntimeError
    {
        // Any other ErasableEntity subtype throws ClassCastException here.
        var _doc_attr_his = (DocumentAttributeHistory) ee;

        // The reference goes through tryForNullOrReturnResource before CastOrNull, and an absent
        // key leaves the stored link unchanged.
        if (entry.containsKey("document_attribute_structure")) _doc_attr_his.transactionalModify(getSessShort())
                .setDocumentAttributeStructure(
                        (DocumentAttribute) new CastOrNull<DocumentAttribute>()
                                .get(tryForNullOrReturnResource (castORMResourceFromNativeObject(entry, "document_attribute_structure")))
                )
                .operativeCommit();

        // Unlike the create path, no Kit.toStringOrNull conversion is applied, so the String cast
        // relies on tryForNull returning a String or null.
        if (entry.containsKey("old_data")) _doc_attr_his.transactionalModify(getSessShort())
                .setOldData                            (
                        (String) tryForNull(entry.get("old_data"))
                )
                .operativeCommit();

        // The author update is committed on its own, after the structure and old_data updates when
        // those keys are present too.
        if (entry.containsKey("author")) _doc_attr_his.transactionalModify(getSessShort())
                .setAuthor                            (
                        (Client) new CastOrNull<Client>()
                                .get(tryForNullOrReturnResource (castORMResourceFromNativeObject(entry, "author")))
                )
                .operativeCommit();
    }
}
