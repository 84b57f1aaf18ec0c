/*
 * Holds an individual client's personal data on top of the fields inherited from Client, and edits
 * it through a transactional copy. transactionalModify asks the session for a TPerson bound to
 * this entity, and _modifyFromTransactional later copies back the fields that copy flags as
 * modified. The remaining methods render the same state four ways: a snake_case map, a camelCase
 * debugging string, and plain or JSON-like machine strings whose sex and deputy entries change key
 * name with a recursion flag.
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

	// Fields
	private String          name;
	private String          patronymic;
	private String          family;
	private LocalDate       birthDate;
	private String          birthPlace;
	private SexType         sex;
	private String          inn;
	private String          citizenship;
	/**
	 * Another Person, serialized through Kit.stringifyResourceOrNull in the same way as sex rather
	 * than inlined field by field.
	 */
	private Person          deputy;

	@Override
	public TErasableEntity _getTransactional() {
		// Each call creates a fresh TPerson and binds it to this entity; changes made on it are
		// applied back through _modifyFromTransactional.
		TPerson out = new TPerson();
		out.setAppropriateResource(this);
		return out;
	}
	@Override
	public TPerson transactionalModify(ISeamlessSession session) {
		// The session creates the transactional copy; the cast throws ClassCastException if it
		// returns anything other than a TPerson.
		return (TPerson) session.beginNewTransactionalModify(this);
	}
	@Override
	public void _modifyFromTransactional(TResource t) {
		// The superclass applies its part of the transactional copy first; each field below is
		// then assigned only when its modified flag is set, so an untouched field keeps its value
		// while one explicitly set to null on the copy is cleared here.
		super._modifyFromTransactional(t);
		// Throws ClassCastException if given the transactional copy of a different entity type.
		TPerson _tt = (TPerson) t;
		if(_tt.getNameModified()) name = _tt.getName();
		if(_tt.getPatronymicModified()) patronymic = _tt.getPatronymic();
		if(_tt.getFamilyModified()) family = _tt.getFamily();
		if(_tt.getBirthDateModified()) birthDate = _tt.getBirthDate();
		if(_tt.getBirthPlaceModified()) birthPlace = _tt.getBirthPlace();
		if(_tt.getSexModified()) sex = _tt.getSex();
		if(_tt.getInnModified()) inn = _tt.getInn();
		if(_tt.getCitizenshipModified()) citizenship = _tt.getCitizenship();
		if(_tt.getDeputyModified()) deputy = _tt.getDeputy();
		// Commons
		if(_tt.getCreatedAtModified()) createdAt = _tt.getCreatedAt();
		if(_tt.getDeletedAtModified()) deletedAt = _tt.getDeletedAt();
	}

	// Getters
	public String	  getName(){return name;}
	public String	  getPatronymic(){return patronymic;}
	public String	  getFamily(){return family;}
	public LocalDate	  getBirthDate(){return birthDate;}
	public String	  getBirthPlace(){return birthPlace;}
	public SexType	  getSex(){return sex;}
	public String	  getInn(){return inn;}
	public String	  getCitizenship(){return citizenship;}
	public Person	  getDeputy(){return deputy;}

	// Setters
	public void setName(String name){this.name=name;}
	public void setPatronymic(String patronymic){this.patronymic=patronymic;}
	public void setFamily(String family){this.family=family;}
	public void setBirthDate(LocalDate birthDate){this.birthDate=birthDate;}
	public void setBirthPlace(String birthPlace){this.birthPlace=birthPlace;}
	public void setSex(SexType sex){this.sex=sex;}
	public void setInn(String inn){this.inn=inn;}
	public void setCitizenship(String citizenship){this.citizenship=citizenship;}
	public void setDeputy(Person deputy){this.deputy=deputy;}

	// Other Methods
	@Override public Map<String, Object> fieldsAsMap() {
		// Returns a new HashMap, so key order is unspecified; sex and deputy go in as their Kit
		// string form under *_id keys, while birthDate and the inherited timestamps are stored as
		// the objects themselves.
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
		// Commons
		out.put("is_external", isExternal);
		out.put("ident_number", identNumber);
		out.put("full_name", fullName);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);
		return out;
	}
	@Override public String toString() {
		// Uses camelCase keys and always prints deletedAt, whereas the machine forms below use
		// snake_case keys and print deleted_at only when printDeletedAt is true.
		return "{id:"   +id
				+", name:"  +Kit.stringInQuotsOrNull(name)
				+", patronymic:"  +Kit.stringInQuotsOrNull(patronymic)
				+", family:"  +Kit.stringInQuotsOrNull(family)
				+", birthDate:"  +Kit.calendarToQuotStringOrNull(birthDate)
				+", birthPlace:"  +Kit.stringInQuotsOrNull(birthPlace)
				+", sex:"  +Kit.stringifyResourceOrNull(sex, false, true, false, true)
				+", inn:"  +Kit.stringInQuotsOrNull(inn)
				+", citizenship:"  +Kit.stringInQuotsOrNull(citizenship)
				+", deputy:"  +Kit.stringifyResourceOrNull(deputy, false, true, false, true)
				+", isExternal:" +isExternal
				+", identNumber:" +Kit.stringInQuotsOrNull(identNumber)
				+", fullName:" +Kit.stringInQuotsOrNull(fullName)
				+", createdAt:" +Kit.timestampOrNull(createdAt)
				+", deletedAt:" +Kit.timestampOrNull(deletedAt)
				+"}";
	}
	@Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
		// With json set the keys are double-quoted; with recursive set the related entries are
		// named sex and deputy instead of sex_id and deputy_id, e.g. recursive=false and json=true
		// yields "sex_id":... and "deputy_id":..., and the flag is also passed on to Kit.
		if(json) return "{\"id\":"   +id
				+", \"name\":"  +Kit.stringInQuotsOrNull(name)
				+", \"patronymic\":"  +Kit.stringInQuotsOrNull(patronymic)
				+", \"family\":"  +Kit.stringInQuotsOrNull(family)
				+", \"birth_date\":"  +Kit.calendarToQuotStringOrNull(birthDate)
				+", \"birth_place\":"  +Kit.stringInQuotsOrNull(birthPlace)
				+", "+(recursive?"\"sex\":":"\"sex_id\":")+Kit.stringifyResourceOrNull(sex, true, recursive, true, printDeletedAt)
				+", \"inn\":"  +Kit.stringInQuotsOrNull(inn)
				+", \"citizenship\":"  +Kit.stringInQuotsOrNull(citizenship)
				+", "+(recursive?"\"deputy\":":"\"deputy_id\":")+Kit.stringifyResourceOrNull(deputy,true,recursive,true,printDeletedAt)
				+", \"is_external\":" +isExternal
				+", \"ident_number\":" +Kit.stringInQuotsOrNull(identNumber)
				+", \"full_name\":" +Kit.stringInQuotsOrNull(fullName)
				+", \"created_at\":" +Kit.timestampOrNull(createdAt)
				+(printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")
				+'}';
		// Same content with unquoted keys; the fourth Kit argument is false here, matching the
		// non-JSON output.
		return "{id:"   +id
				+", name:"  +Kit.stringInQuotsOrNull(name)
				+", patronymic:"  +Kit.stringInQuotsOrNull(patronymic)
				+", family:"  +Kit.stringInQuotsOrNull(family)
				+", birth_date:"  +Kit.calendarToQuotStringOrNull(birthDate)
				+", birth_place:"  +Kit.stringInQuotsOrNull(birthPlace)
				+", "+(recursive?"sex:":"sex_id:")+Kit.stringifyResourceOrNull(sex, true, recursive, false, printDeletedAt)
				+", inn:"  +Kit.stringInQuotsOrNull(inn)
				+", citizenship:"  +Kit.stringInQuotsOrNull(citizenship)
				+", "+(recursive?"deputy:":"deputy_id:")+Kit.stringifyResourceOrNull(deputy,true,recursive,false,printDeletedAt)
				+", is_external:" +isExternal
				+", ident_number:" +Kit.stringInQuotsOrNull(identNumber)
				+", full_name:" +Kit.stringInQuotsOrNull(fullName)
				+", created_at:" +Kit.timestampOrNull(createdAt)
				+(printDeletedAt?", deleted_at:"+Kit.timestampOrNull(deletedAt):"")
				+'}';
	}
	@Override public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		// Plain substring test: any recursiveFields containing "sex" anywhere turns on sex
		// recursion, and a null argument throws NullPointerException on this line.
		boolean sex_rec = recursiveFields.contains("sex");
		boolean deputy_rec = recursiveFields.contains("deputy");
		// Unlike toMachineString, the keys stay sex_id and deputy_id even when that entry is
		// rendered recursively; e.g. recursiveFields "deputy" recurses into deputy only, leaving
		// sex non-recursive.
		return "{\"id\":"   +id
				+", \"name\":"  +Kit.stringInQuotsOrNull(name)
				+", \"patronymic\":"  +Kit.stringInQuotsOrNull(patronymic)
				+", \"family\":"  +Kit.stringInQuotsOrNull(family)
				+", \"birth_date\":"  +Kit.calendarToQuotStringOrNull(birthDate)
				+", \"birth_place\":"  +Kit.stringInQuotsOrNull(birthPlace)
				+", "+"\"sex_id\":"+Kit.stringifyResourceOrNull(sex, true, sex_rec, true, printDeletedAt)
				+", \"inn\":"  +Kit.stringInQuotsOrNull(inn)
				+", \"citizenship\":"  +Kit.stringInQuotsOrNull(citizenship)
				+", "+"\"deputy_id\":"+Kit.stringifyResourceOrNull(deputy, true, deputy_rec, true, printDeletedAt)
				+", \"is_external\":" +isExternal
				+", \"ident_number\":" +Kit.stringInQuotsOrNull(identNumber)
				+", \"full_name\":" +Kit.stringInQuotsOrNull(fullName)
				+", \"created_at\":" +Kit.timestampOrNull(createdAt)
				+(printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")
				+'}';
	}

}
