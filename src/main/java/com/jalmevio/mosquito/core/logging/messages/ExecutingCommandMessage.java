/*
 * A log4j Message announcing an attempt to run a command, identifying it by name and class and
 * listing its argument map.
 */
package com.jalmevio.mosquito.core.logging.messages;

import java.util.Map;

import org.apache.logging.log4j.message.Message;

public class ExecutingCommandMessage implements Message
{
    private String commandName;
    private String commandClassName;
    private Map<String, String> arguments;

    public ExecutingCommandMessage(String commandName, String commandClassName, Map<String, String> arguments)
    {
        this.commandName = commandName;
        this.commandClassName = commandClassName;
        this.arguments = arguments;
    }

    @Override
    public String getFormattedMessage()
    {
        // String concatenation prints null fields as "null", and the map renders through its
        // toString, so arguments id=5 appear as "arguments={id=5}".
        return "Trying to execute command with commandName=" + commandName + ", commandClassName=" +
                commandClassName + " and arguments=" + arguments;
    }

    @Override
    public String getFormat()
    {
        return null;
    }

    @Override
    public Object[] getParameters()
    {
        return new Object[0];
    }

    @Override
    public Throwable getThrowable()
    {
        return null;
    }
}
