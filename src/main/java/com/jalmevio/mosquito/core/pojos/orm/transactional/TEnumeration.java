/*
 * Holds a Unit, an EnumerationType, an int currentIndex and two Joda DateTime values, lastDrop and
 * nextDrop. Each field has a change flag that its chaining setter raises and dropAllModified
 * clears, after the base class's reset. No method here advances the index or compares the two
 * dates.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TEnumeration extends TErasableEntity{

	private Unit unit;
	private EnumerationType enumerationType;
	/**
	 * Stored as given: nothing here increments it, resets it when a drop date passes, or guards
	 * against overflow past Integer.MAX_VALUE. Callers that change it must write the new value
	 * through setCurrentIndex so that currentIndexModified is raised.
	 */
	private int currentIndex;
	private DateTime lastDrop;
	private DateTime nextDrop;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.unitModified = false;
		this.enumerationTypeModified = false;
		this.currentIndexModified = false;
		this.lastDropModified = false;
		this.nextDropModified = false;
	}
	
	public Unit getUnit() {
		return unit;
	}
	public EnumerationType getEnumerationType() {
		return enumerationType;
	}
	public int getCurrentIndex() {
		return currentIndex;
	}
	public DateTime getLastDrop() {
		return lastDrop;
	}
	public DateTime getNextDrop() {
		return nextDrop;
	}
	
	public boolean getUnitModified() {
		return unitModified;
	}
	public boolean getEnumerationTypeModified() {
		return enumerationTypeModified;
	}
	public boolean getCurrentIndexModified() {
		return currentIndexModified;
	}
	public boolean getLastDropModified() {
		return lastDropModified;
	}
	public boolean getNextDropModified() {
		return nextDropModified;
	}
	
	public TEnumeration setUnit(Unit unit) {
		this.unit = unit;
		this.unitModified = true;
		return this;
	}
	public TEnumeration setEnumerationType(EnumerationType enumerationType) {
		this.enumerationType = enumerationType;
		this.enumerationTypeModified = true;
		return this;
	}
	public TEnumeration setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		this.currentIndexModified = true;
		return this;
	}
	public TEnumeration setLastDrop(DateTime lastDrop) {
		this.lastDrop = lastDrop;
		this.lastDropModified = true;
		return this;
	}
	/**
	 * Accepts any DateTime, including null or one earlier than lastDrop; any ordering between the
	 * two dates is up to callers.
	 */
	public TEnumeration setNextDrop(DateTime nextDrop) {
		this.nextDrop = nextDrop;
		this.nextDropModified = true;
		return this;
	}
	
	private boolean unitModified = false;
	private boolean enumerationTypeModified = false;
	private boolean currentIndexModified = false;
	private boolean lastDropModified = false;
	private boolean nextDropModified = false;
	
}
