/*
 * Holds one identity document of a person: the owning Person, its PersonDocumentType, series and
 * number, issuer code and name, issue date and validity date. Each field has a flag that records
 * whether it was assigned. Setters store the value, raise the flag and return this for chaining.
 * dropAllModified resets the eight flags after TErasableEntity's own reset and keeps every stored
 * value.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

public class TPersonDocument extends TErasableEntity {
    /**
     * person and personDocumentType are object references stored exactly as passed. Setting either
     * to null still marks it modified.
     */
    private Person person;
    private PersonDocumentType personDocumentType;
    /**
     * series and number are plain strings, so leading zeros and letters are kept as given. No mask
     * check is made here, even though TPersonDocumentType holds series and number masks.
     */
    private String series;
    private String number;
    private String issuerCode;
    private String issuerName;
    /**
     * Both dates are Joda LocalDate values with no time part. Nothing in this class relates them
     * to each other, so any pair is stored as given.
     */
    private LocalDate issuerDate;
    private LocalDate validDate;

    /**
     * Each flag starts false and only its own setter raises it. After setSeries(null) on a fresh
     * object, getSeries() is null as before, but getSeriesModified() is true.
     */
    private boolean personModified = false;
    private boolean personDocumentTypeModified = false;
    private boolean seriesModified = false;
    private boolean numberModified = false;
    private boolean issuerCodeModified = false;
    private boolean issuerNameModified = false;
    private boolean issuerDateModified = false;
    private boolean validDateModified = false;

    /**
     * Resets the superclass state first, then the eight flags. Values such as series, number and
     * the two dates remain readable through their getters afterwards.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        personModified = false;
        personDocumentTypeModified = false;
        seriesModified = false;
        numberModified = false;
        issuerCodeModified = false;
        issuerNameModified = false;
        issuerDateModified = false;
        validDateModified = false;
    }

    public Person getPerson() {
        return person;
    }

    public PersonDocumentType getPersonDocumentType() {
        return personDocumentType;
    }

    public String getSeries() {
        return series;
    }

    public String getNumber() {
        return number;
    }

    public String getIssuerCode() {
        return issuerCode;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public LocalDate getIssuerDate() {
        return issuerDate;
    }

    public LocalDate getValidDate() {
        return validDate;
    }

    public boolean getPersonModified() {
        return personModified;
    }

    public boolean getPersonDocumentTypeModified() {
        return personDocumentTypeModified;
    }

    public boolean getSeriesModified() {
        return seriesModified;
    }

    public boolean getNumberModified() {
        return numberModified;
    }

    public boolean getIssuerCodeModified() {
        return issuerCodeModified;
    }

    public boolean getIssuerNameModified() {
        return issuerNameModified;
    }

    public boolean getIssuerDateModified() {
        return issuerDateModified;
    }

    public boolean getValidDateModified() {
        return validDateModified;
    }

    public TPersonDocument setPerson(Person person) {
        this.person = person;
        this.personModified = true;
        return this;
    }

    public TPersonDocument setPersonDocumentType(PersonDocumentType personDocumentType) {
        this.personDocumentType = personDocumentType;
        this.personDocumentTypeModified = true;
        return this;
    }

    public TPersonDocument setSeries(String series) {
        this.series = series;
        this.seriesModified = true;
        return this;
    }

    public TPersonDocument setNumber(String number) {
        this.number = number;
        this.numberModified = true;
        return this;
    }

    public TPersonDocument setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
        this.issuerCodeModified = true;
        return this;
    }

    public TPersonDocument setIssuerName(String issuerName) {
        this.issuerName = issuerName;
        this.issuerNameModified = true;
        return this;
    }

    /**
     * The stored date is whatever is passed, null included. The flag is raised even when the date
     * equals the current one.
     */
    public TPersonDocument setIssuerDate(LocalDate issuerDate) {
        this.issuerDate = issuerDate;
        this.issuerDateModified = true;
        return this;
    }

    public TPersonDocument setValidDate(LocalDate validDate) {
        this.validDate = validDate;
        this.validDateModified = true;
        return this;
    }
}
