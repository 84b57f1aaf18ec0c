/*
 * Lets scripts create and edit Person records from Rhino objects. verifyEntry converts twelve
 * script fields into VerifiedArguments: strings through Kit.toStringOrNull, birth_date as a
 * Calendar, is_internal as a Boolean, and sex and deputy as ORM resource values. flushEntry turns
 * those arguments into a committed Person with a creation time. modifyErasableEntityByNativeObject
 * writes only the fields whose keys are present, one committed round per field.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.SexType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Calendar;
import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class PersonModule extends BaseModule<Person>
{

  /**
   * Registers Person.class with BaseModule as the type this module handles.
   */
  public PersonModule(
      BaseBusinessLogicScope businessLogicScope
  )
  {
    super(businessLogicScope, Person.class);
  }

  /**
   * Converts every field up front, then delegates creation to flushEntry. The result is the new
   * Person returned from there.
   */
  @Override
  protected Resource verifyEntry(
      NativeObject entry
  ) throws JSRuntimeError
  {
    VerifiedArguments args = new VerifiedArguments();
    // Text fields use Kit.toStringOrNull, while the other kinds use BaseModule's typed converters.
    args.put("name",           Kit.toStringOrNull(entry.get("name")));
    args.put("patronymic",     Kit.toStringOrNull(entry.get("patronymic")));
    args.put("family",         Kit.toStringOrNull(entry.get("family")));
    // The Calendar produced here is stored as is by setBirthDate.
    args.put("birth_date",     castCalendarFromNativeObject(entry, "birth_date"));
    args.put("birth_place",    Kit.toStringOrNull(entry.get("birth_place")));
    // sex is a reference to a SexType resource, not a string. flushEntry later unwraps it from an
    // ORMResourceWrapper.
    args.put("sex",            castORMResourceFromNativeObject(entry, "sex"));
    args.put("citizenship",    Kit.toStringOrNull(entry.get("citizenship")));
    args.put("inn",            Kit.toStringOrNull(entry.get("inn")));
    args.put("full_name",      Kit.toStringOrNull(entry.get("full_name")));
    args.put("ident_number",   Kit.toStringOrNull(entry.get("ident_number")));
    // The Boolean from this converter is cast straight to Boolean in flushEntry.
    args.put("is_internal",    castBooleanFromNativeObject(entry, "is_internal"));
    // deputy refers to another Person, so one person record can point at a second one.
    args.put("deputy",         castORMResourceFromNativeObject(entry, "deputy"));

    return flushEntry(args);
  }

  /**
   * Every setter runs inside one transactionalModify/operativeCommit round. The setter order
   * differs from verifyEntry, but each value is taken by key, so the order does not matter here.
   * Both resource arguments must be ORMResourceWrapper instances to survive their casts before
   * getOrmResource is called.
   */
  @Override
  protected Resource flushEntry(
      VerifiedArguments v_arguments
  ) throws Error
  {
    Person _new_person = new Person();
    // createdAt is taken from the current time here and is never updated by the modify path.
    _new_person
        .transactionalModify(getSessShort())
        .setName(       (String) v_arguments.get("name"))
        .setPatronymic( (String)  v_arguments.get("patronymic"))
        .setFamily(     (String) v_arguments.get("family"))
        .setBirthDate(  (Calendar) v_arguments.get("birth_date"))
        .setBirthPlace( (String) v_arguments.get("birth_place"))
        .setSex(        (SexType) new CastOrNull<>().get(((ORMResourceWrapper) v_arguments.get("sex")).getOrmResource()))
        .setCitizenship((String) v_arguments.get("citizenship"))
        .setInn(        (String) v_arguments.get("inn"))
        .setDeputy(     (Person) new CastOrNull<>().get(((ORMResourceWrapper) v_arguments.get("deputy")).getOrmResource()))
        .setFullName(   (String) v_arguments.get("full_name"))
        .setIdentNumber((String) v_arguments.get("ident_number"))
        .setIsInternal( (Boolean) v_arguments.get("is_internal"))
        .setCreatedAt(  new Date(System.currentTimeMillis()))
        .operativeCommit();

    return _new_person;
  }

  /**
   * Each block runs only when its key is present, and each one opens and commits its own
   * transactionalModify round. For example, an entry with name and inn produces two separate
   * commits, name first, then inn. A present key whose value is null-like is still written, after
   * passing through tryForNull or tryForNullOrReturnResource.
   */
  @Override
  protected void modifyErasableEntityByNativeObject(
      ErasableEntity ee,
      NativeObject   entry
  ) throws JSRuntimeError
  {
    // Any entity other than a Person fails this cast with ClassCastException.
    Person _person = (Person) ee;

    if (entry.containsKey("name")) {
      _person
          .transactionalModify(getSessShort())
          .setName((String) tryForNull(entry.get("name")))
          .operativeCommit();
    }

    if (entry.containsKey("patronymic")) {
      _person
          .transactionalModify(getSessShort())
          .setPatronymic((String) tryForNull(entry.get("patronymic")))
          .operativeCommit();
    }

    if (entry.containsKey("family")) {
      _person
          .transactionalModify(getSessShort())
          .setFamily((String) tryForNull(entry.get("family")))
          .operativeCommit();
    }

    // The raw value is converted to a Calendar before tryForNull, the same conversion verifyEntry
    // uses.
    if (entry.containsKey("birth_date")) {
      _person
          .transactionalModify(getSessShort())
          .setBirthDate(
              (Calendar) tryForNull(castCalendarFromNativeObject(entry, "birth_date"))
          )
          .operativeCommit();
    }

    if (entry.containsKey("birth_place")) {
      _person
          .transactionalModify(getSessShort())
          .setBirthPlace(
              (String) tryForNull(entry.get("birth_place"))
          )
          .operativeCommit();
    }

    // Resource fields are unwrapped by tryForNullOrReturnResource and then passed through
    // CastOrNull before the downcast to SexType.
    if (entry.containsKey("sex")) {
      _person
          .transactionalModify(getSessShort())
          .setSex(
              (SexType) new CastOrNull<>().get(
                  tryForNullOrReturnResource(
                      castORMResourceFromNativeObject(entry, "sex")
                  )
              )
          )
          .operativeCommit();
    }

    if (entry.containsKey("citizenship")) {
      _person
          .transactionalModify(getSessShort())
          .setCitizenship(
              (String) tryForNull(entry.get("citizenship"))
          )
          .operativeCommit();
    }

    if (entry.containsKey("inn")) {
      _person
          .transactionalModify(getSessShort())
          .setInn(
              (String) tryForNull(entry.get("inn"))
          )
          .operativeCommit();
    }

    if (entry.containsKey("full_name")) {
      _person
          .transactionalModify(getSessShort())
          .setFullName(
              (String) tryForNull(entry.get("full_name"))
          )
          .operativeCommit();
    }

    if (entry.containsKey("ident_number")) {
      _person
          .transactionalModify(getSessShort())
          .setIdentNumber(
              (String) tryForNull(entry.get("ident_number"))
          )
          .operativeCommit();
    }

    // Uses the same Boolean converter as creation, then tryForNull.
    if (entry.containsKey("is_internal")) {
      _person
          .transactionalModify(getSessShort())
          .setIsInternal(
              (Boolean) tryForNull(castBooleanFromNativeObject(entry, "is_internal"))
          )
          .operativeCommit();
    }

    // Replaces the deputy link with the Person resolved from the entry, in the same way as sex.
    if (entry.containsKey("deputy")) {
      _person
          .transactionalModify(getSessShort())
          .setDeputy(
              (Person) new CastOrNull<>().get(
                  tryForNullOrReturnResource(
                      castORMResourceFromNativeObject(entry, "deputy")
                  )
              )
          )
          .operativeCommit();
    }
  }
}
