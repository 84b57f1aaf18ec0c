/*
 * Records a Person holding a Rank, with the Document behind it, a start date and a description,
 * each paired with an assignment flag. Every setter stores its value, raises the matching flag and
 * returns this for chaining. dropAllModified clears the five flags after the superclass reset and
 * keeps the values.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

public class TPersonRank extends TErasableEntity {
    private Person person;
    private Document document;
    /**
     * Only a start date is held here; unlike TPersonPost there is no stop date field. The date is
     * a Joda LocalDate without a time part.
     */
    private LocalDate startDate;
    private Rank rank;
    private String description;

    /**
     * Flags start false and only their own setter raises them, including when null or an unchanged
     * value is passed.
     */
    private boolean personModified = false;
    private boolean documentModified = false;
    private boolean startDateModified = false;
    private boolean rankModified = false;
    private boolean descriptionModified = false;

    /**
     * Calls the superclass reset first, then returns the five flags to false. The stored
     * references and date stay in place.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        personModified = false;
        documentModified = false;
        startDateModified = false;
        rankModified = false;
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

    public Rank getRank() {
        return rank;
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

    public boolean getRankModified() {
        return rankModified;
    }

    public boolean getDescriptionModified() {
        return descriptionModified;
    }

    /**
     * For example, new TPersonRank().setRank(r).setDescription(s) marks rankModified and
     * descriptionModified true and leaves personModified, documentModified and startDateModified
     * false.
     */
    public TPersonRank setPerson(Person person) {
        this.person = person;
        this.personModified = true;
        return this;
    }

    public TPersonRank setDocument(Document document) {
        this.document = document;
        this.documentModified = true;
        return this;
    }

    public TPersonRank setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        this.startDateModified = true;
        return this;
    }

    public TPersonRank setRank(Rank rank) {
        this.rank = rank;
        this.rankModified = true;
        return this;
    }

    public TPersonRank setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
        return this;
    }
}
