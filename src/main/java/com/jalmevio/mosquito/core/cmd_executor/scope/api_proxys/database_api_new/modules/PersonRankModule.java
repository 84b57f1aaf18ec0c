/*
 * Creates and edits PersonRank records from loosely typed argument maps for the command layer.
 * Creation runs verifyEntry, which copies person, document, start_date, rank and description into
 * a VerifiedArguments and hands it straight to flushEntry. flushEntry builds a new entity in one
 * transactionalModify-to-operativeCommit chain on the session from getSessShort. Editing goes
 * through modifyErasableEntityByNativeObject, which touches only the keys present in the map, each
 * in its own modify and commit round. The class keeps no state of its own; the command and
 * PersonRank.class are passed to BaseModule.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonRank;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class PersonRankModule extends BaseModule<PersonRank> {

    public PersonRankModule(TransactionalCommand command) {
        super(command, PersonRank.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        // All five keys are put with true as the third argument. start_date is converted by
        // castCalendarFromNativeObject and description by Kit.toStringOrNull before they are
        // stored, while person, document and rank go in as raw objects and are only typed in
        // flushEntry.
        VerifiedArguments args = new VerifiedArguments();
        args.put("person", p_arguments.get("person"), true);
        args.put("document", p_arguments.get("document"), true);
        args.put("start_date", this.castCalendarFromNativeObject(p_arguments, "start_date"), true);
        args.put("rank", p_arguments.get("rank"), true);
        args.put("description", Kit.toStringOrNull(p_arguments.get("description")), true);

        return flushEntry(args);
    }

    /**
     * 自定义实现
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        // The setters are chained on the value returned by transactionalModify, so that call must
        // come first, and operativeCommit closes the chain after every field is set. person,
        // document and rank go through CastOrNull.get with their entity class. start_date and
        // description use plain casts, so a value of another type throws ClassCastException while
        // null passes. createdAt is the wall-clock time when this method runs.
        PersonRank newPersonRank = new PersonRank();

        newPersonRank
                .transactionalModify(this.getSessShort())
                .setPerson(CastOrNull.get(v_arguments.get("person"), Person.class))
                .setDocument(CastOrNull.get(v_arguments.get("document"), Document.class))
                .setStartDate((LocalDate) v_arguments.get("start_date"))
                .setRank(CastOrNull.get(v_arguments.get("rank"), Rank.class))
                .setDescription((String) v_arguments.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newPersonRank;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> p_arguments) throws CommandRuntimeException {
        // The cast throws ClassCastException if an entity of another type is passed in.
        PersonRank _personRank = (PersonRank) ee;

        // Keys are handled in a fixed order, each in its own round. With both person and rank
        // present, the person round has already reached operativeCommit before the rank round
        // starts, so an exception in a later round leaves earlier ones applied. A key that is
        // present with a null value still enters its branch.
        if (p_arguments.contains("person")) {
            _personRank
                    .transactionalModify(this.getSessShort())
                    .setPerson(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("person")), Person.class))
                    .operativeCommit();
        }

        if (p_arguments.contains("document")) {
            _personRank
                    .transactionalModify(this.getSessShort())
                    .setDocument(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("document")), Document.class))
                    .operativeCommit();
        }

        // Unlike the resource keys, start_date is first converted by castCalendarFromNativeObject,
        // then passed to tryForNull, and the result is cast to LocalDate.
        if (p_arguments.contains("start_date")) {
            _personRank
                    .transactionalModify(this.getSessShort())
                    .setStartDate((LocalDate) tryForNull(this.castCalendarFromNativeObject(p_arguments, "start_date")))
                    .operativeCommit();
        }

        if (p_arguments.contains("rank")) {
            _personRank
                    .transactionalModify(this.getSessShort())
                    .setRank(CastOrNull.get(tryForNullOrReturnResource(p_arguments.get("rank")), Rank.class))
                    .operativeCommit();
        }

        // As on creation, the value is passed through Kit.toStringOrNull, so a number is stored as
        // its text.
        if (p_arguments.contains("description")) {
            _personRank
                    .transactionalModify(this.getSessShort())
                    .setDescription(Kit.toStringOrNull(tryForNull(p_arguments.get("description"))))
                    .operativeCommit();
        }

    }
}
