/*
 * A log4j Message reporting how long a command ran, with the end time taken when the message is
 * constructed, so it should be created right after the command finishes.
 */
package com.jalmevio.mosquito.core.logging.messages;

import org.apache.logging.log4j.message.Message;

public class CommandExecutedMessage implements Message {
    private String commandClassName;
    private long beginTs;
    private long currentTs;

    public CommandExecutedMessage(String commandClassName, long beginTs) {
        this.commandClassName = commandClassName;
        this.beginTs = beginTs;
        // Capturing the end time here, not in getFormattedMessage, keeps the duration fixed even
        // if the message is formatted later.
        this.currentTs = System.currentTimeMillis();
    }

    @Override
    public String getFormattedMessage() {
        // beginTs must be in System.currentTimeMillis units; for example, a beginTs of 1000 and a
        // currentTs of 1250 print "executed for 250 ms."
        return "Command " + commandClassName + " executed for " + (currentTs - beginTs) + " ms.";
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
