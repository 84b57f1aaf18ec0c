/*
 * Holds a time record, namely a PeriodType reference, a Joda DateTime timestamp and an int period,
 * with inherited id and creation and deletion times. It follows the same cycle as the other
 * erasable entities: transactionalModify gets a TTimeInfo copy from the session, and
 * _modifyFromTransactional copies back only the flagged fields. Its text forms print the
 * PeriodType through Kit.stringifyResourceOrNull, either as a reference or nested, driven by the
 * recursive flag or by the recursiveFields string.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TTimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class TimeInfo extends ErasableEntity{
    //Тип периода
	private PeriodType periodType;
	//Отметка времени
	private DateTime timestamp;
	//Период
	private int period;
	
	@Override
	public TErasableEntity _getTransactional() {
		// Binds the new TTimeInfo to this entity before handing it out.
		TTimeInfo out = new TTimeInfo();
		out.setAppropriateResource(this);
		return out;
	}

	@Override
	public TTimeInfo transactionalModify(ISeamlessSession session) {
		// Casts the session's result; a different transactional type throws ClassCastException.
		return (TTimeInfo)session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// Requires a TTimeInfo. Each of the five fields is replaced only when its modified flag is
		// set, so changing only period on the copy keeps periodType, timestamp and both timestamps
		// untouched.
		TTimeInfo _tt = (TTimeInfo)t;
		if (_tt.getPeriodTypeModified()) {
			this.periodType = _tt.getPeriodType();
		}
		if (_tt.getTimestampModified()){
			this.timestamp = _tt.getTimestamp();
		}
		
		if (_tt.getPeriodModified()){
			this.period = _tt.getPeriod();
		}
		
		if (_tt.getCreatedAtModified() ){
		    this.createdAt = _tt.getCreatedAt();
		}
		if (_tt.getDeletedAtModified()){
		    this.deletedAt = _tt.getDeletedAt();
		}
	}
	
	public PeriodType getPeriodType(){
		return periodType;
	}

	public DateTime getTimestamp(){
		return timestamp;
	}

	public int getPeriod(){
		return period;
	}
	
	public void setPeriodType(PeriodType periodType){
		this.periodType = periodType;
	}
	
	public void setTimestamp(DateTime timestamp){
		this.timestamp = timestamp;
	}
	
	public void setPeriod(int period){
		this.period = period;
	}

	public Map<String,Object> fieldsAsMap(){
		Map<String,Object> out = new HashMap<String,Object>();
		// Stores the value Kit.stringifyResourceOrNull returns with recursion and deleted-at
		// printing off, not the PeriodType object itself.
		out.put("period_type_id",Kit.stringifyResourceOrNull(periodType, true, false, false, false));
		// timestamp goes in as the DateTime object, while the string forms pass it through
		// Kit.timestampOrNull.
		out.put("timestamp",timestamp);
		out.put("period",period);
		out.put("created_at",createdAt);
        out.put("deleted_at",deletedAt);
        return out;
	}

	public String toString(){
		// camelCase keys with deletedAt always printed; the period type is rendered recursively
		// with its deleted time.
		return "{id:"+id+
				", periodType:"+Kit.stringifyResourceOrNull(periodType, false, true, false, true)+
		        ", timestamp:"+Kit.timestampOrNull(timestamp)+
				", period:"+period+
		        ", createdAt:"+Kit.timestampOrNull(createdAt)+
		        ", deletedAt:"+Kit.timestampOrNull(deletedAt)+"}";
	}

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
       // recursive changes both the key (period_type instead of period_type_id) and whether the
       // nested value is expanded. The fourth argument to stringifyResourceOrNull is true only in
       // this json branch, in step with the quoted keys. For example, recursive false, json true
       // and printDeletedAt false gives an object ending in created_at with the period type under
       // period_type_id.
       if (json){
            return "{" +
            		"\"id\":"+id+
            		", "+(recursive?"\"period_type\":":"\"period_type_id\":")+
            		Kit.stringifyResourceOrNull(periodType, true, recursive, true, printDeletedAt)+
            		", \"timestamp\":"+Kit.timestampOrNull(timestamp)+
            		", \"period\":"+period+
            		", \"created_at\":"+Kit.timestampOrNull(createdAt)+
            	    (printDeletedAt ? (", \"deleted_at\":"+Kit.timestampOrNull(deletedAt) ): "")+
            	    '}';
        }
        else{
        	return "{" +
        			"id:"+id+
            		", "+(recursive?"period_type:":"period_type_id:")+
            		Kit.stringifyResourceOrNull(periodType, true, recursive, false, printDeletedAt)+
            		", timestamp:"+Kit.timestampOrNull(timestamp)+
            		", period:"+period+
            		", created_at:"+Kit.timestampOrNull(createdAt)+
            		(printDeletedAt?(", deleted_at:"+Kit.timestampOrNull(deletedAt) ): "")+
            		'}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields,
            boolean printDeletedAt) {
    	// contains is a plain substring test, so any recursiveFields holding "period_type", such
    	// as "period_type,unit", turns nesting on, and a null string throws NullPointerException.
    	// The key stays period_type_id whether or not the value is nested.
    	boolean period_type_rec = recursiveFields.contains("period_type");
        return new StringBuilder().
        			append("{").
        			append("\"id\":").append(id).append(", ").
        			append("\"period_type_id\":").
        			append(Kit.stringifyResourceOrNull(periodType, true, period_type_rec, true, printDeletedAt)).append(", ").
        			append("\"timestamp\":").append(Kit.timestampOrNull(timestamp)).append(", ").
        			append("\"period\":").append(period).append(", ").
        			append("\"created_at\":").append(Kit.timestampOrNull(createdAt)).
        			append(printDeletedAt ? (", \"deleted_at\":"+Kit.timestampOrNull(deletedAt) ): "").
        			append('}').
        			toString();
    }
	
}
