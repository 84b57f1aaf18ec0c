/*
 * Pairs an int code and a name, each with a flag that records an assignment. Setters store the
 * value, raise its flag and return this, and dropAllModified resets both flags after the
 * superclass reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPeriodType extends TErasableEntity {
    private int code;
    private String name;

    /**
     * code is an int that defaults to 0, so setCode(0) changes no value yet sets codeModified to
     * true, which is the only trace of that call.
     */
    private boolean codeModified = false;
    private boolean nameModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        codeModified = false;
        nameModified = false;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean getCodeModified() {
        return codeModified;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public TPeriodType setCode(int code) {
        this.code = code;
        this.codeModified = true;
        return this;
    }

    public TPeriodType setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

}
