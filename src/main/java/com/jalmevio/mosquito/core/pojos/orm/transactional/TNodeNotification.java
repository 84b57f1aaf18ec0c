/*
 * Carries the settings of one node notification: the node it belongs to, when it starts, the
 * command and message it uses, a period with its type, a timestamp, and two repeat counters. Every
 * field has a flag that its setter raises, and each setter returns this so a caller can build the
 * object in one chained expression. The ...Modified getters show which fields were supplied, which
 * matters here because the three int fields and the boolean start at 0 and false. dropAllModified
 * runs the base class's reset and then lowers all ten flags declared here.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TNodeNotification extends TErasableEntity
{
	private Node node;
	private TimeInfo startNotification;
	/**
	 * Starts false; fromFirstAssignmentModified shows whether that false was set on purpose.
	 */
	private boolean fromFirstAssignment;
	
	private Command notificationCommand;
	private String message;
	private PeriodType periodType;
	private DateTime timestamp;
	/**
	 * period is stored apart from periodType; the class keeps them as separate fields with
	 * separate flags, so setting one never marks the other.
	 */
	private int period;
	/**
	 * repeateAmount and repeateCount are plain ints with no check on range or on how they relate
	 * to each other; either may be set to any value, including negative.
	 */
	private int repeateAmount;
	private int repeateCount;
	
	private boolean nodeModified;
	private boolean startNotificationModified;
	private boolean fromFirstAssignmentModified;
	private boolean notificationCommandModified;
	private boolean messageModified;
	private boolean periodTypeModified;
	private boolean timestampModified;
	private boolean periodModified;
	private boolean repeateAmountModified;
	private boolean repeateCountModified;

    /**
     * All ten flags start down; the value fields are not assigned, so getPeriod(),
     * getRepeateAmount() and getRepeateCount() return 0 and the references return null.
     */
    public TNodeNotification()
    {
    	nodeModified = false;
    	startNotificationModified = false;
    	fromFirstAssignmentModified = false;
        notificationCommandModified = false;
        messageModified = false;
        periodTypeModified = false;
        timestampModified = false;
        periodModified = false;
        repeateAmountModified = false;
        repeateCountModified = false;
    }
    
    /**
     * super first so the base class's flags and these ten are lowered in one call.
     */
    protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	nodeModified = false;
    	startNotificationModified = false;
    	fromFirstAssignmentModified = false;
        notificationCommandModified = false;
        messageModified = false;
        periodTypeModified = false;
        timestampModified = false;
        periodModified = false;
        repeateAmountModified = false;
        repeateCountModified = false;
    }
    
	public Node getNode() {
		return node;
	}
	public TimeInfo getStartNotification() {
		return startNotification;
	}
	public boolean getFromFirstAssignment() {
		return fromFirstAssignment;
	}
	public Command getNotificationCommand() {
		return notificationCommand;
	}
	public String getMessage() {
		return message;
	}
	public PeriodType getPeriodType() {
		return periodType;
	}
	public DateTime getTimestamp() {
		return timestamp;
	}
	public int getPeriod() {
		return period;
	}
	public int getRepeateAmount() {
		return repeateAmount;
	}
	public int getRepeateCount() {
		return repeateCount;
	}
	
	public boolean getNodeModified() {
		return nodeModified;
	}
	public boolean getStartNotificationModified() {
		return startNotificationModified;
	}
	public boolean getFromFirstAssignmentModified() {
		return fromFirstAssignmentModified;
	}
	public boolean getNotificationCommandModified() {
		return notificationCommandModified;
	}
	public boolean getMessageModified() {
		return messageModified;
	}
	public boolean getPeriodTypeModified() {
		return periodTypeModified;
	}
	public boolean getTimestampModified() {
		return timestampModified;
	}
	public boolean getPeriodModified() {
		return periodModified;
	}
	public boolean getRepeateAmountModified() {
		return repeateAmountModified;
	}
	public boolean getRepeateCountModified() {
		return repeateCountModified;
	}
	
    public TNodeNotification setNode(Node node)
    {
    	this.node = node;
    	nodeModified = true;
    	return this;
    }
    /**
     * The TimeInfo reference is stored as given, and null is accepted and still raises the flag.
     */
    public TNodeNotification setStartNotification(TimeInfo startNotification)
    {
    	this.startNotification = startNotification;
    	startNotificationModified = true;
    	return this;
    }
    public TNodeNotification setFromFirstAssignment(boolean fromFirstAssignment)
    {
    	this.fromFirstAssignment = fromFirstAssignment;
    	fromFirstAssignmentModified = true;
    	return this;
    }
    public TNodeNotification setNotificationCommand(Command notificationCommand)
    {
        this.notificationCommand = notificationCommand;
        notificationCommandModified = true;
        return this;
    }
    public TNodeNotification setMessage(String message)
    {
        this.message = message;
        messageModified = true;
        return this;
    }
    public TNodeNotification setPeriodType(PeriodType periodType)
    {
        this.periodType = periodType;
        periodTypeModified = true;
        return this;
    }
    public TNodeNotification setTimestamp(DateTime timestamp)
    {
        this.timestamp = timestamp;
        timestampModified = true;
        return this;
    }
    public TNodeNotification setPeriod(int period)
    {
        this.period = period;
        periodModified = true;
        return this;
    }
    public TNodeNotification setRepeateAmount(int repeateAmount)
    {
        this.repeateAmount = repeateAmount;
        repeateAmountModified = true;
        return this;
    }
    /**
     * Only stores the count; nothing here increments it or compares it with repeateAmount.
     */
    public TNodeNotification setRepeateCount(int repeateCount)
    {
        this.repeateCount = repeateCount;
        repeateCountModified = true;
        return this;
    }

}
