/*
 * A log4j Message logged when a task is added to the planner, rendering the planned command
 * through its toString when the message is formatted.
 */
package com.jalmevio.mosquito.core.logging.messages;

import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;

import org.apache.logging.log4j.message.Message;

public class NewPlannedTaskMessage implements Message
{
    private PlannedCommand plannedTask;

    public NewPlannedTaskMessage(PlannedCommand plannedTask)
    {
        this.plannedTask = plannedTask;
    }

    @Override
    public String getFormattedMessage()
    {
        // The text is built on each call, so it shows the command's state at formatting time, and
        // plannedTask must be non-null.
        return "Planner - adding new task: " + plannedTask.toString();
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
