/*
 * Carries the settings of a notification tied to a node: its start time info, whether it counts
 * from the first assignment, its periodicity, notification type and message text. Each field has a
 * companion flag that its setter raises while storing the value, and each setter returns this for
 * chaining. dropAllModified lowers the six flags after delegating to the superclass, so after it
 * runs only later setter calls show up as changes.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNodeNotification extends TErasableEntity {
    private Node node;
    private TimeInfo startNotification;
    /**
     * fromFirstAssignment defaults to false, so getFromFirstAssignment() alone cannot tell an
     * explicit false from an untouched field; getFromFirstAssignmentModified() is what separates
     * the two.
     */
    private boolean fromFirstAssignment;
    private PeriodInfo periodicity;
    private NotificationType notificationType;
    private String message;

    /**
     * A raised flag only means the setter was called; no values are compared, so setMessage(null)
     * on a new object still marks message as changed.
     */
    private boolean nodeModified = false;
    private boolean startNotificationModified = false;
    private boolean fromFirstAssignmentModified = false;
    private boolean periodicityModified = false;
    private boolean notificationTypeModified = false;
    private boolean messageModified = false;

    /**
     * The superclass reset runs first, then this class's flags are cleared; both must run for the
     * object to report no pending changes.
     */
    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        nodeModified = false;
        startNotificationModified = false;
        fromFirstAssignmentModified = false;
        periodicityModified = false;
        notificationTypeModified = false;
        messageModified = false;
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
    public PeriodInfo getPeriodicity() {
        return periodicity;
    }
    public NotificationType getNotificationType() {
        return notificationType;
    }
    public String getMessage() {
        return message;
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
    public boolean getPeriodicityModified() {
        return periodicityModified;
    }
    public boolean getNotificationTypeModified() {
        return notificationTypeModified;
    }
    public boolean getMessageModified() {
        return messageModified;
    }

    public TNodeNotification setNode(Node node) {
        this.node = node;
        this.nodeModified = true;
	    return this;
    }
    public TNodeNotification setStartNotification(TimeInfo startNotification) {
        this.startNotification = startNotification;
        this.startNotificationModified = true;
	    return this;
    }
    public TNodeNotification setFromFirstAssignment(boolean fromFirstAssignment) {
        this.fromFirstAssignment = fromFirstAssignment;
        this.fromFirstAssignmentModified = true;
	    return this;
    }
    public TNodeNotification setPeriodicity(PeriodInfo periodicity) {
        this.periodicity = periodicity;
        this.periodicityModified = true;
	    return this;
    }
    public TNodeNotification setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
        this.notificationTypeModified = true;
	    return this;
    }
    public TNodeNotification setMessage(String message) {
        this.message = message;
        this.messageModified = true;
	    return this;
    }
}
