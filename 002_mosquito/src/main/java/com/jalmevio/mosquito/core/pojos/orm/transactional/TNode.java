/*
 * Holds a node's route, node type, level, position, client, task text, state code and time info,
 * and records for each field whether a setter has written it since the flags were last cleared.
 * Every setter stores its argument, raises the matching flag and returns this, so calls can be
 * chained. dropAllModified lowers all eight flags after the superclass clears its own. The
 * get...Modified methods therefore pick out the fields a caller actually touched, which the plain
 * values cannot show, since level 0 or a null client look the same whether set or never set.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNode extends TErasableEntity {
    private Route route;
    private NodeType nodeType;
    private int level;
    private int position;
    private Client client;
    private String task;
    private int state;
    private TimeInfo timeInfo;

    /**
     * The flags start false, so a fresh instance reports no changes. A setter raises its flag even
     * when it writes the value already held: setState(0) on a new object leaves state at 0 but
     * makes getStateModified() true.
     */
    private boolean routeModified = false;
    private boolean nodeTypeModified = false;
    private boolean levelModified = false;
    private boolean positionModified = false;
    private boolean clientModified = false;
    private boolean taskModified = false;
    private boolean stateModified = false;
    private boolean timeInfoModified = false;

    /**
     * Calls super first so the flags kept by the base class are lowered together with this class's
     * own. Any field added to the class needs its flag reset here as well, or it would stay
     * raised.
     */
    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        routeModified = false;
        nodeTypeModified = false;
        levelModified = false;
        positionModified = false;
        clientModified = false;
        taskModified = false;
        stateModified = false;
        timeInfoModified = false;
	}

	public Route getRoute() {
        return route;
    }
    public NodeType getNodeType() {
        return nodeType;
    }
    public int getLevel() {
        return level;
    }
    public int getPosition() {
        return position;
    }
    public Client getClient() {
        return client;
    }
    public String getTask() {
        return task;
    }
    public int getState() {
        return state;
    }
    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public boolean getRouteModified() {
        return routeModified;
    }
    public boolean getNodeTypeModified() {
        return nodeTypeModified;
    }
    public boolean getLevelModified() {
        return levelModified;
    }
    public boolean getPositionModified() {
        return positionModified;
    }
    public boolean getClientModified() {
        return clientModified;
    }
    public boolean getTaskModified() {
        return taskModified;
    }
    public boolean getStateModified() {
        return stateModified;
    }
    public boolean getTimeInfoModified() {
        return timeInfoModified;
    }

    public TNode setRoute(Route route) {
        this.route = route;
        this.routeModified = true;
	    return this;
    }
    public TNode setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
        this.nodeTypeModified = true;
	    return this;
    }
    public TNode setLevel(int level) {
        this.level = level;
        this.levelModified = true;
	    return this;
    }
    public TNode setPosition(int position) {
        this.position = position;
        this.positionModified = true;
	    return this;
    }
    public TNode setClient(Client client) {
        this.client = client;
        this.clientModified = true;
	    return this;
    }
    public TNode setTask(String task) {
        this.task = task;
        this.taskModified = true;
	    return this;
    }
    public TNode setState(int state) {
        this.state = state;
        this.stateModified = true;
	    return this;
    }
    public TNode setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
        this.timeInfoModified = true;
	    return this;
    }
}
