/*
 * Holds a record tying a Unit to a Post over a period bounded by Joda-Time LocalDate start and
 * stop dates, plus the inherited id and timestamps. Updates go through a TUnitPost twin obtained
 * from the session in transactionalModify and merged back field by field in
 * _modifyFromTransactional. The serialisers render the two references via
 * Kit.stringifyResourceOrNull and the two dates via Kit.calendarToQuotStringOrNull.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TUnitPost;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

/*
 * <<КЛЮЧ - ТАБЛИЦА>>
 * Связь Подразделения с конкретной позицией в службе(Должность).
 */
public class UnitPost extends ErasableEntity {
	private Unit unit;
	
	//ссылка на Должность
	private Post post;
	
	private LocalDate startDate;		//Дата начала работы на этой должности
	
	private LocalDate stopDate;		//Дата прекращения работы на этой должности
	
	
	// ДЛЯ ТРАНЗАКТИВИРОВАНИЯ
	@Override
	public TErasableEntity _getTransactional() {
		// Returns a new TUnitPost bound to this entity through setAppropriateResource, typed as
		// the base TErasableEntity.
		TUnitPost out = new TUnitPost();
		out.setAppropriateResource(this);
		return out;
	}

	@Override
	public TUnitPost transactionalModify(ISeamlessSession session) {
		// The session prepares the twin; the cast throws ClassCastException if it returns anything
		// other than a TUnitPost.
		return (TUnitPost) session.beginNewTransactionalModify(this);
	}
	
	@Override
	public void _modifyFromTransactional(TResource t) {
		// Any TResource other than TUnitPost fails this cast. Only fields flagged as modified are
		// copied, so a twin with no flags set leaves the entity unchanged; id is never copied.
		TUnitPost _tt = (TUnitPost)t;
		if(_tt.getUnitModified()) this.unit = _tt.getUnit();
		if(_tt.getPostModified()) this.post = _tt.getPost();
		if(_tt.getStartDateModified()) this.startDate = _tt.getStartDate();
		if(_tt.getStopDateModified()) this.stopDate = _tt.getStopDate();
		if(_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
		if(_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
	}
	
	//GETTER_S
	
	public Unit getUnit() {
		return this.unit;
	}
	
	public Post getPost() {
		return this.post;
	}
	
	public LocalDate getStartDate() {
		return this.startDate;
	}
	
	public LocalDate getStopDate() {
		return this.stopDate;
	}
	
	//SETTER_S
	
	public void setUnit(final Unit unit) {
		this.unit = unit;
	}
	
	public void setPost(final Post post) {
		this.post = post;
	}
	
	public void setStartDate(final LocalDate startDate) {
		this.startDate = startDate;
	}
	
	public void setStopDate(final LocalDate stopDate) {
		this.stopDate = stopDate;
	}
	
	@Override
	public Map<String, Object> fieldsAsMap() {
		final Map<String, Object> out = new HashMap<String, Object>();
		out.put("unit_id", Kit.stringifyResourceOrNull(unit, true, false, false, false));
		out.put("post_id", Kit.stringifyResourceOrNull(post, true, false, false, false));
		// Dates go into the map as LocalDate objects, unformatted, whereas every string form
		// passes them through Kit.calendarToQuotStringOrNull.
		out.put("start_date", startDate);
		out.put("stop_date", stopDate);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);
		return out;
	}
	
	@Override
	public String toString() {
		// Debug form with camelCase keys; both references are given to Kit with recursion and
		// deleted-at output on.
		return "{id:" + id + ", "
			+ "unit:" + Kit.stringifyResourceOrNull(this.unit, false, true, false, true) + ", "
			+ "post:" + Kit.stringifyResourceOrNull(this.post, false, true, false, true) + ", "
			+ "startDate:" + Kit.calendarToQuotStringOrNull(startDate) + ", "
			+ "stopDate:" + Kit.calendarToQuotStringOrNull(stopDate) + ", "
			+ "createdAt:" + Kit.timestampOrNull(createdAt) + ", "
			+ "deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
	}
	
	@Override
	public String toMachineString(final boolean recursive, final boolean json, final boolean printDeletedAt) {
		// json picks quoted keys and true as Kit's fourth argument; recursive renames unit_id and
		// post_id to unit and post and is passed to Kit. deleted_at appears only when
		// printDeletedAt is true.
		if(json) {
			return "{\"id\":" + id + ", " 
					+ (recursive ? "\"unit\":" : "\"unit_id\":") + Kit.stringifyResourceOrNull(this.unit, true, recursive, true, printDeletedAt) + ", "
					+ (recursive ? "\"post\":" : "\"post_id\":") + Kit.stringifyResourceOrNull(this.post, true, recursive, true, printDeletedAt) + ", "
					+ "\"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) + ", "
					+ "\"stop_date\":" + Kit.calendarToQuotStringOrNull(stopDate) + ", "
					+ "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") 
					+ '}';
		}
		else {
			// Same fields and order as the JSON branch, with unquoted keys and false as Kit's
			// fourth argument.
			return "{id:" + id + ", " 
					+ (recursive ? "unit:" : "unit_id:") + Kit.stringifyResourceOrNull(this.unit, true, recursive, false, printDeletedAt) + ", "
					+ (recursive ? "post:" : "post_id:") + Kit.stringifyResourceOrNull(this.post, true, recursive, false, printDeletedAt) + ", "
					+ "start_date:" + Kit.calendarToQuotStringOrNull(startDate) + ", "
					+ "stop_date:" + Kit.calendarToQuotStringOrNull(stopDate) + ", "
					+ "created_at:" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") 
					+ '}';
		}
	}
	
	@Override
	public String toMachineStringJson(final String recursiveFields, final boolean printDeletedAt) {
		// Substring tests with no stripping, so a recursiveFields such as "unit_post" sets both
		// unit_rec and post_rec. A null recursiveFields throws NullPointerException.
		final boolean unit_rec = recursiveFields.contains("unit");
		final boolean post_rec = recursiveFields.contains("post");
		// Keys stay unit_id and post_id whatever the flags; the flags only decide whether Kit
		// expands each reference.
		return  "{" + "\"id\":" + id + ", " 
				+ "\"unit_id\":" + Kit.stringifyResourceOrNull(this.unit, true, unit_rec, true, printDeletedAt) + ", "
				+ "\"post_id\":" + Kit.stringifyResourceOrNull(this.post, true, post_rec, true, printDeletedAt) + ", "
				+ "\"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) + ", "
				+ "\"stop_date\":" + Kit.calendarToQuotStringOrNull(stopDate) + ", "
				+ "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") 
				+ '}';
	}
}
