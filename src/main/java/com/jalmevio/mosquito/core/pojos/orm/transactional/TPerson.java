/*
 * Holds a person's own fields on top of what TClient carries: names, birth date and place,
 * SexType, inn, citizenship and a Person deputy, each with a flag recording whether it was set.
 * Every setter follows one pattern: store the value, raise its flag, return this. Chained calls
 * therefore mark exactly the fields they touch. dropAllModified chains up through TClient and then
 * clears the nine flags declared here.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.SexType;

import org.joda.time.LocalDate;

/**
 * Extends TClient rather than TErasableEntity directly. The super call in dropAllModified resets
 * whatever the inherited override resets before the flags here are cleared.
 */
public class TPerson extends TClient {
    private String name;
    private String patronymic;
    private String family;
    /**
     * birthDate is a Joda LocalDate, so only a calendar date is kept, with no time of day or zone.
     */
    private LocalDate birthDate;
    private String birthPlace;
    private SexType sex;
    private String inn;
    private String citizenship;
    /**
     * deputy refers to another Person object, and setDeputy stores the reference as passed.
     * Assigning null still marks deputyModified true.
     */
    private Person deputy;

    /**
     * These flags are Boolean objects rather than primitives. They start false and are only ever
     * assigned true or false, so their getters never return null and unboxing them cannot meet
     * null.
     */
    private Boolean nameModified = false;
    private Boolean patronymicModified = false;
    private Boolean familyModified = false;
    private Boolean birthDateModified = false;
    private Boolean birthPlaceModified = false;
    private Boolean sexModified = false;
    private Boolean innModified = false;
    private Boolean citizenshipModified = false;
    private Boolean deputyModified = false;

    /**
     * Runs the inherited reset first, then returns all nine flags to false. The name, dates, sex,
     * inn, citizenship and deputy values stay as last set.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        patronymicModified = false;
        familyModified = false;
        birthDateModified = false;
        birthPlaceModified = false;
        sexModified = false;
        innModified = false;
        citizenshipModified = false;
        deputyModified = false;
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

    public Boolean getNameModified() {
        return nameModified;
    }

    public Boolean getPatronymicModified() {
        return patronymicModified;
    }

    public Boolean getFamilyModified() {
        return familyModified;
    }

    public Boolean getBirthDateModified() {
        return birthDateModified;
    }

    public Boolean getBirthPlaceModified() {
        return birthPlaceModified;
    }

    public Boolean getSexModified() {
        return sexModified;
    }

    public Boolean getInnModified() {
        return innModified;
    }

    public Boolean getCitizenshipModified() {
        return citizenshipModified;
    }

    public Boolean getDeputyModified() {
        return deputyModified;
    }

    /**
     * For example, new TPerson().setName(n).setFamily(f) leaves nameModified and familyModified
     * true and the other seven flags here false.
     */
    public TPerson setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TPerson setPatronymic(String patronymic) {
        this.patronymic = patronymic;
        this.patronymicModified = true;
        return this;
    }

    public TPerson setFamily(String family) {
        this.family = family;
        this.familyModified = true;
        return this;
    }

    public TPerson setBirthDate(LocalDate birthDate) {
        this.birthDate = birthDate;
        this.birthDateModified = true;
        return this;
    }

    public TPerson setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
        this.birthPlaceModified = true;
        return this;
    }

    public TPerson setSex(SexType sex) {
        this.sex = sex;
        this.sexModified = true;
        return this;
    }

    public TPerson setInn(String inn) {
        this.inn = inn;
        this.innModified = true;
        return this;
    }

    public TPerson setCitizenship(String citizenship) {
        this.citizenship = citizenship;
        this.citizenshipModified = true;
        return this;
    }

    public TPerson setDeputy(Person deputy) {
        this.deputy = deputy;
        this.deputyModified = true;
        return this;
    }
}
