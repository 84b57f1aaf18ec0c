/*
 * Groups four Long values, document_type, unit, enumeration and draft_enumeration, each null until
 * set, alongside the id and timestamps inherited from JsonPojoBase.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

public class JsonUnitDocumentType extends JsonPojoBase{

    /**
     * These are plain Long values rather than nested objects, so a reflective JSON mapper writes
     * each one as a bare number.
     */
    private Long  document_type      = null;
    private Long  unit               = null;
    private Long  enumeration        = null;
    private Long  draft_enumeration  = null;

    public Long         getDocument_type( ) {  return document_type; }
    public Long         getUnit( ) {  return unit; }
    public Long         getEnumeration( ) {  return enumeration; }
    public Long         getDraft_enumeration( ) {  return draft_enumeration; }

    public void         setDocument_type( Long v) { document_type = v; }
    public void         setUnit( Long v) { unit = v; }
    public void         setEnumeration( Long v) { enumeration = v; }
    public void         setDraft_enumeration( Long v) { draft_enumeration = v; }


}
