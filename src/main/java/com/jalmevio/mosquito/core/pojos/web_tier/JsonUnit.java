/*
 * Extends JsonClient with two boxed Boolean flags, own_numeration and is_legal, both null until
 * set, so null, true and false stay distinct states.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

public class JsonUnit extends JsonClient {

    private Boolean own_numeration  = null;
    private Boolean is_legal        = null;

    public Boolean  getOwn_numeration( ) { return own_numeration; }
    public Boolean  getIs_legal() { return is_legal; }

    public void  setOwn_numeration( Boolean own_numeration ) {
        this.own_numeration = own_numeration;
    }
    public void  setIs_legal( Boolean is_legal ) {
        this.is_legal = is_legal;
    }

}
