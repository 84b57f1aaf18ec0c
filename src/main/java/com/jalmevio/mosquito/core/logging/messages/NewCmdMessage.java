/*
 * A log4j Message logged when a cmd is added to the executor, rendering the cmd through its
 * toString when the message is formatted.
 */
package com.jalmevio.mosquito.core.logging.messages;

import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;

import org.apache.logging.log4j.message.Message;

public class NewCmdMessage implements Message
{
    private Cmd cmd;

    public NewCmdMessage(Cmd cmd)
    {
        this.cmd = cmd;
    }

    @Override
    public String getFormattedMessage()
    {
        // The explicit toString() call requires cmd to be non-null at formatting time.
        return "CmdExecutor - adding new command: " + cmd.toString();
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
