/*
 * Runnable that completes a response from a planned command's answer. A successful answer is sent
 * as Gson JSON of its data under the answer's code. A failed one gets status 400 and a "nok"
 * AnswerPojo body, and its data is dropped.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points.runnables;

import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entry_points.runnables.base.CommandCallback;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import netty_rest.stuff.abstraction.RestResponse;

public class GetPostsTreeCallback extends CommandCallback {

    public GetPostsTreeCallback(RestResponse response, PlannedCommand cmd) {
        super(response, cmd);
    }

    @Override
    public void run() {
        PlannerAnswerToken answer = this.cmd.getAnswerToken();
        if (answer.getAnswer()) {
            // The status comes from the answer itself, so success is not always sent as 200.
            this.response.setStatus(answer.getCode());
            this.response.writeAndClose(Kit.gson.toJson(answer.getData()));
        } else {
            this.response.setStatus(400);
            this.response.writeAndClose((new AnswerPojo("nok")).toString());
        }
    }
}
