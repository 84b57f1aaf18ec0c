/*
 * Describes a named rule as a set of nullable Boolean flags: doc_create, doc_edit_own,
 * doc_edit_total and referencess. Each flag starts null, so a rule can leave a flag unset rather
 * than false. The class draws no conclusion from any combination of the flags; it only stores and
 * returns them.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonRule extends JsonPojoBase
{
    private String name = null;
    /**
     * Unboxing any of these flags into a primitive boolean while it is still null throws
     * NullPointerException, so callers must test for null first.
     */
    private Boolean doc_create = null;
    private Boolean doc_edit_own = null;
    private Boolean doc_edit_total = null;
    private Boolean referencess = null;

    public String getName()
    {
        return this.name;
    }

    public Boolean getDoc_create()
    {
        return this.doc_create;
    }

    public Boolean getDoc_edit_own()
    {
        return this.doc_edit_own;
    }

    public Boolean getDoc_edit_total()
    {
        return this.doc_edit_total;
    }

    public Boolean getReferencess()
    {
        return this.referencess;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDoc_create(Boolean doc_create)
    {
        this.doc_create = doc_create;
    }

    public void setDoc_edit_own(Boolean doc_edit_own)
    {
        this.doc_edit_own = doc_edit_own;
    }

    public void setDoc_edit_total(Boolean doc_edit_total)
    {
        this.doc_edit_total = doc_edit_total;
    }

    public void setReferencess(Boolean referencess)
    {
        this.referencess = referencess;
    }
}
