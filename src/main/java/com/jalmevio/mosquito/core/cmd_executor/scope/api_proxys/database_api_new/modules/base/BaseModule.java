/*
 * Shared base for entity modules: its public add, modify and delete methods reject null arguments
 * with code 666 and then delegate. Creation goes to the subclass's verifyEntry, which is expected
 * to call flushEntry. Updates go to modifyErasableEntityByNativeObject, and deletes go to
 * deleteEntry. Each lookup and commit obtains its session through getSessShort, which asks the
 * stored TransactionalCommand for its current or a new transaction. An entity whose deletedAt is
 * set counts as soft-deleted: lookups treat it as absent, and modify silently leaves it alone.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces.IBaseModule;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.AllusionToNull;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public abstract class BaseModule<EntityType extends ErasableEntity> implements IBaseModule {
    /**
     * Source of the session for every lookup, delete and commit in this class and its subclasses.
     */
    protected TransactionalCommand transactionalCommand;
    /**
     * Entity class used by modifyEntry and the two-argument getEntity for lookups.
     */
    protected Class<? extends Resource> withClass;

    public BaseModule(TransactionalCommand transactionalCommand, 
                      Class<? extends Resource> withClass) {
        this.transactionalCommand = transactionalCommand;
        this.withClass = withClass;
    }

    public EntityType add(final DynStr<String, Object> entry) throws CommandRuntimeException {
        if (entry != null) {
            // The Resource built by the subclass is narrowed to EntityType with CastOrNull.get.
            return CastOrNull.get(verifyEntry(entry));
        }
        else {
            throw new CommandRuntimeException("Entry must be non null.", 666);
        }
    };

    public void modify(final Long id, 
                       final DynStr<String, Object> entry) throws CommandRuntimeException {
        if (id != null 
            && entry != null) {
            // Passes through modifyEntry, which does nothing when the id matches no entity or a
            // soft-deleted one.
            modifyEntry(id, entry);
        }
        else {
            throw new CommandRuntimeException("All arguments must be non null.", 666);
        }
    };

    public void modify(final ErasableEntity erasable, 
                       final DynStr<String, Object> entry) throws CommandRuntimeException {
        if (erasable != null 
            && entry != null) {
            // An already soft-deleted entity is skipped without an exception.
            if (erasable.getDeletedAt() == null) {
                modifyErasableEntityByNativeObject(erasable, entry);
            }
        }
        else {
            throw new CommandRuntimeException("All arguments must be non null.", 666);
        }
    };

    public void delete(final Long byId, 
                       final boolean physical) throws CommandRuntimeException {
        if (byId != null) {
            // deleteEntry(long) looks the row up via getEntity, so an id that is unknown or
            // already soft-deleted leads to no action.
            deleteEntry(byId.longValue(), physical);
        }
        else {
            throw new CommandRuntimeException("Argument must be non null.", 666);
        }
    };

    public void delete(final ErasableEntity erasable, 
                       final boolean physical) throws CommandRuntimeException {
        if (erasable != null) {
            // Unlike deletion by id, this path does not check deletedAt. A soft-deleted entity can
            // be deleted physically or stamped again.
            deleteEntry(erasable, physical);
        }
        else {
            throw new CommandRuntimeException("Argument must be non null.", 666);
        }
    };

    /***
        Protected Part
    ***/

    protected abstract Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException;
    protected abstract Resource flushEntry(VerifiedArguments v_arguments) throws Error;

    /**
     * Found entities are narrowed to EntityType with CastOrNull.get. A missing or soft-deleted
     * entity ends the method without an error.
     */
    protected void modifyEntry(final Long id, final DynStr<String, Object> entry) throws CommandRuntimeException {
        EntityType entity = CastOrNull.get(
            getSessShort().lookup(this.withClass).byID(id.longValue()).get()
        );
        
        if (entity != null) {
            if (entity.getDeletedAt() != null) {
                entity = null;
            }
        }
        if (entity != null) {
            modifyErasableEntityByNativeObject(entity, entry);
        }
    };

    protected abstract void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException;

    protected void deleteEntry(final long byId, final boolean physical) throws CommandRuntimeException {
        final EntityType entity = getEntity("id", Long.valueOf(byId));

        if (entity != null) {
            if (physical) {
                // physical removes the row through the session. Otherwise deletedAt is set to the
                // current time and the row stays in place.
                getSessShort().delete(entity);
            }
            else {
                entity.transactionalModify(getSessShort())
                    .setDeletedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
            }
        }
    }

    protected void deleteEntry(final ErasableEntity erasable, final boolean physical) throws CommandRuntimeException {
        if (physical) {
            getSessShort().delete(erasable);
        }
        else {
            erasable.transactionalModify(getSessShort())
                .setDeletedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        }
    }

    /**
     * property must be non-null, since equals is called on it. For "id", the value's type picks
     * the conversion: String is parsed with Long.parseLong, Integer and Long are used directly,
     * and Double is converted with Kit.getLongFromRhinoNumber. Any other type, including null,
     * throws code 8672. A String that is not a number makes Long.parseLong throw.
     */
    protected EntityType getEntity(final String property, final Object value) throws CommandRuntimeException {
        EntityType entity;
        
        if (property.equals("id")) {
            if (value instanceof String) {
                entity = CastOrNull.get(
                    getSessShort().lookup(this.withClass).byID(
                        Long.parseLong((String) value)
                    ).get()
                );
            }
            else {
                if (value instanceof Integer) {
                    entity = CastOrNull.get(
                        getSessShort().lookup(this.withClass).byID(
                            ((Integer) value).intValue()
                        ).get()
                    );
                }
                else {
                    if (value instanceof Double) {
                        entity = CastOrNull.get(getSessShort().lookup(this.withClass).byID(
                            Kit.getLongFromRhinoNumber(
                                (Double) value
                            )
                        ).get());
                    }
                    else {
                        if (value instanceof Long) {
                            entity = CastOrNull.get(getSessShort().lookup(this.withClass).byID(
                                ((Long) value).longValue()
                            ).get());
                        }
                        else {
                            throw new CommandRuntimeException("Wrong type of id.", 8672);
                        }
                    }
                }
            }
        }
        else {
            // For other properties the match uses "$eq". A Double is first converted with
            // Kit.getLongFromRhinoNumber, and every other value type is compared unchanged.
            if (value instanceof Double) {
                entity = CastOrNull.get(
                    getSessShort().lookup(this.withClass).byProperty(
                        property, 
                        "$eq", 
                        Kit.getLongFromRhinoNumber((Double) value)
                    ).get()
                );
            }
            else {
                entity = CastOrNull.get(
                    getSessShort().lookup(this.withClass).byProperty(
                        property, 
                        "$eq", 
                        value
                    ).get()
                );
            }
        }
        // A soft-deleted match is reported as null, the same as no match.
        if (entity != null) {
            if (entity.getDeletedAt() != null) {
                entity = null;
            }
        }

        return entity;
    }

    /**
     * Same rules as the two-argument getEntity, but the lookup targets ofClass instead of
     * withClass. The result is still narrowed to EntityType with CastOrNull.get.
     */
    protected EntityType getEntity(final String property, 
                                   final Object value,
                                   final Class<? extends ErasableEntity> ofClass) throws CommandRuntimeException {
        EntityType entity;
        
        if (property.equals("id")) {
            if (value instanceof String) {
                entity = CastOrNull.get(
                    getSessShort().lookup(ofClass).byID(
                        Long.parseLong((String) value)
                    ).get()
                );
            }
            else {
                if (value instanceof Integer) {
                    entity = CastOrNull.get(
                        getSessShort().lookup(ofClass).byID(
                            ((Integer) value).intValue()
                        ).get()
                    );
                }
                else {
                    if (value instanceof Double) {
                        entity = CastOrNull.get(
                            getSessShort().lookup(ofClass).byID(
                                Kit.getLongFromRhinoNumber(
                                    (Double) value
                                )
                            ).get()
                        );
                    }
                    else {
                        if (value instanceof Long) {
                            entity = CastOrNull.get(getSessShort().lookup(ofClass).byID(
                                ((Long) value).longValue()
                            ).get());
                        }
                        else {
                            throw new CommandRuntimeException("Wrong type of id.", 8672);
                        }
                    }
                }
            }
        }
        else {
            if (value instanceof Double) {
                entity = CastOrNull.get(
                    getSessShort().lookup(ofClass).byProperty(
                        property, 
                        "$eq", 
                        Kit.getLongFromRhinoNumber((Double) value)
                    ).get()
                );
            }
            else {
                entity = CastOrNull.get(
                    getSessShort().lookup(ofClass).byProperty(
                        property, 
                        "$eq", 
                        value
                    ).get()
                );
            }
        }
        if (entity != null) {
            if (entity.getDeletedAt() != null) {
                entity = null;
            }
        }

        return entity;
    }

    protected DynStr<String, Object> convertErasableEntityToJsonObject(ErasableEntity ee) {
        // Wraps the entity's fieldsAsMap result in a new DynStr.
        return new DynStr<String, Object>(ee.fieldsAsMap());
    }

    /**
     * Only a String value is parsed, with Kit.fromString2Date. A missing key or any other type
     * gives null.
     */
    protected LocalDate castCalendarFromNativeObject(DynStr<String, Object> dynamic, String key) {
        LocalDate out = null;
        final Object obj = dynamic.get(key);

        if (obj != null
            && obj instanceof String) {
            out = Kit.fromString2Date((String) obj);
        }

        return out;
    }

    /**
     * Same rule as castCalendarFromNativeObject, but it parses the time of day with
     * Kit.fromString2Time.
     */
    protected LocalTime castTimeFromNativeObject(DynStr<String, Object> dynamic, String key) {
        LocalTime out = null;
        final Object obj = dynamic.get(key);

        if (obj != null
            && obj instanceof String) {
            out = Kit.fromString2Time((String) obj);
        }

        return out;
    }

    /**
     * Only an actual Boolean is returned, so a string such as "false" or a number gives null.
     */
    protected Boolean castBooleanFromNativeObject(DynStr<String, Object> dynamic, String key) {
        Boolean out = null;
        final Object obj = dynamic.get(key);

        if (obj != null
            && obj instanceof Boolean) {
            out = (Boolean) obj;
        }

        return out;
    }

    /**
     * A whole Double is converted with Kit.getLongFromRhinoNumber, and any other Double gives null.
     * Otherwise the value's text must pass
     * checkString2OnlyNums or the result is null. Even after it passes,
     * Long.parseLong throws for numbers above 9223372036854775807.
     */
    protected Long castLongFromNativeObject(DynStr<String, Object> dynamic, String key) {
        Long out = null;
        final Object obj = dynamic.get(key);
        
        if (obj instanceof Double) {
            if (isWholeNumber((Double) obj))
                out = Kit.getLongFromRhinoNumber((Double) obj);
        }
        else if (obj != null) {
            // Non-Double values are checked in their toString form. For example, Integer 5 becomes
            // "5" and returns 5L, while Boolean true becomes "true", fails the check and gives
            // null.
            final String sObj = obj.toString();
            if (Kit.simpleValidation.checkString2OnlyNums(sObj)) {
                out = Long.parseLong(sObj);
            }
        }

        return out;
    }

    private static boolean isWholeNumber(Double number) {
        // Infinity is excluded, because Math.rint returns it unchanged and it would otherwise
        // count as whole. NaN fails the equality, so 4.0 is whole while 4.5 and NaN are not.
        return !number.isInfinite() && number == Math.rint(number);
    }

    /**
     * Follows the same rules as castLongFromNativeObject, but Integer.parseInt throws for digit
     * strings above 2147483647.
     */
    protected Integer castIntegerFromNativeObject(DynStr<String, Object> dynamic, String key) {
        Integer out = null;
        final Object obj = dynamic.get(key);
        
        if (obj instanceof Double) {
            if (isWholeNumber((Double) obj))
                out = Kit.getIntegerFromRhinoNumber((Double) obj);
        }
        else if (obj != null) {
            final String sObj = obj.toString();
            if (Kit.simpleValidation.checkString2OnlyNums(sObj)) {
                out = Integer.parseInt(sObj);
            }
        }

        return out;
    }

    protected Double castDoubleFromNativeObject(DynStr<String, Object> dynamic, String key) {
        final Object out = dynamic.get(key);

        // An Integer or a numeric String is not converted here and yields null.
        return out instanceof Double ?
            (Double) out : null;
    }

    /**
     * Turns a null conversion result into code 668, so subclass modify methods reject bad values
     * instead of writing null.
     */
    protected Object tryForNull(Object value) throws CommandRuntimeException {
        if (value == null) {
            throw new CommandRuntimeException("Entry argument is bad.", 668);
        }
        
        return value;
    }

    protected EntityType tryForNullOrReturnResource(Object value) throws CommandRuntimeException {
        EntityType out = null;

        if (value == null) {
            throw new CommandRuntimeException("Entry argument is bad.", 668);
        }
        try {
            // A cast to EntityType is checked at runtime only against its bound ErasableEntity. A
            // value that is not an ErasableEntity throws ClassCastException, which is caught here,
            // and the method returns null.
            out = (EntityType) value;
        }
        catch (Exception e) {
            // Suppress Exception !!!
        }

        return out;
    }

    /**
     * Returns null when the key is absent or null, or when the id equals _currentLinkId. A changed
     * positive id returns the linked object of linkClass, or throws errorText/errorCode if no row
     * exists. A changed id of zero or less returns an AllusionToNull, a value distinct from the
     * null that means no change. For example, with current id 5, an entry of 5.0 gives null, 7
     * gives the row with id 7, and 0 gives AllusionToNull.
     */
    protected Object checkEntryForLinkChanges(final Class<? extends Resource> linkClass, 
                                              final DynStr<String, Object> dynamic, 
                                              final String entryKey, 
                                              final long _currentLinkId, 
                                              final String errorText, 
                                              final int errorCode) throws CommandRuntimeException {
        long composId;

        if (dynamic.get(entryKey) != null) {
            final Object rawId = dynamic.get(entryKey);
            // Integer and Long ids are widened directly, and other types go through
            // castLongFromNativeObject.
            composId = (rawId instanceof Integer || rawId instanceof Long)
                ? ((Number) rawId).longValue()
                : castLongFromNativeObject(dynamic, entryKey);
            if (_currentLinkId != composId) {
                if (composId > 0) {
                    final Object linkObj = getSessShort().lookup(linkClass).byID(composId).get();
                    if (linkObj == null) {// Identification branch. Searching object by PK(composId) in DB.
                        throw new CommandRuntimeException(errorText, errorCode);
                    }
                    else {
                        return linkObj;
                    }
                }
                else {
                    return new AllusionToNull();
                }
            }
        }

        return null;
    }

    protected ISeamlessSession getSessShort() throws CommandRuntimeException {
        // Called again for every operation, so all work shares whatever transaction the command
        // currently holds.
        return transactionalCommand.getOrStartTransaction();
    } 
}
