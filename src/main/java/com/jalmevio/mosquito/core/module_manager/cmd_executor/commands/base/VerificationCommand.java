package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base;

import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimits;

import java.util.List;
import java.util.Map;

// TODO Add logging
/** Base class for verification commands. */
public abstract class VerificationCommand extends BaseCommand
{
    /** Attribute type limits used by this command */
    protected List<AttributeTypeLimits> limitsList = null;

    /** Basic constructor */
    public VerificationCommand()
    {
        // The no-arg constructor leaves arguments null until setArguments is called.
        super(null);
    }

    /** Constructor with arguments for subclasses */
    protected VerificationCommand(Map<String, String> arguments)
    {
        super(arguments);
    }

    /**
     * Empty hooks, so subclasses only need to implement run().
     */
    @Override
    public void onBegin()
    {
        // NOT IMPLEMENTED
    }

    @Override
    public void onEnd() throws CommandRuntimeException
    {
        // NOT IMPLEMENTED
    }

    /**
     * Null until setLimitsList is called.
     */
    public List<AttributeTypeLimits> getLimitsList() {
        return limitsList;
    }

    public void setLimitsList(List<AttributeTypeLimits> limitsList) {
        this.limitsList = limitsList;
    }
}
