/*
 * Creates and updates UnitDocumentType rows, which tie a DocumentType to a Unit along with two
 * Enumeration references, enumeration and draft_enumeration. verifyEntry reads all four references
 * from the script object as ORMResourceWrapper values into VerifiedArguments and calls flushEntry
 * at once. flushEntry unwraps each reference, passes it through CastOrNull, casts it to its entity
 * type and sets everything with a creation time in one transactionalModify/operativeCommit round.
 * modifyErasableEntityByNativeObject updates only the references an entry names, each in its own
 * round.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class UnitDocumentTypeModule extends BaseModule<UnitDocumentType> {

    public UnitDocumentTypeModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, UnitDocumentType.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // No plain values are read; every field is a reference to another ORM entity.
        args.put("document_type", castORMResourceFromNativeObject(entry, "document_type"));
        args.put("unit", castORMResourceFromNativeObject(entry, "unit"));
        // enumeration and draft_enumeration are read the same way and both end up as Enumeration,
        // so either may point to any Enumeration the wrapper holds.
        args.put("enumeration", castORMResourceFromNativeObject(entry, "enumeration"));
        args.put("draft_enumeration", castORMResourceFromNativeObject(entry, "draft_enumeration"));

        // Creation and persistence happen in this single call.
        return flushEntry(args);
    }

    /**
     * All four wrappers must be non-null, because getOrmResource is called on each directly. A
     * missing key therefore stops the chain before operativeCommit is reached. createdAt takes the
     * current time here and is not touched on updates.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        UnitDocumentType _new_udt = new UnitDocumentType();
        _new_udt
                .transactionalModify(getSessShort())
                .setDocumentType((DocumentType) new CastOrNull<DocumentType>()
                        .get(((ORMResourceWrapper) v_arguments.get("document_type")).getOrmResource()))
                .setUnit((Unit) new CastOrNull<Unit>()
                        .get(((ORMResourceWrapper) v_arguments.get("unit")).getOrmResource()))
                .setEnumeration((Enumeration) new CastOrNull<Enumeration>()
                        .get(((ORMResourceWrapper) v_arguments.get("enumeration")).getOrmResource()))
                .setDraftEnumeration((Enumeration) new CastOrNull<Enumeration>()
                        .get(((ORMResourceWrapper) v_arguments.get("draft_enumeration")).getOrmResource()))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        // Returns the instance that just went through operativeCommit.
        return _new_udt;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        // Assumes ee is a UnitDocumentType; any other entity throws ClassCastException.
        UnitDocumentType _udt = (UnitDocumentType) ee;

        // Each present key triggers its own round, in the order document_type, unit, enumeration,
        // draft_enumeration. An entry naming unit and draft_enumeration runs two rounds and keeps
        // the other two references.
        if (entry.containsKey("document_type")) {
            _udt
                    .transactionalModify(getSessShort())
                    .setDocumentType((DocumentType) new CastOrNull<DocumentType>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "document_type"))))
                    .operativeCommit();
        }

        // tryForNullOrReturnResource replaces the direct getOrmResource call used in flushEntry
        // before the CastOrNull and Unit cast.
        if (entry.containsKey("unit")) {
            _udt
                    .transactionalModify(getSessShort())
                    .setUnit((Unit) new CastOrNull<Unit>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "unit"))))
                    .operativeCommit();
        }

        // Updating enumeration never changes draft_enumeration; each has its own key and block.
        if (entry.containsKey("enumeration")) {
            _udt
                    .transactionalModify(getSessShort())
                    .setEnumeration((Enumeration) new CastOrNull<Enumeration>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "enumeration"))))
                    .operativeCommit();
        }

        if (entry.containsKey("draft_enumeration")) {
            _udt
                    .transactionalModify(getSessShort())
                    .setDraftEnumeration((Enumeration) new CastOrNull<Enumeration>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "draft_enumeration"))))
                    .operativeCommit();
        }
    }
}
