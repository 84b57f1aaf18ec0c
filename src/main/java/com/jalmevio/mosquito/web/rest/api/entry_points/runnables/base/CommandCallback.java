/*
 * Abstract Runnable base that holds the response to write and the planned command whose answer
 * token subclasses read when they run.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points.runnables.base;

import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;

import netty_rest.stuff.abstraction.RestResponse;

public abstract class CommandCallback implements Runnable {

    protected RestResponse response;
    protected PlannedCommand cmd;

    protected CommandCallback(RestResponse response, PlannedCommand cmd) {
        this.response = response;
        this.cmd = cmd;
    }
}
