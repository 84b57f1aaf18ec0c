/*
 * Unchecked Error for scheduler failures, built from a message and optionally a wrapped cause.
 */
package com.jalmevio.mosquito.core.exceptions.scheduler;

public class SchedulerInternalError extends Error
{

    public SchedulerInternalError(String message)
    {
        super(message);
    }

    public SchedulerInternalError(String message, Throwable cause)
    {
        super(message, cause);
    }
}
