/*
 * Base class for script-facing modules that create, edit and soft-delete erasable entities of one
 * class. The public add, modify and delete methods reject null arguments and then hand off to
 * subclass hooks or to the shared soft delete, which stamps deletedAt instead of removing rows.
 * Entities with deletedAt set are treated as absent by lookups and edits. Every database access
 * goes through getSessShort, which needs the scope to be a TransactionalScope. The cast helpers
 * turn loosely typed Rhino values, where numbers often arrive as Double, into Java types and
 * return null for unsupported input.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSInternalError;
import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.AllusionToNull;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Calendar;
import java.util.Date;

import org.mozilla.javascript.NativeObject;

public abstract class BaseModule<EntityType extends ErasableEntity> {
    protected BaseBusinessLogicScope businessLogicScope;
    /**
     * Entity class passed to every session lookup. Subclasses supply it through the constructor,
     * for example UrgencyType.class.
     */
    protected Class withClass;

    public BaseModule(
            BaseBusinessLogicScope businessLogicScope,
            Class withClass
    ) {
        this.businessLogicScope = businessLogicScope;
        this.withClass = withClass;
    }

    public Resource add(NativeObject entry) throws JSRuntimeError {
        if(entry == null) {
            throw new JSRuntimeError().init("Entry must be non null.", 666);
        }

        // The result is whatever the subclass hook returns, normally the entity built by
        // flushEntry.
        return verifyEntry(entry);
    }

    public void modify(Long id, NativeObject entry) throws JSRuntimeError {
        if(id == null || entry == null) {
            throw new JSRuntimeError().init("All arguments must be non null.", 666);
        }

        modifyEntry(id, entry);
    }

    public void modify(ErasableEntity erasable, NativeObject entry) throws JSRuntimeError {
        if(erasable == null || entry == null) {
            throw new JSRuntimeError().init("All arguments must be non null.", 666);
        }

        // An entity that is already soft-deleted is skipped silently, with no error.
        if(erasable.getDeletedAt() == null) modifyErasableEntityByNativeObject(erasable, entry);
    }

    public NativeObject delete(Long byId) throws JSRuntimeError {
        if(byId == null) {
            throw new JSRuntimeError().init("Argument must be non null.", 666);
        }

        // Returns null when no live entity has this id, because getEntity hides soft-deleted rows.
        return deleteAndReturnEntry(byId.longValue());
    }

    public NativeObject delete(ErasableEntity erasable) throws JSRuntimeError {
        if(erasable == null) {
            throw new JSRuntimeError().init("Argument must be non null.", 666);
        }

        // This variant does not check deletedAt before stamping it.
        return deleteAndReturnEntry(erasable);
    }

    /**
     * Subclasses read the script object into VerifiedArguments here, so missing required fields
     * throw, and then pass the result to flushEntry.
     */
    protected abstract Resource verifyEntry(NativeObject entry) throws JSRuntimeError;

    protected abstract Resource flushEntry(VerifiedArguments v_arguments) throws Error;

    /**
     * A missing id and a soft-deleted entity both end in a silent no-op rather than an error.
     */
    protected void modifyEntry(Long id, NativeObject entry) throws JSRuntimeError {
        EntityType _person = (EntityType) new CastOrNull<Resource>().get(getSessShort().lookup(withClass).byID(id).get());

        if(_person != null) {
            if(_person.getDeletedAt() != null) {
                _person = null;
            }
        }

        if(_person != null) {
            modifyErasableEntityByNativeObject(_person, entry);
        }
    }

    protected abstract void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError;

    protected NativeObject deleteAndReturnEntry(long byId) throws JSRuntimeError {
        // The long is boxed to Long, so getEntity takes its Long branch.
        EntityType _person = getEntity("id", byId);

        if(_person != null) {
            _person
                    .transactionalModify(getSessShort())
                    .setDeletedAt(
                            new Date(
                                    System.currentTimeMillis()
                            )
                    )
                    .operativeCommit();

            // The returned object reflects the entity after deletedAt is set, so scripts see the
            // deletion timestamp.
            return convertErasableEntityToNativeObject(_person);
        }

        return null;
    }

    protected NativeObject deleteAndReturnEntry(ErasableEntity erasable) throws JSRuntimeError {
        erasable
                .transactionalModify(getSessShort())
                .setDeletedAt(
                        new Date(
                                System.currentTimeMillis()
                        )
                )
                .operativeCommit();

        return convertErasableEntityToNativeObject(erasable);
    }

    /**
     * Id lookups branch on runtime type because script values arrive as String, Integer, Double or
     * Long. For example, 42.0 goes through Kit.getLongFromRhinoNumber and then byID. A non-numeric
     * string makes Long.parseLong throw NumberFormatException, and any other type throws
     * JSRuntimeError.
     */
    protected EntityType getEntity(String property, Object value) throws JSRuntimeError {
        EntityType _person = null;

        if (property.equals("id")) {
            if(value instanceof String) {
                _person = (EntityType) new CastOrNull<Resource>().get(getSessShort().lookup(withClass).byID(Long.parseLong((String)value)).get());
            } else if(value instanceof Integer) {
                _person = (EntityType) new CastOrNull<Resource>().get(getSessShort().lookup(withClass).byID((int)value).get());
            } else if(value instanceof Double) {
                _person = (EntityType) new CastOrNull<Resource>().get(getSessShort().lookup(withClass).byID(Kit.getLongFromRhinoNumber((Double)value)).get());
            } else if(value instanceof Long) {
                _person = (EntityType) new CastOrNull<Resource>().get(getSessShort().lookup(withClass).byID((Long) value).get());
            } else {
                throw new JSRuntimeError().init("Wrong type of id.", 8672);
            }
        }
        else {
            // For other properties, a Double is turned into a long before the "$eq" match, so a
            // script number 3 is compared as 3 and not 3.0.
            if(value instanceof Double) {
                value = Kit.getLongFromRhinoNumber((double) value);
            }
            _person = (EntityType) new CastOrNull<Resource>().get(getSessShort().lookup(withClass).byProperty(property, "$eq", value).get());
        }

        if(_person != null) {
            if(_person.getDeletedAt() != null) {
                _person = null;
            }
        }

        return _person;
    }

    public NativeObject convertErasableEntityToNativeObject(ErasableEntity ee) {
        // The parentheses make the serialized text parse as an expression, so an object literal is
        // not read as a block. The evaluated result is cast to NativeObject.
        return (NativeObject) businessLogicScope.getContext().evaluateString(
                businessLogicScope.getScope(),
                "("+ee.toMachineString()+")",
                null,
                1,
                null
        );
    }

    protected Calendar castCalendarFromNativeObject(NativeObject n_obj, String key) {
        Calendar out = null;

        String _date_s = Kit.toStringOrNull(n_obj.get(key));
        if(_date_s != null) {
            // The separator argument is an escaped dot. The result is null when the key is missing
            // or its value maps to null.
            out = Kit.fromString2Date(_date_s, "\\.");
        }

        return out;
    }

    protected Boolean castBooleanFromNativeObject(NativeObject n_obj, String key) {
        Object _out_b = n_obj.get(key);

        // Only real Boolean values pass. A string such as "true" yields null.
        if(_out_b == null) return null;

        if(_out_b instanceof Boolean) return (Boolean)_out_b;

        return null;
    }

    protected Long castLongFromNativeObject(NativeObject n_obj, String key) {
        Object _from_n = n_obj.get(key);

        if(_from_n == null) return null;

        if(_from_n instanceof String) {
            String _long_s = Kit.toStringOrNull(_from_n);

            if(_long_s == null) return null;
            // Strings rejected by checkString2OnlyNums give null. A digit string too long for a
            // long makes Long.parseLong throw NumberFormatException.
            if(!Kit.simpleValidation.checkString2OnlyNums(_long_s)) return null;

            return Long.parseLong(_long_s);
        }
        if(_from_n instanceof Integer) return Long.parseLong(_from_n.toString());
        if(_from_n instanceof Long) return (Long)_from_n;
        if(_from_n instanceof Double) return Kit.getLongFromRhinoNumber((double)_from_n);

        return null;
    }

    protected ORMResourceWrapper castORMResourceFromNativeObject(NativeObject n_obj, String key) {
        // There are three outcomes. An absent key gives null, a key set to null gives an empty
        // wrapper, and anything other than a wrapper also gives null. Callers can tell these apart
        // with tryForNullOrReturnResource, which throws on null.
        if (n_obj.containsKey(key)) {
            Object _from_n = n_obj.get(key);

            if (_from_n == null) return new ORMResourceWrapper();

            return _from_n instanceof ORMResourceWrapper ? (ORMResourceWrapper)_from_n : null;
        }

        return null;
    }

    protected Integer castIntegerFromNativeObject(NativeObject n_obj, String key) {
        Object _from_n = n_obj.get(key);

        if(_from_n == null) return null;

        if(_from_n instanceof String) {
            String _int_s = Kit.toStringOrNull(_from_n);

            if(_int_s == null) return null;
            if(!Kit.simpleValidation.checkString2OnlyNums(_int_s)) return null;

            return Integer.parseInt(_int_s);
        }
        if(_from_n instanceof Integer) return (Integer)_from_n;
        if(_from_n instanceof Double) return Kit.getIntegerFromRhinoNumber((double)_from_n);

        return null;
    }

    /**
     * Used where a key is present but must carry a value, as in the subclasses' modify hooks.
     */
    protected Object tryForNull(Object wut) throws JSRuntimeError {
        if(wut == null) {
            throw new JSRuntimeError().init("Entry argument is bad.", 668);
        }
        else {
            return wut;
        }
    }

    protected Resource tryForNullOrReturnResource(ORMResourceWrapper ormResourceWrapper) throws JSRuntimeError {
        if(ormResourceWrapper == null) {
            throw new JSRuntimeError().init("Entry argument is bad.", 668);
        }
        else {
            // An empty wrapper, made for an explicit null, passes the check, and its
            // getOrmResource result is returned unchanged.
            return ormResourceWrapper.getOrmResource();
        }
    }

    /**
     * Returns null when the key is absent or the id is unchanged. Otherwise it returns the new
     * linked object or an AllusionToNull marker, so callers must tell apart no change from
     * clearing the link.
     */
    protected Object checkEntryForLinkChanges(Class _linkClass, NativeObject entry, String entryKey, long _currentLinkId, String errorText, int errorCode) throws JSRuntimeError {
        if (entry.containsKey(entryKey)) { // Проверяет, изменился ли связанный id по ключу entryKey
            long _compos_id = castLongFromNativeObject(entry, entryKey);

            // Example: with current link 5, an entry of 5 returns null, 7 looks up id 7, and 0
            // returns AllusionToNull.
            if(_currentLinkId != _compos_id) {
                if(_compos_id > 0) { // Если новый id > 0, ищет связанный объект; если такового нет, вылетает ошибка
                    Object _linkObj = getSessShort().lookup(_linkClass).byID(_compos_id).get();

                    if(_linkObj == null || (_linkObj instanceof ErasableEntity && ((ErasableEntity)_linkObj).getDeletedAt() != null)) {
                        throw new JSRuntimeError().init(errorText, errorCode);
                    }

                    return _linkObj;
                } else { // Если новый id <= 0 - связь сбрасывается.
                    return new AllusionToNull();
                }
            }
        }

        return null;
    }

    protected ISeamlessSession getSessShort() throws JSInternalError {
        // Throws ClassCastException if the scope given to the constructor is not a
        // TransactionalScope.
        return ((TransactionalScope)businessLogicScope).getOrStartTransaction();
    }
}
