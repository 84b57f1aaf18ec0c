/*
 * Log4j Message that reports how long a command ran. The elapsed time is fixed when the message is
 * built: beginTs 1000 and a clock reading of 1250 at construction give "executed for 250 ms",
 * however late it is logged.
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
        this.currentTs = System.currentTimeMillis();
    }

    public String getFormattedMessage() {
        return "Command " + commandClassName  + " executed for " + (currentTs - beginTs) + " ms.";
    }

    public String getFormat() {
        return null;
    }

    public Object[] getParameters() {
        return new Object[0];
    }

    public Throwable getThrowable() {
        return null;
    }
}
