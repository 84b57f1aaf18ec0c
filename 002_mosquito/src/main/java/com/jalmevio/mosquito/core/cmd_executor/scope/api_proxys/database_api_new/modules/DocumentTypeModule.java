/*
 * Creates and updates DocumentType entities from a loosely typed key-value map. On creation,
 * verifyEntry reads each known key, converting the text fields and code, and collects them in a
 * VerifiedArguments set. It then hands that set to flushEntry, which builds a new entity and
 * writes every field plus a creation time in one transactionalModify and operativeCommit chain. On
 * update, modifyErasableEntityByNativeObject touches only the keys present in the map. Both paths
 * use the session returned by getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeModule extends BaseModule<DocumentType> {

    public DocumentTypeModule(TransactionalCommand transactionalCommandRef) {
        super(transactionalCommandRef, DocumentType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        VerifiedArguments _v_arguments = new VerifiedArguments();

        // Only name and presentation are registered with false as the third argument; every other
        // field passes true.
        _v_arguments.put("name",                 Kit.toStringOrNull(nativeObject.get("name")),                false);
        _v_arguments.put("short_name",           Kit.toStringOrNull(nativeObject.get("short_name")),          true);
        // code is read through castIntegerFromNativeObject rather than taken raw, and flushEntry
        // later casts the stored value to Integer.
        _v_arguments.put("code",                 castIntegerFromNativeObject(nativeObject, "code"),           true);
        _v_arguments.put("default_header",       Kit.toStringOrNull(nativeObject.get("default_header")),      true);
        // The two type references are stored as received; CastOrNull.get turns them into
        // SecrecyType and UrgencyType only in flushEntry.
        _v_arguments.put("secrecy_type",         nativeObject.get("secrecy_type"),                            true);
        _v_arguments.put("urgency_type",         nativeObject.get("urgency_type"),                            true);
        _v_arguments.put("presentation",         Kit.toStringOrNull(nativeObject.get("presentation")),        false);

        // Creation always ends here: the collected arguments go straight to flushEntry, whose new
        // entity is the result.
        return flushEntry(_v_arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        DocumentType _r =  new DocumentType();
        // All fields are written in a single modify-and-commit chain; createdAt is stamped with
        // the current system time in milliseconds and is set only on this path, never on update.
        _r.transactionalModify(getSessShort())
            .setName((String)v_arguments.get("name"))
            .setShortName((String)v_arguments.get("short_name"))
            .setCode((Integer)v_arguments.get("code"))
            .setDefaultHeader((String)v_arguments.get("default_header"))
            .setSecrecyType(CastOrNull.get(v_arguments.get("secrecy_type"), SecrecyType.class))
            .setUrgencyType(CastOrNull.get(v_arguments.get("urgency_type"), UrgencyType.class))
            .setPresentation((String)v_arguments.get("presentation"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return _r;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        DocumentType _r = (DocumentType)erasableEntity;

        // Each key is tested with contains, so an absent key leaves its field unchanged while a
        // present key, even one holding null, goes through tryForNull; each present field is
        // written in its own modify and commit round, in the order of these blocks.
        if (nativeObject.contains("name")){
            // The raw value is cast to String here, without the Kit.toStringOrNull conversion
            // applied on creation.
            _r
            .transactionalModify(getSessShort())
                .setName((String)tryForNull(nativeObject.get("name")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("short_name")){
            _r
            .transactionalModify(getSessShort())
                .setShortName((String)tryForNull(nativeObject.get("short_name")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("code")){
            // code is converted by castIntegerFromNativeObject before tryForNull sees it, whereas
            // the text fields reach tryForNull raw.
            _r
            .transactionalModify(getSessShort())
                .setCode((Integer)tryForNull(castIntegerFromNativeObject(nativeObject, "code")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("default_header")){
            _r
            .transactionalModify(getSessShort())
                .setDefaultHeader((String)tryForNull(nativeObject.get("default_header")))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("secrecy_type")){
            // References go through tryForNullOrReturnResource instead of tryForNull, and
            // CastOrNull.get then narrows the result to SecrecyType; urgency_type below follows
            // the same pattern.
            _r
            .transactionalModify(getSessShort())
                .setSecrecyType((SecrecyType)CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("secrecy_type")), SecrecyType.class))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("urgency_type")){
            _r
            .transactionalModify(getSessShort())
                .setUrgencyType((UrgencyType)CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("urgency_type")), UrgencyType.class))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("presentation")){
            _r
            .transactionalModify(getSessShort())
                .setPresentation((String)tryForNull(nativeObject.get("presentation")))
            .operativeCommit()
            ;
        }
    }
}
