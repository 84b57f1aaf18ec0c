/*
 * Creates and updates PersonPost entities, each linking a Person, a Document and a UnitPost with a
 * start date, a stop date and a text description. verifyEntry stores the three references
 * unconverted, converts the dates with castCalendarFromNativeObject and the description with
 * Kit.toStringOrNull. It then hands everything to flushEntry, which builds the entity, sets a
 * creation time and commits once. modifyErasableEntityByNativeObject changes an existing
 * PersonPost only for keys present in the input, each in its own
 * transactionalModify/operativeCommit pair.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonPost;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class PersonPostModule extends BaseModule<PersonPost> {

    /**
     * Passes the command and PersonPost.class to BaseModule.
     */
    public PersonPostModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, PersonPost.class);
    }

    /**
     * All six keys are read with dynamic.get and put with the flag true. The result goes straight
     * to flushEntry, so the returned Resource is the new PersonPost.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // person, document and unit_post are stored raw and narrowed by CastOrNull.get in
        // flushEntry to Person, Document and UnitPost.
        args.put("person", dynamic.get("person"), true);
        args.put("document", dynamic.get("document"), true);
        // flushEntry casts both dates to LocalDate, so castCalendarFromNativeObject must yield a
        // LocalDate or null. start_date is never compared with stop_date here.
        args.put("start_date", castCalendarFromNativeObject(dynamic, "start_date"), true);
        args.put("stop_date", castCalendarFromNativeObject(dynamic, "stop_date"), true);
        args.put("unit_post", dynamic.get("unit_post"), true);
        args.put("description", Kit.toStringOrNull(dynamic.get("description")), true);
        return flushEntry(args);
    }

    /**
     * Reads the six values back under the same keys verifyEntry used. The LocalDate and String
     * casts throw ClassCastException for a non-null value of another type.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error{
        PersonPost newPersonPost = new PersonPost();
        // One transactionalModify/operativeCommit pair covers all six fields plus createdAt, which
        // is taken from the current time and set only here.
        newPersonPost
                .transactionalModify(getSessShort())
                .setPerson(CastOrNull.get(v_arguments.get("person"), Person.class))
                .setDocument(CastOrNull.get(v_arguments.get("document"), Document.class))
                .setStartDate((LocalDate) v_arguments.get("start_date"))
                .setStopDate((LocalDate) v_arguments.get("stop_date"))
                .setUnitPost(CastOrNull.get(v_arguments.get("unit_post"), UnitPost.class))
                .setDescription((String) v_arguments.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newPersonPost;
    }

    /**
     * Partial update: an absent key leaves its field unchanged, and a present key is always
     * written. References pass through tryForNullOrReturnResource and CastOrNull.get, and dates
     * through castCalendarFromNativeObject and tryForNull. For input with stop_date and unit_post,
     * stop_date is committed first and unit_post second.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Throws ClassCastException unless ee is a PersonPost.
        PersonPost _personPost = (PersonPost) ee;
        // The person and document references are replaced independently; neither change checks the
        // other.
        if (dynamic.contains("person")) {
            _personPost
                    .transactionalModify(getSessShort())
                    .setPerson(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(
                                            dynamic.get("person")
                                    ),
                                    Person.class
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("document")) {
            _personPost
                    .transactionalModify(getSessShort())
                    .setDocument(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(
                                            dynamic.get("document")
                                    ),
                                    Document.class
                            )
                    )
                    .operativeCommit();
        }

        // start_date and stop_date are updated in separate commits, so changing both takes two
        // rounds, start_date first.
        if (dynamic.contains("start_date")) {
            _personPost
                    .transactionalModify(getSessShort())
                    .setStartDate(
                            (LocalDate) tryForNull(
                                    castCalendarFromNativeObject(dynamic, "start_date")
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("stop_date")) {
            _personPost
                    .transactionalModify(getSessShort())
                    .setStopDate(
                            (LocalDate) tryForNull(
                                    castCalendarFromNativeObject(dynamic, "stop_date")
                            )
                    )
                    .operativeCommit();
        }

        // unit_post is narrowed to UnitPost after tryForNullOrReturnResource, as for the other
        // references.
        if (dynamic.contains("unit_post")) {
            _personPost
                    .transactionalModify(getSessShort())
                    .setUnitPost(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(
                                            dynamic.get("unit_post")
                                    ),
                                    UnitPost.class
                            )
                    )
                    .operativeCommit();
        }

        // As on creation, description is passed through Kit.toStringOrNull after tryForNull.
        if (dynamic.contains("description")) {
            _personPost
                    .transactionalModify(getSessShort())
                    .setDescription(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("description")
                            ))
                    )
                    .operativeCommit();
        }
    }

}
