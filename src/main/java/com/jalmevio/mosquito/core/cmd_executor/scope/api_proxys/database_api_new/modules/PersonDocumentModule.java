/*
 * Creates and updates PersonDocument entities from a DynStr of named input values. verifyEntry
 * reads eight keys, converts the text fields with Kit.toStringOrNull and the two dates with
 * castCalendarFromNativeObject, and passes the person and document-type references through as
 * given. It then hands the collected VerifiedArguments straight to flushEntry, which builds a new
 * entity and sets all eight fields plus a creation time inside one
 * transactionalModify/operativeCommit pair on the getSessShort() session.
 * modifyErasableEntityByNativeObject changes an existing entity, touching only the keys present in
 * the input and committing each one separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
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

@SuppressWarnings("WeakerAccess")
public final class PersonDocumentModule extends BaseModule<PersonDocument> {

    /**
     * Passes the command and PersonDocument.class to BaseModule; this class keeps no fields of its
     * own.
     */
    public PersonDocumentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, PersonDocument.class);
    }

    /**
     * Every key is read with dynamic.get whether or not it is present, and every put here carries
     * the flag true. Each value is converted before it is stored, except the two references.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // The person and person_document_type values are stored unconverted; they are only
        // narrowed in flushEntry, where CastOrNull.get maps them to Person and PersonDocumentType.
        args.put("person", dynamic.get("person"), true);
        args.put("person_document_type", dynamic.get("person_document_type"), true);
        args.put("series", Kit.toStringOrNull(dynamic.get("series")), true);
        args.put("number", Kit.toStringOrNull(dynamic.get("number")), true);
        args.put("issuer_code", Kit.toStringOrNull(dynamic.get("issuer_code")), true);
        args.put("issuer_name", Kit.toStringOrNull(dynamic.get("issuer_name")), true);
        // flushEntry later casts both dates to LocalDate, so castCalendarFromNativeObject must
        // yield a LocalDate or null here, or that cast throws ClassCastException.
        args.put("issuer_date", castCalendarFromNativeObject(dynamic, "issuer_date"), true);
        args.put("valid_date", castCalendarFromNativeObject(dynamic, "valid_date"), true);
        // Creation goes straight from these conversions into flushEntry, so the Resource returned
        // is the newly built PersonDocument.
        return flushEntry(args);
    }

    /**
     * Reads the values back under the same key strings verifyEntry stored them with, so the two
     * key lists must be kept in step. The String and LocalDate casts throw ClassCastException for
     * a non-null value of any other type.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error{
        PersonDocument newPersonDocument = new PersonDocument();
        // All setters run between one transactionalModify and one operativeCommit, so the fields
        // and createdAt, taken from System.currentTimeMillis(), are applied together. This module
        // sets createdAt only here, never in the update method.
        newPersonDocument
                .transactionalModify(getSessShort())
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

    /**
     * Applies a partial update: a key missing from dynamic leaves its field as it is, while a key
     * that is present is always written, its value first passed through tryForNull or
     * tryForNullOrReturnResource. Each field gets its own transactionalModify/operativeCommit
     * pair, applied in the order of the if-blocks. For example, input holding only number and
     * valid_date gives two rounds, number first, then valid_date.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // The cast throws ClassCastException unless the caller passes a PersonDocument.
        PersonDocument _personDocument = (PersonDocument) ee;
        // References go through tryForNullOrReturnResource rather than tryForNull before
        // CastOrNull.get narrows them to Person; the document type below is handled the same way.
        if (dynamic.contains("person")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setPerson(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(dynamic.get("person")),
                                    Person.class
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("person_document_type")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setPersonDocumentType(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(dynamic.get("person_document_type")),
                                    PersonDocumentType.class
                            )
                    )
                    .operativeCommit();
        }
        // As in verifyEntry, the value is run through Kit.toStringOrNull after tryForNull, so a
        // number is stored as its text.
        if (dynamic.contains("series")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setSeries(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("series")
                            ))
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("number")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setNumber(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("number")
                            ))
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("issuer_code")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setIssuerCode(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("issuer_code")
                            ))
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("issuer_name")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setIssuerName(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("issuer_name")
                            ))
                    )
                    .operativeCommit();
        }

        // Unlike the text fields, dates are converted by castCalendarFromNativeObject first, and
        // the result is then passed to tryForNull and cast to LocalDate.
        if (dynamic.contains("issuer_date")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setIssuerDate(
                            (LocalDate) tryForNull(
                                    castCalendarFromNativeObject(dynamic, "issuer_date")
                            )
                    )
                    .operativeCommit();
        }
        // valid_date is set independently of issuer_date; no ordering between the two dates is
        // checked here.
        if (dynamic.contains("valid_date")) {
            _personDocument
                    .transactionalModify(getSessShort())
                    .setValidDate(
                            (LocalDate) tryForNull(
                                    castCalendarFromNativeObject(dynamic, "valid_date")
                            )
                    )
                    .operativeCommit();
        }
    }

}
