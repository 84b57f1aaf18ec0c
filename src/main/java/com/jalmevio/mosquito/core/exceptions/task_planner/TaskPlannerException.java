/*
 * Error subclass carrying only a message, so callers need not declare it.
 */
package com.jalmevio.mosquito.core.exceptions.task_planner;

public class TaskPlannerException extends Error
{
    public TaskPlannerException(String message)
    {
        super(message);
    }
}
