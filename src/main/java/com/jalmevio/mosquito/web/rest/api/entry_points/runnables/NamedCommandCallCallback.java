/*
 * Runnable that writes a planned command's result back to the client. The status is the answer's
 * code on success, or 400 on failure. In both cases the body is an AnswerOfCommand built from the
 * success flag and the data.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points.runnables;

import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.web.rest.api.entry_points.runnables.base.CommandCallback;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerOfCommand;

import netty_rest.stuff.abstraction.RestResponse;

public class NamedCommandCallCallback extends CommandCallback {

    public NamedCommandCallCallback(RestResponse response, PlannedCommand cmd) {
        super(response, cmd);
    }

    @Override
    public void run() {
        PlannerAnswerToken answer = this.cmd.getAnswerToken();
        if (!answer.getAnswer()) {
            this.response.setStatus(400);
        } else {
            this.response.setStatus(answer.getCode());
        }

        // Unlike the tree callbacks, the answer's data is sent even when the command failed.
        this.response.writeAndClose((new AnswerOfCommand(answer.getAnswer(), answer.getData())).toString());
    }
}
