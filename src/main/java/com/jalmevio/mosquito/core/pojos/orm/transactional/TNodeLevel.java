/*
 * Carries one node level: its route, numeric level, level type and name, with a flag per field
 * showing whether a setter has assigned it. Setters store the value, raise the flag and return
 * this for chaining. dropAllModified runs the base class's reset and then lowers all four flags
 * here.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNodeLevel extends TErasableEntity
{
	private Route route;
	private int level;
	private NodeLevelType nodeLevelType;
	private String name;

	private boolean routeModified;
	private boolean levelModified;
	private boolean nodeLevelTypeModified;
	private boolean nameModified;
	
	/**
	 * Without any setter call, getLevel() returns 0 and getLevelModified() returns false, which
	 * lets a caller tell level 0 from no level given.
	 */
	public TNodeLevel()
    {
		routeModified = false;
		levelModified = false;
		nodeLevelTypeModified = false;
		nameModified = false;
    }
	
	/**
	 * super first, then the four local flags, so nothing stays marked after one call.
	 */
	protected void dropAllModified()
    {
    	super.dropAllModified();
    	
    	routeModified = false;
    	levelModified = false;
    	nodeLevelTypeModified = false;
    	nameModified = false;
    }
	
	public Route getRoute() {
		return route;
	}
	public int getLevel() {
		return level;
	}
	public NodeLevelType getNodeLevelType() {
		return nodeLevelType;
	}
	public String getName() {
		return name;
	}

	public boolean getRouteModified() {
		return routeModified;
	}
	public boolean getLevelModified() {
		return levelModified;
	}
	public boolean getNodeLevelTypeModified() {
		return nodeLevelTypeModified;
	}
	public boolean getNameModified() {
		return nameModified;
	}

    public TNodeLevel setRoute(Route route)
    {
        this.route = route;
        routeModified = true;
        return this;
    }
    /**
     * Any int is accepted, including 0 and negative values, and the flag is raised either way.
     */
    public TNodeLevel setLevel(int level)
    {
        this.level = level;
        levelModified = true;
        return this;
    }
    public TNodeLevel setNodeLevelType(NodeLevelType nodeLevelType)
    {
        this.nodeLevelType = nodeLevelType;
        nodeLevelTypeModified = true;
        return this;
    }
    public TNodeLevel setName(String name)
    {
        this.name = name;
        nameModified = true;
        return this;
    }

}
