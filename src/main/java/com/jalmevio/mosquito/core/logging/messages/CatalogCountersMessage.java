/*
 * A log4j Message that prints a map of named counters, holding the map by reference, so the values
 * shown are those at the moment the message is formatted.
 */
package com.jalmevio.mosquito.core.logging.messages;

import java.util.Map;

import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.logging.log4j.message.Message;

public class CatalogCountersMessage implements Message {

    private Map<String, MutableLong> counters;

    public CatalogCountersMessage(Map<String, MutableLong> counters) {
        this.counters = counters;
    }

    @Override
    public String getFormattedMessage() {
        // The map renders through its own toString, so a map holding a=3 gives "Runup catalog
        // counters: {a=3}".
        return "Runup catalog counters: " + counters.toString();
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public Object[] getParameters() {
        return new Object[0];
    }

    @Override
    public Throwable getThrowable() {
        return null;
    }

}
