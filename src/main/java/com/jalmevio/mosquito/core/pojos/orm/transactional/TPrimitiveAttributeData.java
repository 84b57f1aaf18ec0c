/*
 * Stores one value for a DocumentAttribute as a String in data, along with a Joda DateTime
 * lastChange. Each setter stores its argument, raises the matching flag and returns this.
 * dropAllModified lowers the three flags after the superclass lowers its own.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TPrimitiveAttributeData extends TErasableEntity {
    private DocumentAttribute primitiveAttribute;
    /**
     * The value is held as a String whatever the attribute is; no parsing or conversion happens
     * here.
     */
    private String data;
    private DateTime lastChange;

    private boolean primitiveAttributeModified = false;
    private boolean dataModified = false;
    private boolean lastChangeModified = false;

    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        primitiveAttributeModified = false;
        dataModified = false;
        lastChangeModified = false;
	}

	public DocumentAttribute getPrimitiveAttribute() {
        return primitiveAttribute;
    }
    public String getData() {
        return data;
    }
    public DateTime getLastChange() {
        return lastChange;
    }

    public boolean getPrimitiveAttributeModified() {
        return primitiveAttributeModified;
    }
    public boolean getDataModified() {
        return dataModified;
    }
    public boolean getLastChangeModified() {
        return lastChangeModified;
    }

    public TPrimitiveAttributeData setPrimitiveAttribute(DocumentAttribute primitiveAttribute) {
        this.primitiveAttribute = primitiveAttribute;
        this.primitiveAttributeModified = true;
	    return this;
    }
    public TPrimitiveAttributeData setData(String data) {
        this.data = data;
        this.dataModified = true;
	    return this;
    }
    /**
     * setLastChange is separate from setData, so writing data does not update lastChange; a caller
     * that wants both changed must call both setters.
     */
    public TPrimitiveAttributeData setLastChange(DateTime lastChange) {
        this.lastChange = lastChange;
        this.lastChangeModified = true;
	    return this;
    }
}
