/*
 * Records one award of a rank to a person as an erasable entity, with the awarding document, the
 * date it starts and a description. transactionalModify returns a TPersonRank from the session.
 * _modifyFromTransactional copies back only the fields flagged as modified. The serialisers print
 * the person, document and rank references through Kit.stringifyResourceOrNull. There is no stop
 * date, so every output form carries a single date, start_date, next to the timestamps.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPersonRank;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class PersonRank extends ErasableEntity {

    /**
     * Поле для хранения сотрудника
     */
    private Person person;

    /**
     * Поле для хранения документа о присвоении звания
     */
    private Document document;

    /**
     * Поле для хранения даты присвоения звания сотруднику
     */
    private LocalDate startDate;

    /**
     * Поле для хранения звания
     */
    private Rank rank;

    /**
     * Поле для хранения значения дополнительного описания к присвоению звания
     */
    private String description;

    @Override
    public TErasableEntity _getTransactional() {
        // A new TPersonRank is made on every call and bound to this entity before it is returned.
        TPersonRank out = new TPersonRank();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPersonRank transactionalModify(ISeamlessSession session)
    {
        // The session's result must be a TPersonRank, or the cast throws ClassCastException.
        return (TPersonRank) (session.beginNewTransactionalModify(this));
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Casting first means a TResource of another type throws before any field is changed.
        TPersonRank _tt = (TPersonRank) t;

        // Only flagged fields are copied. A copy with just the rank flag set changes rank and
        // leaves person, document, startDate and description as they were; id is never copied.
        if(_tt.getPersonModified())
            person = _tt.getPerson();

        if(_tt.getDocumentModified())
            document = _tt.getDocument();

        if(_tt.getStartDateModified())
            startDate = _tt.getStartDate();

        if(_tt.getRankModified())
            rank = _tt.getRank();

        if(_tt.getDescriptionModified())
            description = _tt.getDescription();

        // The inherited timestamps follow the same flag rule as the entity's own fields.
        if(_tt.getCreatedAtModified())
            createdAt = _tt.getCreatedAt();

        if(_tt.getDeletedAtModified())
            deletedAt = _tt.getDeletedAt();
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

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {

        Map<String, Object> out = new HashMap<>();

        // The three references are stored under *_id keys as strings from
        // Kit.stringifyResourceOrNull with flags true, false, false, false. startDate goes in as a
        // LocalDate, and nulls are kept as values.
        out.put("person_id", Kit.stringifyResourceOrNull(person, true, false, false, false));
        out.put("document_id", Kit.stringifyResourceOrNull(document, true, false, false, false));
        out.put("start_date", startDate);
        out.put("rank_id", Kit.stringifyResourceOrNull(rank, true, false, false, false));
        out.put("description", description);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);

        return out;
    }

    @Override
    public String toString() {
        // Keys are camelCase here, and deletedAt is always printed, unlike the machine forms.
        return "{" +
                "id:" + id +
                ", person:" + Kit.stringifyResourceOrNull(person, false, true, false, true) +
                ", document:" + Kit.stringifyResourceOrNull(document, false, true, false, true) +
                ", startDate:" + Kit.calendarToQuotStringOrNull(startDate) +
                ", rank:" + Kit.stringifyResourceOrNull(rank, false, true, false, true) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {

        // recursive selects "person" or "person_id" style keys and is also passed to Kit as the
        // third argument. true goes in as the fourth argument, keeping nested output in the
        // quoted-key style.
        if(json)
            return "{" +
                    "\"id\":" + id +
                    ", " + (recursive ? "\"person\":" : "\"person_id\":") + Kit.stringifyResourceOrNull(person, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"document\":" : "\"document_id\":") + Kit.stringifyResourceOrNull(document, true, recursive, true, printDeletedAt) +
                    ", \"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) +
                    ", " + (recursive ? "\"rank\":" : "\"rank_id\":") + Kit.stringifyResourceOrNull(rank, true, recursive, true, printDeletedAt) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';

        // This branch is used when json is false; its field order matches the JSON branch, with
        // bare keys and false as the fourth Kit argument.
        return "{" +
                "id:" + id +
                ", " + (recursive ? "person:" : "person_id:") + Kit.stringifyResourceOrNull(person, true, recursive, false, printDeletedAt) +
                ", " + (recursive ? "document:" : "document_id:") + Kit.stringifyResourceOrNull(document, true, recursive, false, printDeletedAt) +
                ", start_date:" + Kit.calendarToQuotStringOrNull(startDate) +
                ", " + (recursive ? "rank:" : "rank_id:") + Kit.stringifyResourceOrNull(rank, true, recursive, false, printDeletedAt) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {

        // Expansion of each reference is a substring test on recursiveFields. "rank" alone expands
        // only the rank, while "person,document" expands those two. A null recursiveFields throws
        // NullPointerException.
        boolean person_rec = recursiveFields.contains("person");
        boolean document_rec = recursiveFields.contains("document");
        boolean rank_rec = recursiveFields.contains("rank");

        // Key names remain *_id even when a reference is expanded, and deleted_at is appended only
        // when printDeletedAt is true.
        return "{" +
                "\"id\":" + id +
                ", " + "\"person_id\":" + Kit.stringifyResourceOrNull(person, true, person_rec, true, printDeletedAt) +
                ", " + "\"document_id\":" + Kit.stringifyResourceOrNull(document, true, document_rec, true, printDeletedAt) +
                ", \"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) +
                ", " + "\"rank_id\":" + Kit.stringifyResourceOrNull(rank, true, rank_rec, true, printDeletedAt) +
                ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
