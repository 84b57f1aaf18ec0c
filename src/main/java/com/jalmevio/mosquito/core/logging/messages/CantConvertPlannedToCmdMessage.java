/*
 * A log4j Message reporting a planned command that could not be converted into an executor cmd,
 * with all text built when the message is formatted.
 */
package com.jalmevio.mosquito.core.logging.messages;

import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;

import org.apache.logging.log4j.message.Message;

public class CantConvertPlannedToCmdMessage implements Message
{
    private PlannedCommand plannedTask;

    public CantConvertPlannedToCmdMessage(PlannedCommand plannedTask)
    {
        this.plannedTask = plannedTask;
    }

    @Override
    public String getFormattedMessage()
    {
        // toString() is called explicitly, so plannedTask must be non-null by the time the message
        // is formatted.
        return "Cannot convert planned command to cmd for executor: " + plannedTask.toString();
    }

    @Override
    public String getFormat()
    {
        // With a null format and no parameters, the whole text comes from getFormattedMessage.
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
