/*
 * Maps document type ids to Enumeration objects in a HashMap that starts empty; getEnum returns
 * null for an id not in it.
 */
package com.jalmevio.mosquito.core.enumeration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DocumentEnumeration {

    private Map<Serializable, Enumeration> enums;

    public DocumentEnumeration() {
        enums = new HashMap<Serializable, Enumeration>();
    }

    public Enumeration getEnum(Serializable docTypeId) {
        return enums.get(docTypeId);
    }

}
