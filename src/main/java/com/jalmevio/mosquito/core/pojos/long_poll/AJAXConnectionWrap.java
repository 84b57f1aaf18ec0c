/*
 * Pairs a long-poll REST response with the Person it belongs to. isActive passes through the
 * response's own check, writeAndClose ends the response with or without a message, and
 * disposeConnection ends it through justClose.
 */
package com.jalmevio.mosquito.core.pojos.long_poll;

import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import netty_rest.stuff.abstraction.RestResponse;

public class AJAXConnectionWrap {
    private RestResponse response;

    private Person linkedPerson;

    public AJAXConnectionWrap(RestResponse response, Person linkedPerson) {
        this.response = response;
        this.linkedPerson = linkedPerson;
    }

    public boolean isActive() {
        return response.isActive();
    }


    /**
     * A null message closes the response without writing, which ends a long poll with no payload.
     */
    public void writeAndClose(String message) {
        if (message != null)
            response.writeAndClose(message);
        else
            response.close();
    }

    /**
     * Calls justClose, while a null message in writeAndClose calls close instead.
     */
    public void disposeConnection() {
        response.justClose();
    }

    public Person getLinkedPerson() {
        return linkedPerson;
    }
}
