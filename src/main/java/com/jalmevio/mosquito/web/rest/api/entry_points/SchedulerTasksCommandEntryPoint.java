/*
 * Handles POST and PUT on a scheduler path of task and command. When the task segment names a task
 * type, only add is accepted and a new scheduled task is built from the JSON body; otherwise the
 * segment is taken as the name of an existing task and interrupt, pause or unpause is applied to
 * it. doRequestdAlloc reads both segments after authorization, doPut opens an ORM session,
 * getCommand does every check and writes the answer, and doPut commits the session afterwards.
 * Each task type has its own check of which body fields must be present before the matching
 * scheduler add method is called.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.web_tier.scheduler.JsonSchedulerTask;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entry_points.base.BaseEntryPoint;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

/*
 * On POST & PUT [{loc}/:task/:command]:
 *     task    <- from path: task type or existing task name.
 *     command <- from path: command name.

   Error codes:

       400 - on bad commands, arguments or body
       404 - on no such command or task
       418 - on unhandled combination
       200 - ok
 *****************************************************************************/

public class SchedulerTasksCommandEntryPoint extends BaseEntryPoint {

    /**
     * Constant names are matched by valueOf against the raw path value, so renaming a constant
     * changes which URLs are accepted.
     */
    protected enum SwitchTasks {
        single_tasks, interval_tasks, interval_fixed_tasks, interval_limited_tasks;
    }

    /**
     * Matched by exact, case-sensitive name from the path; add applies only to task types, the
     * other three only to existing tasks.
     */
    protected enum SwitchCommands {
        add, interrupt, pause, unpause;
    }

    /**
     * Both stay null when authorization fails.
     */
    protected String task = null;
    protected String command = null;

    public SchedulerTasksCommandEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    @Override
    public void doRequestdAlloc() {
        if(fastCheckAuthorizing(request, response)) {
            task = CastOrNull.get(request.getPathArguments().get("task"));
            command = CastOrNull.get(request.getPathArguments().get("command"));
        }
    }

    public void doPost() {
        doPut();
    }

    public void doPut() {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // The commit runs after every outcome of getCommand, error answers included, so whatever
        // the session holds at that point is committed.
        getCommand(request.getBody(), session);
        session.commit();
    }

    /**
     * Adds a new task for a task type, or applies interrupt/pause/unpause to an existing task.
     * Answers 418 when no branch handled the request.
     * @param body request body with the task JSON
     * @param session ORM session
     */
    private void getCommand(String body, ISeamlessSession session) {
        SwitchTasks switchTask = null;

        try {
            // A task segment that is no constant of SwitchTasks leaves switchTask null, which
            // sends the request to the existing-task branch.
            switchTask = SwitchTasks.valueOf(this.task);
        } catch (IllegalArgumentException e) { }

        if (switchTask != null) {
            SwitchCommands switchCommand;
            try {
                switchCommand = SwitchCommands.valueOf(this.command);
            } catch (IllegalArgumentException e) {
                response.setStatus(404);
                response.writeAndClose(new ErrorAnswer("No such command.").toString());
                return;
            }

            // For task types a known command other than add is a 400, while an unknown command was
            // already a 404.
            if (switchCommand != SwitchCommands.add) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Illegal command.").toString());
                return;
            }

            JsonSchedulerTask json;
            try {
                // Gson returns null for an empty body, hence the separate null check below.
                json = Kit.gson.fromJson(body, JsonSchedulerTask.class);
            } catch (JsonSyntaxException e) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Invalid JSON-body.").toString());
                return;
            }
            if (json == null) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Invalid JSON-body.").toString());
                return;
            }

            switch (switchTask) {
                case single_tasks:
                    // Single tasks need name, command and call_ts; other body fields are not
                    // checked here.
                    if (checkJSONForSingleTask(json)) {

                        // The command named in the body is looked up in the Command table, and the
                        // scheduler is given that entry's class name, not the name from the body.
                        Command cmd = lookupCommand(json.getCommand(), session);
                        if (cmd == null) {
                            response.setStatus(404);
                            response.writeAndClose(new ErrorAnswer("No such Command.").toString());
                            return;
                        }

                        try {
                            // Scheduler rejections arrive as IllegalArgumentException, whose
                            // message is echoed in the 400 answer.
                            ModuleManager.lookupForScheduler().addTaskSingle(json.getName(), cmd.getClassName(),
                                    json.getCall_ts(), json.getArguments(), session);

                        } catch (IllegalArgumentException e) {
                            response.setStatus(400);
                            response.writeAndClose(new ErrorAnswer("Illegal argument: " + e.getMessage()).toString());
                            return;
                        }

                        response.writeAndClose(new AnswerPojo("ok").toString());
                        return;
                    } else {
                        response.setStatus(400);
                        response.writeAndClose(new ErrorAnswer("Invalid JSON-body.").toString());
                        return;
                    }
                case interval_tasks:
                    // Interval tasks need start_from_ts and interval_ms besides name and command.
                    if (checkJSONForIntervalTask(json)) {

                        Command cmd = lookupCommand(json.getCommand(), session);
                        if (cmd == null) {
                            response.setStatus(404);
                            response.writeAndClose(new ErrorAnswer("No such Command.").toString());
                            return;
                        }

                        try {
                            ModuleManager.lookupForScheduler().addTaskInterval(json.getName(), json.getStart_from_ts(),
                                    cmd.getClassName(), json.getInterval_ms(), json.getArguments(), session);

                        } catch (IllegalArgumentException e) {
                            response.setStatus(400);
                            response.writeAndClose(new ErrorAnswer("Illegal argument: " + e.getMessage()).toString());
                            return;
                        }

                        response.writeAndClose(new AnswerPojo("ok").toString());
                        return;
                    } else {
                        response.setStatus(400);
                        response.writeAndClose(new ErrorAnswer("Invalid JSON-body.").toString());
                        return;
                    }
                case interval_fixed_tasks:
                    // Fixed interval tasks also need calls_max, passed to the scheduler after
                    // interval_ms.
                    if (checkJSONForIntervalFixedTask(json)) {

                        Command cmd = lookupCommand(json.getCommand(), session);
                        if (cmd == null) {
                            response.setStatus(404);
                            response.writeAndClose(new ErrorAnswer("No such Command.").toString());
                            return;
                        }

                        try {
                            ModuleManager.lookupForScheduler().addTaskIntervalFixed(json.getName(), json.getStart_from_ts(),
                                    cmd.getClassName(), json.getInterval_ms(), json.getCalls_max(), json.getArguments(), session);

                        } catch (IllegalArgumentException e) {
                            response.setStatus(400);
                            response.writeAndClose(new ErrorAnswer("Illegal argument: " + e.getMessage()).toString());
                            return;
                        }

                        response.writeAndClose(new AnswerPojo("ok").toString());
                        return;
                    } else {
                        response.setStatus(400);
                        response.writeAndClose(new ErrorAnswer("Invalid JSON-body.").toString());
                        return;
                    }
                case interval_limited_tasks:
                    // Limited interval tasks need before_ts instead of calls_max.
                    if (checkJSONForIntervalLimitedTask(json)) {

                        Command cmd = lookupCommand(json.getCommand(), session);
                        if (cmd == null) {
                            response.setStatus(404);
                            response.writeAndClose(new ErrorAnswer("No such Command.").toString());
                            return;
                        }

                        try {
                            ModuleManager.lookupForScheduler().addTaskIntervalLimited(json.getName(), json.getStart_from_ts(),
                                    cmd.getClassName(), json.getInterval_ms(), json.getBefore_ts(), json.getArguments(), session);

                        } catch (IllegalArgumentException e) {
                            response.setStatus(400);
                            response.writeAndClose(new ErrorAnswer("Illegal argument: " + e.getMessage()).toString());
                            return;
                        }

                        response.writeAndClose(new AnswerPojo("ok").toString());
                        return;
                    } else {
                        response.setStatus(400);
                        response.writeAndClose(new ErrorAnswer("Invalid JSON-body.").toString());
                        return;
                    }
            }//switch - tasks
        } else {
            // The task name is looked up in a session of its own, so that the scheduler can save
            // its own copy of the task in this one. No match answers 404 before the command is
            // even checked.
            ISeamlessSession lookupSession = ModuleManager.lookupForORMModule().getSession();
            ScheduleTask task = CastOrNull.get(lookupSession.lookup(ScheduleTask.class)
                    .byProperty("name", "$eq", this.task).get());
            lookupSession.commit();

            // A path value equal to a task type never reaches this lookup, so a stored task with
            // such a name can't be addressed through this branch.
            if (task == null) {
                response.setStatus(404);
                response.writeAndClose(new ErrorAnswer("No such ScheduleTask.").toString());
                return;
            }

            SwitchCommands switchCommand;
            try {
                switchCommand = SwitchCommands.valueOf(this.command);
            } catch (IllegalArgumentException e) {
                response.setStatus(404);
                response.writeAndClose(new ErrorAnswer("No such Command.").toString());
                return;
            }

            // For an existing task add is refused with 400; only interrupt, pause and unpause pass
            // on.
            if (switchCommand == SwitchCommands.add) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Illegal command.").toString());
                return;
            }

            JsonSchedulerTask json;
            try {
                // The scheduler calls below use the task name taken from the path, not
                // json.getName() from the body.
                json = Kit.gson.fromJson(body, JsonSchedulerTask.class);
            } catch (JsonSyntaxException e) {
                response.setStatus(400);
                response.writeAndClose(new ErrorAnswer("Invalid JSON-body.").toString());
                return;
            }

            switch (switchCommand) {
                case interrupt:

                    try {
                        // Each existing-task command uses the session from doPut, so its change is
                        // committed there.
                        ModuleManager.lookupForScheduler().interruptTask(this.task, session);
                    } catch (IllegalArgumentException e) {
                        response.setStatus(400);
                        response.writeAndClose(new ErrorAnswer("Illegal argument: " + e.getMessage()).toString());
                        return;
                    }

                    response.writeAndClose(new AnswerPojo("ok").toString());
                    return;

                case pause:

                    try {
                        ModuleManager.lookupForScheduler().pauseTask(this.task, session);
                    } catch (IllegalArgumentException e) {
                        response.setStatus(400);
                        response.writeAndClose(new ErrorAnswer("Illegal argument: " + e.getMessage()).toString());
                        return;
                    }

                    response.writeAndClose(new AnswerPojo("ok").toString());
                    return;
                case unpause:

                    try {
                        ModuleManager.lookupForScheduler().unpauseTask(this.task, session);
                    } catch (IllegalArgumentException e) {
                        response.setStatus(400);
                        response.writeAndClose(new ErrorAnswer("Illegal argument: " + e.getMessage()).toString());
                        return;
                    }

                    response.writeAndClose(new AnswerPojo("ok").toString());
                    return;
            }//switch - linked tasks
        }

        // Reached only if neither switch returned.
        response.setStatus(418);
        response.writeAndClose(new ErrorAnswer("Dunno.").toString());
    }

    /**
     * CastOrNull gives null when no Command has the name, which every caller answers with 404.
     */
    private Command lookupCommand(String commandName, ISeamlessSession session) {
        return CastOrNull.get(session.lookup(Command.class).byProperty("name", "$eq", commandName).get());
    }

    /**
     * Each check only tests that fields are present; value ranges are left to the scheduler, which
     * may throw IllegalArgumentException.
     */
    private boolean checkJSONForSingleTask(JsonSchedulerTask json2check) {
        return json2check.getName() != null &&
                json2check.getCommand() != null &&
                json2check.getCall_ts() != null;
    }

    private boolean checkJSONForIntervalTask(JsonSchedulerTask json2check) {
        return json2check.getName() != null &&
                json2check.getCommand() != null &&
                json2check.getStart_from_ts() != null &&
                json2check.getInterval_ms() != null;
    }

    private boolean checkJSONForIntervalFixedTask(JsonSchedulerTask json2check) {
        return json2check.getName() != null &&
                json2check.getCommand() != null &&
                json2check.getStart_from_ts() != null &&
                json2check.getInterval_ms() != null &&
                json2check.getCalls_max() != null;
    }

    private boolean checkJSONForIntervalLimitedTask(JsonSchedulerTask json2check) {
        return json2check.getName() != null &&
                json2check.getCommand() != null &&
                json2check.getStart_from_ts() != null &&
                json2check.getInterval_ms() != null &&
                json2check.getBefore_ts() != null;
    }
}
