/*
 * Holds a person record as a Client subclass and converts it to and from its transactional
 * counterpart and to several text forms. Edits start in transactionalModify, which asks the
 * session for a TPerson, and come back through _modifyFromTransactional, which copies only the
 * fields that TPerson flags as modified. fieldsAsMap, toString, toMachineString and
 * toMachineStringJson read the same fields. These include isInternal, identNumber, fullName, id,
 * createdAt and deletedAt, which are inherited from the superclasses. A field added here is
 * persisted or printed only where each of these methods lists it.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPerson;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class Person extends Client {

    private String name;
    private String patronymic;
    private String family;
    private LocalDate birthDate;
    private String birthPlace;

    private SexType sex;
    private String inn;
    private String citizenship;

    /**
     * Another Person linked to this one. Every output method passes it to
     * Kit.stringifyResourceOrNull instead of formatting its fields here, and fieldsAsMap stores it
     * under deputy_id.
     */
    private Person deputy;

    public Person() {

    }

    @Override
    public TErasableEntity _getTransactional() {
        // Builds a fresh TPerson on each call and binds it to this entity through
        // setAppropriateResource, so no transactional object is kept on the entity.
        TPerson out = new TPerson();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPerson transactionalModify(ISeamlessSession session) {
        // Delegates to the session; the cast assumes the session returns a TPerson for a Person
        // and throws ClassCastException otherwise.
        return (TPerson) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Runs first so the Client-level fields are applied before this class's own fields; the
        // cast below throws ClassCastException if t is not a TPerson.
        super._modifyFromTransactional(t);
        TPerson _tt = (TPerson) t;
        // Each field is overwritten only when its Modified flag is set, so a TPerson that changed
        // just the name leaves family, sex, deputy and the rest untouched, while a flagged null is
        // copied as null.
        if(_tt.getNameModified()) { name = _tt.getName(); }
        if(_tt.getPatronymicModified()) { patronymic = _tt.getPatronymic(); }
        if(_tt.getFamilyModified()) { family = _tt.getFamily(); }
        if(_tt.getBirthDateModified()) { birthDate = _tt.getBirthDate(); }
        if(_tt.getBirthPlaceModified()) { birthPlace = _tt.getBirthPlace(); }
        if(_tt.getSexModified()) { sex = _tt.getSex(); }
        if(_tt.getInnModified()) { inn = _tt.getInn(); }
        if(_tt.getCitizenshipModified()) { citizenship = _tt.getCitizenship(); }
        if(_tt.getDeputyModified()) { deputy = _tt.getDeputy(); }
        // createdAt and deletedAt are inherited but are still copied here by their own TPerson
        // flags.
        if(_tt.getCreatedAtModified()) { createdAt = _tt.getCreatedAt(); }
        if(_tt.getDeletedAtModified()) { deletedAt = _tt.getDeletedAt(); }
    }

    public String getName() {
        return name;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public String getFamily() {
        return family;
    }

    public LocalDate getBirthDate() {
        return birthDate;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public SexType getSex() {
        return sex;
    }

    public String getInn() {
        return inn;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public Person getDeputy() {
        return deputy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setBirthDate(LocalDate birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setSex(SexType sex) {
        this.sex = sex;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setDeputy(Person deputy) {
        this.deputy = deputy;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Keys are snake_case names, and references are flattened into deputy_id and sex_id values
        // through Kit. birthDate is stored as the LocalDate itself, and null fields stay as null
        // values because HashMap allows them.
        Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("patronymic", patronymic);
        out.put("family", family);
        out.put("birth_date", birthDate);
        out.put("birth_place", birthPlace);
        out.put("sex_id", Kit.stringifyResourceOrNull(sex, true, false, false, false));
        out.put("inn", inn);
        out.put("citizenship", citizenship);
        out.put("deputy_id", Kit.stringifyResourceOrNull(deputy, true, false, false, false));
        out.put("is_internal", isInternal);
        out.put("ident_number", identNumber);
        out.put("full_name", fullName);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Human-readable form with camelCase keys that always includes deletedAt, unlike
        // toMachineString, where deletedAt depends on printDeletedAt.
        return "{" +
                "id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", patronymic:" + Kit.stringInQuotsOrNull(patronymic) +
                ", family:" + Kit.stringInQuotsOrNull(family) +
                ", birthDate:" + Kit.calendarToQuotStringOrNull(birthDate) +
                ", birthPlace:" + Kit.stringInQuotsOrNull(birthPlace) +
                ", sex:" + Kit.stringifyResourceOrNull(sex, false, true, false, true) +
                ", inn:" + Kit.stringInQuotsOrNull(inn) +
                ", citizenship:" + Kit.stringInQuotsOrNull(citizenship) +
                ", deputy:" + Kit.stringifyResourceOrNull(deputy, false, true, false, true) +
                ", isInternal:" + isInternal +
                ", identNumber:" + Kit.stringInQuotsOrNull(identNumber) +
                ", fullName:" + Kit.stringInQuotsOrNull(fullName) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // Both branches list the same fields in the same order; json only adds double quotes
        // around keys and is passed on as the fourth Kit argument for sex and deputy. recursive
        // renames those keys, so recursive=false gives "sex_id" and recursive=true gives "sex".
        // printDeletedAt=false drops the deleted_at entry completely rather than printing null.
        if(json) {
            return "{" +
                    "\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"patronymic\":" + Kit.stringInQuotsOrNull(patronymic) +
                    ", \"family\":" + Kit.stringInQuotsOrNull(family) +
                    ", \"birth_date\":" + Kit.calendarToQuotStringOrNull(birthDate) +
                    ", \"birth_place\":" + Kit.stringInQuotsOrNull(birthPlace) +
                    ", " + (recursive ? "\"sex\":" : "\"sex_id\":") + Kit.stringifyResourceOrNull(sex, true, recursive, true, printDeletedAt) +
                    ", \"inn\":" + Kit.stringInQuotsOrNull(inn) +
                    ", \"citizenship\":" + Kit.stringInQuotsOrNull(citizenship) +
                    ", " + (recursive ? "\"deputy\":" : "\"deputy_id\":") + Kit.stringifyResourceOrNull(deputy, true, recursive, true, printDeletedAt) +
                    ", \"is_internal\":" + isInternal +
                    ", \"ident_number\":" + Kit.stringInQuotsOrNull(identNumber) +
                    ", \"full_name\":" + Kit.stringInQuotsOrNull(fullName) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", patronymic:" + Kit.stringInQuotsOrNull(patronymic) +
                    ", family:" + Kit.stringInQuotsOrNull(family) +
                    ", birth_date:" + Kit.calendarToQuotStringOrNull(birthDate) +
                    ", birth_place:" + Kit.stringInQuotsOrNull(birthPlace) +
                    ", " + (recursive ? "sex:" : "sex_id:") + Kit.stringifyResourceOrNull(sex, true, recursive, false, printDeletedAt) +
                    ", inn:" + Kit.stringInQuotsOrNull(inn) +
                    ", citizenship:" + Kit.stringInQuotsOrNull(citizenship) +
                    ", " + (recursive ? "deputy:" : "deputy_id:") + Kit.stringifyResourceOrNull(deputy, true, recursive, false, printDeletedAt) +
                    ", is_internal:" + isInternal +
                    ", ident_number:" + Kit.stringInQuotsOrNull(identNumber) +
                    ", full_name:" + Kit.stringInQuotsOrNull(fullName) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Plain substring tests on recursiveFields, which must not be null: "sex,deputy" sets both
        // flags, and any text containing "sex" or "deputy" counts as a match.
        boolean sex_rec = recursiveFields.contains("sex");
        boolean deputy_rec = recursiveFields.contains("deputy");
        // Keys stay sex_id and deputy_id whatever the flags are; the flags change only the fourth
        // argument passed to Kit, while the third is always false here.
        return "{" +
                "\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"patronymic\":" + Kit.stringInQuotsOrNull(patronymic) +
                ", \"family\":" + Kit.stringInQuotsOrNull(family) +
                ", \"birth_date\":" + Kit.calendarToQuotStringOrNull(birthDate) +
                ", \"birth_place\":" + Kit.stringInQuotsOrNull(birthPlace) +
                ", " + "\"sex_id\":" + Kit.stringifyResourceOrNull(sex, true, false, sex_rec, printDeletedAt) +
                ", \"inn\":" + Kit.stringInQuotsOrNull(inn) +
                ", \"citizenship\":" + Kit.stringInQuotsOrNull(citizenship) +
                ", " + "\"deputy_id\":" + Kit.stringifyResourceOrNull(deputy, true, false, deputy_rec, printDeletedAt) +
                ", \"is_internal\":" + isInternal +
                ", \"ident_number\":" + Kit.stringInQuotsOrNull(identNumber) +
                ", \"full_name\":" + Kit.stringInQuotsOrNull(fullName) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
