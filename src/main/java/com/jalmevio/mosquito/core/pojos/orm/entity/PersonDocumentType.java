/*
 * Holds one kind of identity document as an erasable entity: its name, three boolean flags, series
 * and number masks and a validity period, alongside the inherited id, createdAt and deletedAt.
 * transactionalModify obtains from the session a TPersonDocumentType tied to this entity.
 * _modifyFromTransactional copies back from such an object only the fields it flags as modified.
 * fieldsAsMap, toString and the two machine-string methods each turn the same state into a
 * different flat form. All of them use snake_case keys except toString, which uses the Java field
 * names.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPersonDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class PersonDocumentType extends ErasableEntity {

    /**
     * Поле для хранения названия типа документа удостоверяющего личность
     */
    private String name;

    /**
     * Поле, принимающее значение true для идентификаторов, успешность проверки которых не должна подвергаться сомнению
     */
    private boolean isFull;

    /**
     * Поле, принимающее значение true для основных идентификаторов человека
     */
    private boolean isMain;

    /**
     * Поле, принимающее значение true для серийных документов
     */
    private boolean isSeries;

    /**
     * Поле для хранения строки маски серии документа
     */
    private String seriesMask;

    /**
     * Поле для хранения строки маски номера документа
     */
    private String numberMask;

    /**
     * Поле для хранения строки срока действия документа
     */
    private String validPeriod;


    @Override
    public TErasableEntity _getTransactional() {
        // A fresh transactional object is created on every call, so no instance is shared between
        // callers; setAppropriateResource links it back to this entity before it is returned.
        TPersonDocumentType out = new TPersonDocumentType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPersonDocumentType transactionalModify(ISeamlessSession session) {
        // The session builds the transactional object, and the cast requires it to be a
        // TPersonDocumentType; any other type throws ClassCastException here.
        return (TPersonDocumentType) (session.beginNewTransactionalModify(this));
    }

    @Override
    public void _modifyFromTransactional(TResource t) {

        // The cast runs before any assignment, so a TResource of another subtype throws
        // ClassCastException and leaves this entity unchanged.
        TPersonDocumentType _tt = (TPersonDocumentType) t;

        // Each field is copied only when its modified flag is set, so unflagged fields keep their
        // current values even if the transactional getter would return null or false; the id is
        // never copied here.
        if (_tt.getNameModified())
            name = _tt.getName();

        if (_tt.getIsFullModified())
            isFull = _tt.getIsFull();

        if (_tt.getIsMainModified())
            isMain = _tt.getIsMain();

        if (_tt.getIsSeriesModified())
            isSeries = _tt.getIsSeries();

        if (_tt.getSeriesMaskModified())
            seriesMask = _tt.getSeriesMask();

        if (_tt.getNumberMaskModified())
            numberMask = _tt.getNumberMask();

        if (_tt.getValidPeriodModified())
            validPeriod = _tt.getValidPeriod();

        // createdAt and deletedAt come from the base class and follow the same flag rule, so a
        // value set on the transactional object changes them here only if its modified flag is
        // raised.
        if (_tt.getCreatedAtModified())
            createdAt = _tt.getCreatedAt();

        if (_tt.getDeletedAtModified())
            deletedAt = _tt.getDeletedAt();
    }

    public String getName() {
        return name;
    }

    public boolean getIsFull() {
        return isFull;
    }

    public boolean getIsMain() {
        return isMain;
    }

    public boolean getIsSeries() {
        return isSeries;
    }

    public String getSeriesMask() {
        return seriesMask;
    }

    public String getNumberMask() {
        return numberMask;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    public void setIsSeries(boolean isSeries) {
        this.isSeries = isSeries;
    }

    public void setSeriesMask(String seriesMask) {
        this.seriesMask = seriesMask;
    }

    public void setNumberMask(String numberMask) {
        this.numberMask = numberMask;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Keys are snake_case and values are stored as they are, nulls included; a HashMap gives
        // no key order, and id is left out while deleted_at is always present.
        Map<String, Object> out = new HashMap<>();

        out.put("name", name);
        out.put("is_full", isFull);
        out.put("is_main", isMain);
        out.put("is_series", isSeries);
        out.put("series_mask", seriesMask);
        out.put("number_mask", numberMask);
        out.put("valid_period", validPeriod);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);

        return out;
    }

    @Override
    public String toString() {
        // Unlike the machine forms, keys here are the Java field names in camelCase, and deletedAt
        // is always printed.
        return "{" +
                "id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", isFull:" + isFull +
                ", isMain:" + isMain +
                ", isSeries:" + isSeries +
                ", seriesMask:" + Kit.stringInQuotsOrNull(seriesMask) +
                ", numberMask:" + Kit.stringInQuotsOrNull(numberMask) +
                ", validPeriod:" + Kit.stringInQuotsOrNull(validPeriod) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {

        // With json true every key is wrapped in double quotes. printDeletedAt decides whether the
        // deleted_at pair is emitted: with false the text ends right after the created_at value
        // and the closing brace.
        if(json)
            return "{" +
                    "\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"is_full\":" + isFull +
                    ", \"is_main\":" + isMain +
                    ", \"is_series\":" + isSeries +
                    ", \"series_mask\":" + Kit.stringInQuotsOrNull(seriesMask) +
                    ", \"number_mask\":" + Kit.stringInQuotsOrNull(numberMask) +
                    ", \"valid_period\":" + Kit.stringInQuotsOrNull(validPeriod) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';

        // Reached only when json is false; it emits the same fields in the same order, with the
        // snake_case keys left bare.
        return "{" +
                "id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", is_full:" + isFull +
                ", is_main:" + isMain +
                ", is_series:" + isSeries +
                ", series_mask:" + Kit.stringInQuotsOrNull(seriesMask) +
                ", number_mask:" + Kit.stringInQuotsOrNull(numberMask) +
                ", valid_period:" + Kit.stringInQuotsOrNull(validPeriod) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';

    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {

        // Produces the same text as toMachineString with json set to true; the entity holds no
        // references, so every field is printed flat.
        return "{" +
                "\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"is_full\":" + isFull +
                ", \"is_main\":" + isMain +
                ", \"is_series\":" + isSeries +
                ", \"series_mask\":" + Kit.stringInQuotsOrNull(seriesMask) +
                ", \"number_mask\":" + Kit.stringInQuotsOrNull(numberMask) +
                ", \"valid_period\":" + Kit.stringInQuotsOrNull(validPeriod) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
