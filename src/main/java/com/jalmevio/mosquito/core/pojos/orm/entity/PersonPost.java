/*
 * Records one appointment of a person to a unit post as an erasable entity, with the appointing
 * document, start and stop dates and a free-text description. Edits go through a TPersonPost
 * obtained from the session via transactionalModify. _modifyFromTransactional copies back only the
 * fields that object flags as modified. The serialisers render the person, document and unit post
 * references through Kit.stringifyResourceOrNull, passing it the recursion, JSON and deletedAt
 * choices. The same entity can therefore appear with bare id keys or with expanded references,
 * depending on the call.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPersonPost;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class PersonPost extends ErasableEntity {

    /**
     * Поле для хранения сотрудника
     */
    private Person person;

    /**
     * Поле для хранения документа о назначении на должность
     */
    private Document document;

    /**
     * Поле для хранения начальной даты назначения сотрудника на должность
     */
    private LocalDate startDate;

    /**
     * Поле для хранения конечной даты назначения сотрудника на должность
     */
    private LocalDate stopDate;

    /**
     * Поле для хранения назначаемой должности
     */
    private UnitPost unitPost;

    /**
     * Поле для хранения значения дополнительного описания к назначению
     */
    private String description;

    @Override
    public TErasableEntity _getTransactional() {
        // Each call returns a new TPersonPost, bound to this entity through
        // setAppropriateResource.
        TPersonPost out = new TPersonPost();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPersonPost transactionalModify(ISeamlessSession session)
    {
        // The cast assumes the session returns a TPersonPost; any other type fails here with
        // ClassCastException.
        return (TPersonPost) (session.beginNewTransactionalModify(this));
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast happens before any assignment, so a TResource of another type throws without
        // altering this entity.
        TPersonPost _tt = (TPersonPost) t;

        // Fields are copied only when flagged as modified, so an unflagged reference such as
        // person stays as it was even if the copy's getter would return null; id is never touched.
        if(_tt.getPersonModified())
            person = _tt.getPerson();

        if(_tt.getDocumentModified())
            document = _tt.getDocument();

        if(_tt.getStartDateModified())
            startDate = _tt.getStartDate();

        if(_tt.getStopDateModified())
            stopDate = _tt.getStopDate();

        if(_tt.getUnitPostModified())
            unitPost = _tt.getUnitPost();

        if(_tt.getDescriptionModified())
            description = _tt.getDescription();

        // createdAt and deletedAt are inherited from the base class and obey the same flag rule as
        // the entity's own fields.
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

    public LocalDate getStopDate() {
        return stopDate;
    }

    public UnitPost getUnitPost() {
        return unitPost;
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

    public void setStopDate(LocalDate stopDate) {
        this.stopDate = stopDate;
    }

    public void setUnitPost(UnitPost unitPost) {
        this.unitPost = unitPost;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {

        Map<String, Object> out = new HashMap<>();

        // References are stored under *_id keys as the strings Kit.stringifyResourceOrNull returns
        // for the flags true, false, false, false. The two dates go in as LocalDate objects rather
        // than text, nulls are kept as values, and HashMap keeps no key order.
        out.put("person_id", Kit.stringifyResourceOrNull(person, true, false, false, false));
        out.put("document_id", Kit.stringifyResourceOrNull(document, true, false, false, false));
        out.put("start_date", startDate);
        out.put("stop_date", stopDate);
        out.put("unit_post_id", Kit.stringifyResourceOrNull(unitPost, true, false, false, false));
        out.put("description", description);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);

        return out;
    }

    @Override
    public String toString() {
        // Keys are camelCase here, and deletedAt is always printed. The references are passed to
        // Kit with flags false, true, false, true, unlike the machine forms.
        return "{" +
                "id:" + id +
                ", person:" + Kit.stringifyResourceOrNull(person, false, true, false, true) +
                ", document:" + Kit.stringifyResourceOrNull(document, false, true, false, true) +
                ", startDate:" + Kit.calendarToQuotStringOrNull(startDate) +
                ", stopDate:" + Kit.calendarToQuotStringOrNull(stopDate) +
                ", unitPost:" + Kit.stringifyResourceOrNull(unitPost, false, true, false, true) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
        "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {

        // recursive picks both the key name and the third Kit argument: with recursive true the
        // person appears under "person", and with false under "person_id". true is passed as the
        // fourth argument, so nested references get the same quoted-key style.
        if(json)
            return "{" +
                    "\"id\":" + id +
                    ", " + (recursive ? "\"person\":" : "\"person_id\":") + Kit.stringifyResourceOrNull(person, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"document\":" : "\"document_id\":") + Kit.stringifyResourceOrNull(document, true, recursive, true, printDeletedAt) +
                    ", \"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) +
                    ", \"stop_date\":" + Kit.calendarToQuotStringOrNull(stopDate) +
                    ", " + (recursive ? "\"unit_post\":" : "\"unit_post_id\":") + Kit.stringifyResourceOrNull(unitPost, true, recursive, true, printDeletedAt) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';

        // This branch is used when json is false; it has the same fields and key choices but bare
        // keys, and passes false as the fourth Kit argument.
        return "{" +
                "id:" + id +
                ", " + (recursive ? "person:" : "person_id:") + Kit.stringifyResourceOrNull(person, true, recursive, false, printDeletedAt) +
                ", " + (recursive ? "document:" : "document_id:") + Kit.stringifyResourceOrNull(document, true, recursive, false, printDeletedAt) +
                ", start_date:" + Kit.calendarToQuotStringOrNull(startDate) +
                ", stop_date:" + Kit.calendarToQuotStringOrNull(stopDate) +
                ", " + (recursive ? "unit_post:" : "unit_post_id:") + Kit.stringifyResourceOrNull(unitPost, true, recursive, false, printDeletedAt) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {

        // Each reference is expanded only when recursiveFields contains its name as a substring.
        // For example, "person,unit_post" enables person and unit_post but not document. A null
        // recursiveFields throws NullPointerException.
        boolean person_rec = recursiveFields.contains("person");
        boolean document_rec = recursiveFields.contains("document");
        boolean unit_post_rec = recursiveFields.contains("unit_post");

        // Unlike toMachineString, the keys stay person_id, document_id and unit_post_id whether or
        // not the reference is expanded; deleted_at is appended only when printDeletedAt is true.
        return "{" +
                "\"id\":" + id +
                ", " + "\"person_id\":" + Kit.stringifyResourceOrNull(person, true, person_rec, true, printDeletedAt) +
                ", " + "\"document_id\":" + Kit.stringifyResourceOrNull(document, true, document_rec, true, printDeletedAt) +
                ", \"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) +
                ", \"stop_date\":" + Kit.calendarToQuotStringOrNull(stopDate) +
                ", " + "\"unit_post_id\":" + Kit.stringifyResourceOrNull(unitPost, true, unit_post_rec, true, printDeletedAt) +
                ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
