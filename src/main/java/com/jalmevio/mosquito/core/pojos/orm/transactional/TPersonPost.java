/*
 * Links a Person to a UnitPost through a Document, a start date, a stop date and a description,
 * each with a flag recording whether it was assigned. Setters store the value, raise its flag and
 * return this, so chained calls mark exactly the fields they touch. dropAllModified clears the six
 * flags after TErasableEntity's own reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

public class TPersonPost extends TErasableEntity {
    private Person person;
    private Document document;
    /**
     * Both dates are Joda LocalDate values. Nothing here checks that stopDate follows startDate,
     * and a null stop date is stored and flagged like any other value.
     */
    private LocalDate startDate;
    private LocalDate stopDate;
    private UnitPost unitPost;
    private String description;

    /**
     * All flags start false and only setters raise them. A flag set true therefore means the
     * setter ran, not that the value differs from before.
     */
    private boolean personModified = false;
    private boolean documentModified = false;
    private boolean startDateModified = false;
    private boolean stopDateModified = false;
    private boolean unitPostModified = false;
    private boolean descriptionModified = false;

    /**
     * Resets the superclass state, then the six flags. The person, document, dates, unit post and
     * description are left as last set.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        personModified = false;
        documentModified = false;
        startDateModified = false;
        stopDateModified = false;
        unitPostModified = false;
        descriptionModified = false;
    }

    public Person getPerson() {
        return person;
    }

    public Document getDocument() {
        return document;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getStopDate() {
        return stopDate;
    }

    public UnitPost getUnitPost() {
        return unitPost;
    }

    public String getDescription() {
        return description;
    }


    public boolean getPersonModified() {
        return personModified;
    }

    public boolean getDocumentModified() {
        return documentModified;
    }

    public boolean getStartDateModified() {
        return startDateModified;
    }

    public boolean getStopDateModified() {
        return stopDateModified;
    }

    public boolean getUnitPostModified() {
        return unitPostModified;
    }

    public boolean getDescriptionModified() {
        return descriptionModified;
    }

    /**
     * For example, new TPersonPost().setPerson(p).setStartDate(d) leaves personModified and
     * startDateModified true and the other four flags false.
     */
    public TPersonPost setPerson(Person person) {
        this.person = person;
        this.personModified = true;
        return this;
    }

    public TPersonPost setDocument(Document document) {
        this.document = document;
        this.documentModified = true;
        return this;
    }

    public TPersonPost setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        this.startDateModified = true;
        return this;
    }

    public TPersonPost setStopDate(LocalDate stopDate) {
        this.stopDate = stopDate;
        this.stopDateModified = true;
        return this;
    }

    public TPersonPost setUnitPost(UnitPost unitPost) {
        this.unitPost = unitPost;
        this.unitPostModified = true;
        return this;
    }

    public TPersonPost setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
        return this;
    }
}
