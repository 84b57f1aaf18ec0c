/*
 * Carries one attachment of a notification: the owning notification, an attachment name, a long
 * value and a string naming its type, each with a flag raised by its setter. Setters return this
 * for chaining, and dropAllModified runs the base class's reset before lowering these four flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNotificationAttachment extends TErasableEntity
{
	private Notification notification;
	private String attachName;
	/**
	 * variable is a long that starts at 0; variableModified tells an explicit 0 from a value never
	 * set.
	 */
	private long variable;
	private String variableType;

	private boolean notificationModified;
	private boolean attachNameModified;
	private boolean variableModified;
	private boolean variableTypeModified;
	
	/**
	 * The value fields are left at their defaults, so a fresh object reads notification null,
	 * attachName null, variable 0 and variableType null.
	 */
	public TNotificationAttachment()
    {
		notificationModified = false;
		attachNameModified = false;
		variableModified = false;
		variableTypeModified = false;
    }
	
	/**
	 * super first, then all four local flags.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	notificationModified = false;
    	attachNameModified = false;
    	variableModified = false;
    	variableTypeModified = false;
    }
	
	public Notification getNotification()
	{
		return notification;
	}
	public String getAttachName()
	{
		return attachName;
	}
	public long getVariable()
	{
		return variable;
	}
	public String getVariableType()
	{
		return variableType;
	}
	
	public boolean getNotificationModified()
	{
		return notificationModified;
	}
	public boolean getAttachNameModified()
	{
		return attachNameModified;
	}
	public boolean getVariableModified()
	{
		return variableModified;
	}
	public boolean getVariableTypeModified()
	{
		return variableTypeModified;
	}
	
    public TNotificationAttachment setNotification(Notification notification)
    {
        this.notification = notification;
        notificationModified = true;
        return this;
    }
    public TNotificationAttachment setAttachName(String attachName)
    {
        this.attachName = attachName;
        attachNameModified = true;
        return this;
    }
    /**
     * Any long is accepted and stored unchanged; setVariable(0) on a fresh object changes no value
     * but raises the flag.
     */
    public TNotificationAttachment setVariable(long variable)
    {
        this.variable = variable;
        variableModified = true;
        return this;
    }
    public TNotificationAttachment setVariableType(String variableType)
    {
        this.variableType = variableType;
        variableTypeModified = true;
        return this;
    }

}
