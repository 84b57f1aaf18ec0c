/*
 * Base transactional copy for attribute type limits that carries a pending AttributeType link and
 * its modified flag. The Date, Float, Int, Text and Timestamp subclasses add their own value
 * fields on top.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeTypeLimits extends TErasableEntity {
    /**
     * Protected so subclasses can reach the link and its flag directly; a direct write to the flag
     * skips the setter's bookkeeping.
     */
    protected AttributeType attributeType;

    protected boolean attributeTypeModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        attributeTypeModified = false;
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    public boolean getAttributeTypeModified() {
        return attributeTypeModified;
    }

    public TAttributeTypeLimits setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
        attributeTypeModified = true;
        return this;
    }
}
