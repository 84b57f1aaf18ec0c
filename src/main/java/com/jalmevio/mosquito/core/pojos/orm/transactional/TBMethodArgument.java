/*
 * Stages changes to a method argument: a link to its BMethod plus a name, a description and an
 * argType. Each setter stores the value, raises that field's flag and returns this, so calls can
 * be chained. dropAllModified lowers every flag here and in the base class.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TBMethodArgument extends TErasableEntity {
    /**
     * A plain reference to the owning BMethod; setting null still raises bMethodModified, so null
     * can be written through as a change.
     */
    private BMethod bMethod;
    private String name;
    private String description;
    private String argType;
    
    private boolean bMethodModified=false;
    private boolean nameModified=false;
    private boolean descriptionModified=false;
    private boolean argTypeModified=false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        this.bMethodModified=false;
        this.nameModified=false;
        this.descriptionModified=false;
        this.argTypeModified=false;
    }
    
    public BMethod getBMethod() { return bMethod; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getArgType() { return argType; }
    public boolean getBMethodModified() { return bMethodModified; }
    public boolean getNameModified() { return nameModified; }
    public boolean getDescriptionModified() { return descriptionModified; }
    public boolean getArgTypeModified() { return argTypeModified; }
    
    /**
     * The flag records that the setter ran, not that the value differs, so setting the same
     * BMethod again still counts as a change.
     */
    public TBMethodArgument setBMethod(BMethod bMethod) {
        this.bMethod=bMethod;
        this.bMethodModified=true;
        return this;
    }
    
    public TBMethodArgument setName(String name) {
        this.name=name;
        this.nameModified=true;
        return this;
    }
    
    public TBMethodArgument setDescription(String description) {
        this.description = description;
        this.descriptionModified=true;
        return this;
    }
    
    public TBMethodArgument setArgType(String argType) {
        this.argType = argType;
        this.argTypeModified=true;
        return this;
    }
}
