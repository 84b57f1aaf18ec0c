/*
 * Creates and updates Person entities from a DynStr of named values. verifyEntry gathers twelve
 * arguments, converting text with Kit.toStringOrNull, the birth date with
 * castCalendarFromNativeObject and is_external with castBooleanFromNativeObject, while sex and
 * deputy are stored as given. It then calls flushEntry, which builds a new Person, sets every
 * field and a creation time, and commits once. modifyErasableEntityByNativeObject updates an
 * existing Person only for keys present in the input, committing each field separately in the
 * order of its if-blocks. Because deputy is narrowed to Person, both paths can link one Person to
 * another.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.SexType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@SuppressWarnings("WeakerAccess")
public final class PersonModule extends BaseModule<Person> {

    /**
     * Passes the command and Person.class to BaseModule.
     */
    public PersonModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, Person.class);
    }

    /**
     * Each of the twelve keys is read with dynamic.get whether present or not. The collected
     * arguments go directly into flushEntry, so the Resource returned is the new Person.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // The three name parts and full_name are stored independently; no code here derives
        // full_name from name, patronymic and family.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), true);
        args.put("patronymic", Kit.toStringOrNull(dynamic.get("patronymic")), true);
        args.put("family", Kit.toStringOrNull(dynamic.get("family")), true);
        // birth_date must come out of castCalendarFromNativeObject as a LocalDate or null, because
        // flushEntry casts it to LocalDate.
        args.put("birth_date", castCalendarFromNativeObject(dynamic, "birth_date"), true);
        args.put("birth_place", Kit.toStringOrNull(dynamic.get("birth_place")), true);
        // sex is kept unconverted and is only narrowed to SexType by CastOrNull.get in flushEntry.
        args.put("sex", dynamic.get("sex"), true);
        args.put("inn", Kit.toStringOrNull(dynamic.get("inn")), true);
        args.put("citizenship", Kit.toStringOrNull(dynamic.get("citizenship")), true);
        // deputy is likewise stored raw and narrowed to Person in flushEntry.
        args.put("deputy", dynamic.get("deputy"), true);
        // is_external is cast to Boolean in flushEntry, so the helper must yield a Boolean or
        // null.
        args.put("is_external", castBooleanFromNativeObject(dynamic, "is_external"), true);
        args.put("ident_number", Kit.toStringOrNull(dynamic.get("ident_number")), true);
        // full_name is the only argument put with the flag false; the eleven others pass true.
        args.put("full_name", Kit.toStringOrNull(dynamic.get("full_name")), false);
        return flushEntry(args);
    }

    /**
     * Reads the twelve values back under the keys verifyEntry used, so both key lists must change
     * together. Each String, LocalDate and Boolean cast throws ClassCastException for a non-null
     * value of another type.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Person newPerson = new Person();
        // All twelve setters and createdAt share a single transactionalModify/operativeCommit pair
        // on the getSessShort() session. createdAt comes from the current time, and this module
        // sets it only on creation.
        newPerson.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setPatronymic((String) v_arguments.get("patronymic"))
                .setFamily((String) v_arguments.get("family"))
                .setBirthDate((LocalDate) v_arguments.get("birth_date"))
                .setBirthPlace((String) v_arguments.get("birth_place"))
                .setSex(CastOrNull.get(v_arguments.get("sex"), SexType.class))
                .setInn((String) v_arguments.get("inn"))
                .setCitizenship((String) v_arguments.get("citizenship"))
                .setDeputy(CastOrNull.get(v_arguments.get("deputy"), Person.class))
                .setIsExternal((Boolean) v_arguments.get("is_external"))
                .setIdentNumber((String) v_arguments.get("ident_number"))
                .setFullName((String) v_arguments.get("full_name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newPerson;
    }

    /**
     * Partial update: an absent key leaves the field as it is, and a present key is written after
     * passing through tryForNull, or through tryForNullOrReturnResource for the sex and deputy
     * references. Each field is its own transactionalModify/operativeCommit round, so input
     * holding name, inn and deputy gives three commits in that order.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Throws ClassCastException unless ee is a Person.
        Person _person = (Person) ee;
        // String fields are run through Kit.toStringOrNull after tryForNull, as in verifyEntry.
        if (dynamic.contains("name")) {
            _person
                    .transactionalModify(getSessShort())
                    .setName(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("name")
                            ))
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("patronymic")) {
            _person
                    .transactionalModify(getSessShort())
                    .setPatronymic(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("patronymic")
                            ))
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("family")) {
            _person
                    .transactionalModify(getSessShort())
                    .setFamily(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("family")
                            ))
                    )
                    .operativeCommit();
        }
        // The birth date is converted by castCalendarFromNativeObject before tryForNull, the
        // reverse of the order used for the text fields.
        if (dynamic.contains("birth_date")) {
            _person
                    .transactionalModify(getSessShort())
                    .setBirthDate(
                            (LocalDate) tryForNull(
                                    castCalendarFromNativeObject(dynamic, "birth_date")
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("birth_place")) {
            _person
                    .transactionalModify(getSessShort())
                    .setBirthPlace(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("birth_place")
                            ))
                    )
                    .operativeCommit();
        }
        // sex is a reference: tryForNullOrReturnResource handles the raw value and CastOrNull.get
        // narrows it to SexType.
        if (dynamic.contains("sex")) {
            _person
                    .transactionalModify(getSessShort())
                    .setSex(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(
                                            dynamic.get("sex")
                                    ),
                                    SexType.class
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("inn")) {
            _person
                    .transactionalModify(getSessShort())
                    .setInn(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("inn")
                            ))
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("citizenship")) {
            _person
                    .transactionalModify(getSessShort())
                    .setCitizenship(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("citizenship")
                            ))
                    )
                    .operativeCommit();
        }
        // deputy is narrowed to Person; nothing here checks that the deputy differs from the
        // Person being changed.
        if (dynamic.contains("deputy")) {
            _person
                    .transactionalModify(getSessShort())
                    .setDeputy(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(
                                            dynamic.get("deputy")
                                    ),
                                    Person.class
                            )
                    )
                    .operativeCommit();
        }
        // is_external is converted by castBooleanFromNativeObject first, then passed through
        // tryForNull and cast to Boolean.
        if (dynamic.contains("is_external")) {
            _person
                    .transactionalModify(getSessShort())
                    .setIsExternal(
                            (Boolean) tryForNull(
                                    castBooleanFromNativeObject(dynamic, "is_external")
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("ident_number")) {
            _person
                    .transactionalModify(getSessShort())
                    .setIdentNumber(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("ident_number")
                            ))
                    )
                    .operativeCommit();
        }
        // full_name is written on its own like any other field; no code here recomputes it when
        // name, patronymic or family change above.
        if (dynamic.contains("full_name")) {
            _person
                    .transactionalModify(getSessShort())
                    .setFullName(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("full_name")
                            ))
                    )
                    .operativeCommit();
        }

    }

}
