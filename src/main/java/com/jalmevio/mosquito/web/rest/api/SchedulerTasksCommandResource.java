/*
 * Creates scheduler tasks or controls existing ones, chosen by the task and command names in the
 * request path. Each PUT or POST opens one ORM session and passes it through command and
 * lookupCommand to the scheduler calls. The session is committed once command has returned,
 * whatever answer it built. When the task segment names a SwitchTasks kind, add is the only
 * command accepted and the JSON body describes the new task. Any other task segment is looked up
 * by name as a stored ScheduleTask and takes interrupt, pause or unpause.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.web_tier.scheduler.JsonSchedulerTask;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

import org.restlet.resource.Post;
import org.restlet.resource.Put;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class SchedulerTasksCommandResource extends ServerResource{

    /**
     * Task kinds the path can name to create a task; valueOf matches the constant names exactly
     * and case-sensitively.
     */
    protected enum SwitchTasks{
        single_tasks,
        interval_tasks,
        interval_fixed_tasks,
        interval_limited_tasks
    }

    /**
     * Commands accepted in the path: add only together with a SwitchTasks kind, and the other
     * three only with a stored task name.
     */
    protected enum SwitchCommands{
        add,
        interrupt,
        pause,
        unpause
    }

    /**
     * Both fields come from path attributes in doInit and stay null when the route supplies none.
     */
    protected String task = null;
    protected String command = null;

    @Override
    protected void doInit() throws ResourceException {
        this.task = CastOrNull.get(getRequest().getAttributes().get("task"));
        this.command = CastOrNull.get(getRequest().getAttributes().get("command"));
    }

    @Post
    public String doPost(String body){
        return doPut(body);
    }

    @Put
    public String doPut(String body){
        // One session per request. command uses it for lookups and scheduler calls, and the single
        // commit afterwards covers all of them, also when command returned an error answer.
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        String out = command(body, session);
        session.commit();
        return out;
    }

    private String command(String body, ISeamlessSession session){
        if(this.task==null||this.command==null){
            return (new ErrorAnswer("No such task or command.")).toString();
        }

        // A failed valueOf is expected here. It leaves taskSwitch null, which sends the request on
        // to the stored-task branch instead of returning an error.
        SwitchTasks taskSwitch = null;
        try {
            taskSwitch = SwitchTasks.valueOf(  this.task  );
        } catch( IllegalArgumentException e ){}

        // Because this branch is tried first, a stored task whose name equals a constant such as
        // single_tasks is always handled as creation.
        if(taskSwitch!=null){

            SwitchCommands commandSwitch = null;
            try {
                commandSwitch = SwitchCommands.valueOf(  this.command  );
            } catch( IllegalArgumentException e ){
                return (new ErrorAnswer("No such command.")).toString();
            }
            // Creation routes accept only add; interrupt, pause or unpause on a task kind is
            // refused.
            if(commandSwitch!=SwitchCommands.add){
                return (new ErrorAnswer("Illegal command.")).toString();
            }

            JsonSchedulerTask json = null;
            try {
                // Gson returns null for an empty body instead of throwing, so the exception and
                // the null check below both map to the same error.
                json = Kit.gson.fromJson( body , JsonSchedulerTask.class );
            }catch(JsonSyntaxException e){
                return (new ErrorAnswer("Invalid JSON-body.")).toString();
            }
            if(json==null){
                return (new ErrorAnswer("Invalid JSON-body.")).toString();
            }

            //create task
            switch (taskSwitch){
                case single_tasks:

                    // Each kind requires different fields. Arguments are never checked here and go
                    // to the scheduler as given.
                    if(checkJSONForSingleTask(json)){

                        // The body names a Command entity, and the scheduler receives that
                        // entity's stored class name, not text from the body.
                        Command cmd = lookupCommand(json.getCommand(), session);
                        if(cmd==null){
                           return (new ErrorAnswer("No such Command.")).toString();
                        }

                        try {
                            ModuleManager.lookupForScheduler().addTaskSingle(
                                  json.getName(),
                                  cmd.getClassName(),
                                  json.getCall_ts(),
                                  json.getArguments(),
                                  session
                            );
                        }catch (IllegalArgumentException e){
                            return (new ErrorAnswer("Illegal argument: "+ e.getMessage())).toString();
                        }

                        return (new AnswerPojo("ok")).toString();
                    }else{
                        return (new ErrorAnswer("Invalid JSON-body.")).toString();
                    }

                case interval_tasks:

                    // Interval tasks take start_from_ts and interval_ms and pass neither a call
                    // count nor an end time.
                    if(checkJSONForIntervalTask(json)){

                        Command cmd = lookupCommand(json.getCommand(), session);
                        if(cmd==null){
                            return (new ErrorAnswer("No such Command.")).toString();
                        }

                        try {
                            ModuleManager.lookupForScheduler().addTaskInterval(
                                  json.getName(),
                                  json.getStart_from_ts(),
                                  cmd.getClassName(),
                                  json.getInterval_ms(),
                                  json.getArguments(),
                                  session
                            );
                        }catch (IllegalArgumentException e){
                            return (new ErrorAnswer("Illegal argument: "+ e.getMessage())).toString();
                        }

                        return (new AnswerPojo("ok")).toString();
                    }else{
                        return (new ErrorAnswer("Invalid JSON-body.")).toString();
                    }

                case interval_fixed_tasks:

                    // Same as interval_tasks plus calls_max, which the check requires and which
                    // the scheduler receives between interval_ms and the arguments.
                    if(checkJSONForIntervalFixedTask(json)){

                        Command cmd = lookupCommand(json.getCommand(), session);
                        if(cmd==null){
                            return (new ErrorAnswer("No such Command.")).toString();
                        }

                        try {
                            ModuleManager.lookupForScheduler().addTaskIntervalFixed(
                                  json.getName(),
                                  json.getStart_from_ts(),
                                  cmd.getClassName(),
                                  json.getInterval_ms(),
                                  json.getCalls_max(),
                                  json.getArguments(),
                                  session
                            );
                        }catch (IllegalArgumentException e){
                            return (new ErrorAnswer("Illegal argument: "+ e.getMessage())).toString();
                        }

                        return (new AnswerPojo("ok")).toString();
                    }else{
                        return (new ErrorAnswer("Invalid JSON-body.")).toString();
                    }

                case interval_limited_tasks:
                    // Same as interval_tasks plus before_ts, which the check requires and which is
                    // passed after interval_ms.
                    if(checkJSONForIntervalLimitedTask(json)){

                        Command cmd = lookupCommand(json.getCommand(), session);
                        if(cmd==null){
                            return (new ErrorAnswer("No such Command.")).toString();
                        }

                        try {
                            ModuleManager.lookupForScheduler().addTaskIntervalLimited(
                                  json.getName(),
                                  json.getStart_from_ts(),
                                  cmd.getClassName(),
                                  json.getInterval_ms(),
                                  json.getBefore_ts(),
                                  json.getArguments(),
                                  session
                            );
                        }catch (IllegalArgumentException e){
                            return (new ErrorAnswer("Illegal argument: "+ e.getMessage())).toString();
                        }

                        return (new AnswerPojo("ok")).toString();
                    }else{
                        return (new ErrorAnswer("Invalid JSON-body.")).toString();
                    }
                default:
                    break;
            }
            // Each of the four constants returns inside the switch, so this answer appears only
            // for a constant that has no case.
            return (new ErrorAnswer("Dunno.")).toString();
        }

        // The path's task name is matched exactly against the name property. The scheduler calls
        // below receive the name again, not this entity.
        ScheduleTask task = CastOrNull.get(session.lookup(ScheduleTask.class).byProperty("name", "$eq", this.task).get());
        if(task==null){
            return (new ErrorAnswer("No such ScheduleTask.")).toString();
        }

        SwitchCommands commandSwitch = null;
        try {
            commandSwitch = SwitchCommands.valueOf(  this.command  );
        } catch( IllegalArgumentException e ){
            return (new ErrorAnswer("No such command.")).toString();
        }
        // add is refused for stored tasks, because creation needs a task kind in the path.
        if(commandSwitch==SwitchCommands.add){
            return (new ErrorAnswer("Illegal command.")).toString();
        }

        // A body is still required. The scheduler calls below act on the stored ScheduleTask
        // named in the path.
        JsonSchedulerTask json = null;
        try {
            json = Kit.gson.fromJson( body , JsonSchedulerTask.class );
        }catch(JsonSyntaxException e){
            return (new ErrorAnswer("Invalid JSON-body.")).toString();
        }
        if(json==null){
            return (new ErrorAnswer("Invalid JSON-body.")).toString();
        }

        // Each branch passes the task name and the shared session, and answers ok unless the
        // scheduler throws IllegalArgumentException.
        switch (commandSwitch){
            case interrupt:
                try {
                    ModuleManager.lookupForScheduler().interruptTask(this.task, session);
                }catch (IllegalArgumentException e){
                    return (new ErrorAnswer("Illegal argument: "+ e.getMessage())).toString();
                }
                return (new AnswerPojo("ok")).toString();

            case pause:
                try {
                    ModuleManager.lookupForScheduler().pauseTask(this.task, session);
                }catch (IllegalArgumentException e){
                    return (new ErrorAnswer("Illegal argument: "+ e.getMessage())).toString();
                }
                return (new AnswerPojo("ok")).toString();

            case unpause:
                try {
                    ModuleManager.lookupForScheduler().unpauseTask(this.task, session);
                }catch (IllegalArgumentException e){
                    return (new ErrorAnswer("Illegal argument: "+ e.getMessage())).toString();
                }
                return (new AnswerPojo("ok")).toString();
            default:
                break;
        }

        // Every non-add command returns above and add was refused earlier, so this line answers
        // only for a constant with no case.
        return (new ErrorAnswer("Dunno.")).toString();


    }

    /**
     * Finds the Command whose name equals commandName through the request's session; callers treat
     * a null result as an unknown command.
     */
    private Command lookupCommand(String commandName, ISeamlessSession session){
        return CastOrNull.get(session.lookup(Command.class).byProperty("name", "$eq", commandName).get());
    }

    /**
     * Single tasks need name, command and call_ts. JSON fields that are absent deserialize as null
     * and fail the check.
     */
    private boolean checkJSONForSingleTask(JsonSchedulerTask json2check){
        if(
              json2check.getName()!=null &&
              json2check.getCommand()!= null &&
              json2check.getCall_ts()!=null
        ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Interval tasks need name, command, start_from_ts and interval_ms; this checks only that the
     * values are present, not their ranges.
     */
    private boolean checkJSONForIntervalTask(JsonSchedulerTask json2check){

        if(
              json2check.getName()!=null &&
              json2check.getCommand()!= null &&
              json2check.getStart_from_ts()!=null &&
              json2check.getInterval_ms()!=null
        ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Interval requirements plus calls_max.
     */
    private boolean checkJSONForIntervalFixedTask(JsonSchedulerTask json2check){

        if(
              json2check.getName()!=null &&
              json2check.getCommand()!= null &&
              json2check.getStart_from_ts()!=null &&
              json2check.getInterval_ms()!=null &&
              json2check.getCalls_max()!=null
        ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Interval requirements plus before_ts.
     */
    private boolean checkJSONForIntervalLimitedTask(JsonSchedulerTask json2check){
        if(
              json2check.getName()!=null &&
              json2check.getCommand()!= null &&
              json2check.getStart_from_ts()!=null &&
              json2check.getInterval_ms()!=null &&
              json2check.getBefore_ts()!=null
        ){
            return true;
        }else{
            return false;
        }
    }


}
