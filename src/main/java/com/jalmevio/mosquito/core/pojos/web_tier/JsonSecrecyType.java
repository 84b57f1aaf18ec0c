/*
 * Holds name, short_name and single_numeration on top of the id and timestamp fields of
 * JsonPojoBase; each getter returns whatever its setter last stored, or null if it was never set.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

public class JsonSecrecyType extends JsonPojoBase {

    private String               name           = null;
    private String               short_name     = null;
    /**
     * A boxed Boolean, so null is a third state besides true and false, and callers that unbox it
     * must check for null first.
     */
    private Boolean              single_numeration = null;

    public String                 getName() { return name;  }
    public              String      getShort_name(  ) { return short_name;  }
    public              Boolean  getSingle_numeration(  ) { return single_numeration;  }

    public              void  setName(String v) { name = v; }
    public              void  setShort_name(String v) { short_name = v; }
    public              void  setSingle_numeration(Boolean v) { single_numeration = v; }

}
