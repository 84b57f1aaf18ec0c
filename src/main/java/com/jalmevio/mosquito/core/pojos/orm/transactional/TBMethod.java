/*
 * Extends the staged copy of a simple method with a description and a result, each with a flag
 * that its own setter sets. The inherited name, jsBody and scope flags keep working as in
 * TSimpleMethod.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

public class TBMethod extends TSimpleMethod {
    private String description;
    private String result;
    
    private boolean descriptionModified=false;
    private boolean resultModified=false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        this.descriptionModified=false;
        this.resultModified=false;
    }
    
    public String getDescription() { return description; }
    public String getResult() { return result; }
    public boolean getDescriptionModified() { return descriptionModified; }
    public boolean getResultModified() { return resultModified; }

    public TBMethod setDescription(String description) {
        this.description=description;
        this.descriptionModified=true;
        return this;
    }

    public TBMethod setResult(String result) {
        this.result=result;
        this.resultModified=true;
        return this;
    }
}
