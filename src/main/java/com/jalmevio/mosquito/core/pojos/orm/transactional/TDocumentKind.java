/*
 * Stages changes to a document kind with a name, a short name and an isService switch. Each setter
 * raises a matching flag so only touched fields count as changed, and dropAllModified lowers all
 * of them along with the base flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentKind extends TErasableEntity {
    private String name;
    private String shortName;
    /**
     * Being a primitive, isService reads false until set, so a false value alone can't tell an
     * unset field from a cleared one; isServiceModified makes that distinction.
     */
    private boolean isService;
    
    private boolean nameModified=false;
    private boolean shortNameModified=false;
    private boolean isServiceModified=false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        this.nameModified=false;
        this.shortNameModified=false;
        this.isServiceModified=false;
    }

    public String getName() { return name; }
    public String getShortName() { return shortName; }
    public boolean getIsService() { return isService; }
    public boolean getNameModified() { return nameModified; }
    public boolean getShortNameModified() { return shortNameModified; }
    public boolean getIsServiceModified() { return isServiceModified; }
    
    public TDocumentKind setName(String name) {
        this.name=name;
        this.nameModified=true;
        return this;
    }
    
    public TDocumentKind setShortName(String shortName) {
        this.shortName=shortName;
        this.shortNameModified=true;
        return this;
    }
    
    /**
     * Even setIsService(false) raises the flag, so a staged false is written through as a change.
     */
    public TDocumentKind setIsService(boolean isService) {
        this.isService=isService;
        this.isServiceModified=true;
        return this;
    }
    
    
}
