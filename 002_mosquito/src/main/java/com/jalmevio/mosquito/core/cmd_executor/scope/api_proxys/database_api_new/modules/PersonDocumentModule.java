/*
 * Builds or updates PersonDocument records, which tie a person and a document type to a series,
 * number, issuer details and two dates. verifyEntry string-converts the text fields, turns the two
 * dates into calendar values through castCalendarFromNativeObject, keeps the references as
 * received, and passes everything to flushEntry. flushEntry creates the entity with the current
 * time in one transactionalModify chain. modifyErasableEntityByNativeObject updates only the keys
 * present in the map, running one modify and commit round per key on the session from
 * getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonDocument;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Натив-ориентированый модуль для {@link PersonDocument}
 */
public final class PersonDocumentModule extends BaseModule<PersonDocument> {

    /**
     * Binds the base module to PersonDocument via its class token.
     */
    public PersonDocumentModule(TransactionalCommand toolbox) {
        super(toolbox, PersonDocument.class);
    }

    @Override
    protected Resource verifyEntry(final DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        final VerifiedArguments arguments = new VerifiedArguments();

        // person and person_document_type are references and stay unconverted because flushEntry
        // casts them with CastOrNull.get. Every entry in this method is put with the flag true.
        arguments.put("person", nativeObject.get("person"), true);
        arguments.put("person_document_type", nativeObject.get("person_document_type"), true);
        // The four text fields are converted with Kit.toStringOrNull because flushEntry casts each
        // one to String. Storing a raw non-string value under these keys would make those casts
        // throw.
        arguments.put("series", Kit.toStringOrNull(nativeObject.get("series")), true);
        arguments.put("number", Kit.toStringOrNull(nativeObject.get("number")), true);
        arguments.put("issuer_code", Kit.toStringOrNull(nativeObject.get("issuer_code")), true);
        arguments.put("issuer_name", Kit.toStringOrNull(nativeObject.get("issuer_name")), true);
        // issuer_date and valid_date go through castCalendarFromNativeObject. The (LocalDate)
        // casts in flushEntry and in the update method require that helper to return a Joda
        // LocalDate or null.
        arguments.put("issuer_date", castCalendarFromNativeObject(nativeObject, "issuer_date"), true);
        arguments.put("valid_date", castCalendarFromNativeObject(nativeObject, "valid_date"), true);

        // The keys read in flushEntry must match these eight names exactly, since lookup is by
        // string.
        return flushEntry(arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        final PersonDocument newPersonDocument = new PersonDocument();
        // The chain sets all eight input fields plus createdAt before operativeCommit. createdAt
        // comes from the system clock rather than the map. A new field needs a setter here as well
        // as a put in verifyEntry.
        newPersonDocument.transactionalModify(getSessShort())
                .setPerson(CastOrNull.get(v_arguments.get("person"), Person.class))
                .setPersonDocumentType(CastOrNull.get(v_arguments.get("person_document_type"), PersonDocumentType.class))
                .setSeries((String) v_arguments.get("series"))
                .setNumber((String) v_arguments.get("number"))
                .setIssuerCode((String) v_arguments.get("issuer_code"))
                .setIssuerName((String) v_arguments.get("issuer_name"))
                .setIssuerDate((LocalDate) v_arguments.get("issuer_date"))
                .setValidDate((LocalDate) v_arguments.get("valid_date"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newPersonDocument;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        // Throws ClassCastException if the entity passed in is not a PersonDocument.
        final PersonDocument _personDocument = (PersonDocument) ee;

        // person and person_document_type go through tryForNullOrReturnResource, while the text
        // and date fields use tryForNull. A map with only number and valid_date changes just those
        // two fields.
        if (nativeObject.contains("person")) {
            _personDocument.transactionalModify(getSessShort())
                    .setPerson(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("person")), Person.class))
                    .operativeCommit();
        }
        if (nativeObject.contains("person_document_type")) {
            _personDocument.transactionalModify(getSessShort())
                    .setPersonDocumentType(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("person_document_type")), PersonDocumentType.class))
                    .operativeCommit();
        }
        // Text updates cast the map value to String directly, without the Kit.toStringOrNull step
        // used at creation. A non-string value under these keys throws ClassCastException here.
        if (nativeObject.contains("series")) {
            _personDocument.transactionalModify(getSessShort())
                    .setSeries((String) tryForNull(nativeObject.get("series")))
                    .operativeCommit();
        }
        if (nativeObject.contains("number")) {
            _personDocument.transactionalModify(getSessShort())
                    .setNumber((String) tryForNull(nativeObject.get("number")))
                    .operativeCommit();
        }
        if (nativeObject.contains("issuer_code")) {
            _personDocument.transactionalModify(getSessShort())
                    .setIssuerCode((String) tryForNull(nativeObject.get("issuer_code")))
                    .operativeCommit();
        }
        if (nativeObject.contains("issuer_name")) {
            _personDocument.transactionalModify(getSessShort())
                    .setIssuerName((String) tryForNull(nativeObject.get("issuer_name")))
                    .operativeCommit();
        }
        // Dates are converted with the same calendar helper as at creation before the LocalDate
        // cast, so update and insert accept the same input form.
        if (nativeObject.contains("issuer_date")) {
            _personDocument.transactionalModify(getSessShort())
                    .setIssuerDate((LocalDate) tryForNull(castCalendarFromNativeObject(nativeObject, "issuer_date")))
                    .operativeCommit();
        }
        if (nativeObject.contains("valid_date")) {
            _personDocument.transactionalModify(getSessShort())
                    .setValidDate((LocalDate) tryForNull(castCalendarFromNativeObject(nativeObject, "valid_date")))
                    .operativeCommit();
        }
    }
}
