/*
 * Records a document belonging to a Person, with its type, series, number, issuer details and two
 * dates, as an erasable entity edited through a TPersonDocument transactional copy.
 * transactionalModify obtains that copy from the session, and _modifyFromTransactional applies
 * back the fields it flags as modified. The remaining methods render the state as a snake_case
 * map, a camelCase debugging string, and plain or JSON-like machine strings whose person and
 * document-type entries change key name with the recursion flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPersonDocument;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class PersonDocument extends ErasableEntity {

	// Fields
	private Person               person;
	private PersonDocumentType   personDocumentType;
	private String               series;
	private String               number;
	private String               issuerCode;
	private String               issuerName;
	private LocalDate            issuerDate;
	private LocalDate            validDate;

	@Override
	public TErasableEntity _getTransactional() {
		// Each call yields a new TPersonDocument bound to this entity.
		TPersonDocument out = new TPersonDocument();
		out.setAppropriateResource(this);
		return out;
	}

	@Override
	public TPersonDocument transactionalModify(ISeamlessSession session) {
		// The cast throws ClassCastException if the session returns a transactional object of
		// another type.
		return (TPersonDocument) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// Unlike Person, this method does not call super._modifyFromTransactional, so it copies
		// exactly the fields listed here, createdAt and deletedAt included, each only when flagged
		// modified; a non-TPersonDocument argument throws ClassCastException.
		TPersonDocument _tt = (TPersonDocument) t;
		if(_tt.getPersonModified()) person = _tt.getPerson();
		if(_tt.getPersonDocumentTypeModified()) personDocumentType = _tt.getPersonDocumentType();
		if(_tt.getSeriesModified()) series = _tt.getSeries();
		if(_tt.getNumberModified()) number = _tt.getNumber();
		if(_tt.getIssuerCodeModified()) issuerCode = _tt.getIssuerCode();
		if(_tt.getIssuerNameModified()) issuerName = _tt.getIssuerName();
		if(_tt.getIssuerDateModified()) issuerDate = _tt.getIssuerDate();
		if(_tt.getValidDateModified()) validDate = _tt.getValidDate();
		// Commons
		if(_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if(_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	// Getters
	public Person getPerson(){return person;}
	public PersonDocumentType getPersonDocumentType(){return personDocumentType;}
	public String getSeries(){return series;}
	public String getNumber(){return number;}
	public String getIssuerCode(){return issuerCode;}
	public String getIssuerName(){return issuerName;}
	public LocalDate getIssuerDate(){return issuerDate;}
	public LocalDate getValidDate(){return validDate;}

	// Setters
	public void setPerson(Person person){this.person=person;}
	public void setPersonDocumentType(PersonDocumentType personDocumentType){this.personDocumentType=personDocumentType;}
	public void setSeries(String series){this.series=series;}
	public void setNumber(String number){this.number=number;}
	public void setIssuerCode(String issuerCode){this.issuerCode=issuerCode;}
	public void setIssuerName(String issuerName){this.issuerName=issuerName;}
	public void setIssuerDate(LocalDate issuerDate){this.issuerDate=issuerDate;}
	public void setValidDate(LocalDate validDate){this.validDate=validDate;}

	// Other Methods
	@Override public Map<String, Object> fieldsAsMap() {
		Map<String, Object> out = new HashMap<>();
		// person and personDocumentType are stored as their Kit string form under *_id keys;
		// unlike Person's map there are no inherited entries such as is_external, only created_at
		// and deleted_at besides the own fields.
		out.put("person_id", Kit.stringifyResourceOrNull(person, true, false, false, false));
		out.put("person_document_type_id", Kit.stringifyResourceOrNull(personDocumentType, true, false, false, false));
		out.put("series", series);
		out.put("number", number);
		out.put("issuer_code", issuerCode);
		out.put("issuer_name", issuerName);
		out.put("issuer_date", issuerDate);
		out.put("valid_date", validDate);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);
		return out;
	}
	@Override public String toString() {
		// Always prints deletedAt with camelCase keys; the machine forms below gate deleted_at on
		// printDeletedAt.
		return "{id:"   +id
				+", person:"   +Kit.stringifyResourceOrNull(person, false, true, false, true)
				+", personDocumentType:"   +Kit.stringifyResourceOrNull(personDocumentType, false, true, false, true)
				+", series:"  +Kit.stringInQuotsOrNull(series)
				+", number:"  +Kit.stringInQuotsOrNull(number)
				+", issuerCode:"   +Kit.stringInQuotsOrNull(issuerCode)
				+", issuerName:"   +Kit.stringInQuotsOrNull(issuerName)
				+", issuerDate:"   +Kit.calendarToQuotStringOrNull(issuerDate)
				+", validDate:"   +Kit.calendarToQuotStringOrNull(validDate)
				+", createdAt:" +Kit.timestampOrNull(createdAt)
				+", deletedAt:" +Kit.timestampOrNull(deletedAt)
				+"}";
	}
	@Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		// recursive renames the related keys, e.g. person_id becomes person and
		// person_document_type_id becomes person_document_type, and is also passed on to Kit; json
		// only controls key quoting and the fourth Kit argument.
		if(json) return "{\"id\":"   +id
				+", "+(recursive?"\"person\":":"\"person_id\":")+Kit.stringifyResourceOrNull(person,true,recursive,true,printDeletedAt)
				+", "+(recursive?"\"person_document_type\":":"\"person_document_type_id\":")+Kit.stringifyResourceOrNull(personDocumentType, true, recursive, true, printDeletedAt)
				+", \"series\":"  +Kit.stringInQuotsOrNull(series)
				+", \"number\":"  +Kit.stringInQuotsOrNull(number)
				+", \"issuer_code\":"   +Kit.stringInQuotsOrNull(issuerCode)
				+", \"issuer_name\":"   +Kit.stringInQuotsOrNull(issuerName)
				+", \"issuer_date\":"   +Kit.calendarToQuotStringOrNull(issuerDate)
				+", \"valid_date\":"   +Kit.calendarToQuotStringOrNull(validDate)
				+", \"created_at\":" +Kit.timestampOrNull(createdAt)
				+(printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")
				+'}';
		// Unquoted snake_case variant of the JSON branch above, with the same recursion and
		// deleted_at rules.
		return "{id:"   +id
				+", "+(recursive?"person:":"person_id:")+Kit.stringifyResourceOrNull(person,true,recursive,false,printDeletedAt)
				+", "+(recursive?"person_document_type:":"person_document_type_id:")+Kit.stringifyResourceOrNull(personDocumentType, true, recursive, false, printDeletedAt)
				+", series:"  +Kit.stringInQuotsOrNull(series)
				+", number:"  +Kit.stringInQuotsOrNull(number)
				+", issuer_code:"   +Kit.stringInQuotsOrNull(issuerCode)
				+", issuer_name:"   +Kit.stringInQuotsOrNull(issuerName)
				+", issuer_date:"   +Kit.calendarToQuotStringOrNull(issuerDate)
				+", valid_date:"   +Kit.calendarToQuotStringOrNull(validDate)
				+", created_at:" +Kit.timestampOrNull(createdAt)
				+(printDeletedAt?", deleted_at:"+Kit.timestampOrNull(deletedAt):"")
				+'}';
	}
	@Override public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		// "person" is matched as a whole word, so "person,person_document_type" enables both flags.
		boolean person_rec = recursiveFields.matches("(?s).*\\bperson\\b.*");
		// A plain substring test is enough here since no other field name contains
		// "person_document_type"; by contrast the whole-word check above does not fire on
		// "person_document_type" alone, because the underscore is a word character and leaves no
		// boundary after "person".
		boolean person_document_type_rec = recursiveFields.contains("person_document_type");
		// Keys stay person_id and person_document_type_id even when the entry is rendered
		// recursively; a null recursiveFields has already thrown NullPointerException in the
		// matches call above.
		return "{\"id\":"   +id
				+", "+"\"person_id\":"+Kit.stringifyResourceOrNull(person,true,person_rec,true,printDeletedAt)
				+", "+"\"person_document_type_id\":"+Kit.stringifyResourceOrNull(personDocumentType, true, person_document_type_rec, true, printDeletedAt)
				+", \"series\":"  +Kit.stringInQuotsOrNull(series)
				+", \"number\":"  +Kit.stringInQuotsOrNull(number)
				+", \"issuer_code\":"   +Kit.stringInQuotsOrNull(issuerCode)
				+", \"issuer_name\":"   +Kit.stringInQuotsOrNull(issuerName)
				+", \"issuer_date\":"   +Kit.calendarToQuotStringOrNull(issuerDate)
				+", \"valid_date\":"   +Kit.calendarToQuotStringOrNull(validDate)
				+", \"created_at\":" +Kit.timestampOrNull(createdAt)
				+(printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")
				+'}';
	}

}
