/*
 * Validates requests to create, interrupt, pause and resume scheduled command tasks, and turns
 * them into persisted task entities plus deferred scheduling work. Each add method checks its
 * arguments and resolves the command class name through the cache module. It then writes the task,
 * and one argument row per map entry, through the given ISeamlessSession, and appends an
 * Add*TaskRunnable to the session's runnables list instead of scheduling at once. Those runnables
 * receive the shared task queue, the name and id indexes and the single-thread executor. Interrupt
 * and pause find tasks only through the two indexes, while unpause reloads the task from the
 * session. Once stopModule clears the working flag, every add, interrupt, pause and unpause call
 * throws SchedulerInternalError.
 */
package com.jalmevio.mosquito.core.scheduler;

import com.jalmevio.mosquito.core.exceptions.scheduler.SchedulerInternalError;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.module_manager.scheduler.IScheduler;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskArgument;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskInterval;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalFixed;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalLimited;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskSingle;
import com.jalmevio.mosquito.core.scheduler.runnables.task.RunnableTaskInterval;
import com.jalmevio.mosquito.core.scheduler.runnables.transactional.AddIntervalFixedTaskRunnable;
import com.jalmevio.mosquito.core.scheduler.runnables.transactional.AddIntervalLimitedTaskRunnable;
import com.jalmevio.mosquito.core.scheduler.runnables.transactional.AddIntervalTaskRunnable;
import com.jalmevio.mosquito.core.scheduler.runnables.transactional.AddSingleTaskRunnable;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Scheduler module
 */
public class Scheduler implements IScheduler {
  /**
   * With one executor thread, scheduled commands run one after another, and a command that falls
   * due while another is running waits for it.
   */
  private static final int SCHEDULER_THREADS = 1;

  private static final int SCHEDULER_MAX_TASK_NAME_LENGTH = 50;
  /**
   * This is the smallest accepted interval, 60000 ms or one minute: anything below it is rejected,
   * and exactly 60000 is accepted.
   */
  private static final int SCHEDULER_MIN_INTERVAL_MS = 60000;

  /**
   * Cache of tasks
   */
  private Queue<RunnableTaskPlusFuture> tasks;

  /**
   * These index the same cached entries by task name and by task id, and they are passed to every
   * Add*TaskRunnable. Interrupt and pause throw IllegalArgumentException for a task missing here.
   * ConcurrentSkipListMap allows access from the executor thread and the calling thread at once,
   * and it rejects null keys.
   */
  private Map<String, RunnableTaskPlusFuture> tasksNameIndex;
  private Map<Long, RunnableTaskPlusFuture> tasksIdIndex;

  /**
   * Scheduler thread to exec command in schedule
   */
  private ScheduledExecutorService executor;
  /**
   * Cleared once by stopModule and never set back, so a stopped scheduler stays stopped.
   */
  private boolean working = true;

  /**
   * All structures start empty, and the executor is built here, so it exists before any add call
   * hands it to a runnable.
   */
  public Scheduler() {
    tasks = new LinkedBlockingQueue<>();
    tasksNameIndex = new ConcurrentSkipListMap<>();
    tasksIdIndex = new ConcurrentSkipListMap<>();
    executor = Executors.newScheduledThreadPool(SCHEDULER_THREADS);
  }

  @Override
  public void addTaskSingle(String name, String commandClassName, long callTs, Map<String, String> arguments,
      ISeamlessSession session) throws IllegalArgumentException {
    // Checked first so a stopped scheduler rejects the call before any argument check or database
    // work.
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(name == null) {
      throw new IllegalArgumentException("argument name must be non null");
    }
    // Length counts UTF-16 chars: a 50-char name passes, while a 51-char or empty name is
    // rejected.
    if(name.length() == 0 || name.length() > SCHEDULER_MAX_TASK_NAME_LENGTH) {
      throw new IllegalArgumentException("argument name length must be gt 0 && lte " + SCHEDULER_MAX_TASK_NAME_LENGTH);
    }
    if(commandClassName == null) {
      throw new IllegalArgumentException("argument commandClassName must be non null");
    }
    // callTs is compared with System.currentTimeMillis(), so it must be strictly later than now,
    // and a value equal to now is rejected.
    if(callTs <= System.currentTimeMillis()) {
      throw new IllegalArgumentException("argument callTs must be gt NOW");
    }
    // Null argument values are caught before the command lookup and before anything is written, so
    // a rejected call leaves the session untouched.
    checkArguments(arguments);
    Command cmd = lookupCommand(commandClassName);
    if(cmd == null) {
      throw new IllegalArgumentException("No such command");
    }
    ScheduleTaskSingle newTask = new ScheduleTaskSingle();
    // The task entity is filled through transactionalModify and committed with operativeCommit
    // before flushArguments runs, so the argument rows are linked to this task.
    newTask.transactionalModify(session)
        .setCallTs(new DateTime(callTs))
        .setName(name)
        .setCommand(cmd)
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    flushArguments(arguments, newTask, session);
    // Scheduling is not done here; the runnable is appended to the session's runnables. Its delay
    // is measured at this call: a callTs 30000 ms after now gives a delay of about 30000 ms.
    session.getRunnables().add(new AddSingleTaskRunnable(newTask, callTs - System.currentTimeMillis(), arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
  }

  @Override
  public void addTaskInterval(String name, long startFrom, String commandClassName, long intervalMs,
      Map<String, String> arguments, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(name == null) {
      throw new IllegalArgumentException("argument name must be non null");
    }
    if(name.length() == 0 || name.length() > SCHEDULER_MAX_TASK_NAME_LENGTH) {
      throw new IllegalArgumentException("argument name length must be gt 0 && lte " + SCHEDULER_MAX_TASK_NAME_LENGTH);
    }
    if(commandClassName == null) {
      throw new IllegalArgumentException("argument commandClassName must be non null");
    }
    // Same strict future rule as callTs: a startFrom equal to now is rejected.
    if(startFrom <= System.currentTimeMillis()) {
      throw new IllegalArgumentException("argument startFrom must be gte NOW");
    }
    if(intervalMs < SCHEDULER_MIN_INTERVAL_MS) {
      throw new IllegalArgumentException("argument intervalMs must be gt " + SCHEDULER_MIN_INTERVAL_MS);
    }
    checkArguments(arguments);
    Command cmd = lookupCommand(commandClassName);
    if(cmd == null) {
      throw new IllegalArgumentException("No such command");
    }
    ScheduleTaskInterval newTask = new ScheduleTaskInterval();
    // New interval tasks are stored with isRunning set to true.
    newTask.transactionalModify(session)
        .setStartFromTs(new DateTime(startFrom))
        .setIntervalMs(intervalMs)
        .setIsRunning(true)
        .setName(name)
        .setCommand(cmd)
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    flushArguments(arguments, newTask, session);
    // The first-run delay is startFrom minus now, and intervalMs is passed on alongside it.
    session.getRunnables().add(new AddIntervalTaskRunnable(newTask, startFrom - System.currentTimeMillis(), intervalMs, arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
  }

  @Override
  public void addTaskIntervalLimited(String name, long startFrom, String commandClassName, long intervalMs, long beforeTs,
      Map<String, String> arguments, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(name == null) {
      throw new IllegalArgumentException("argument name must be non null");
    }
    if(name.length() == 0 || name.length() > SCHEDULER_MAX_TASK_NAME_LENGTH) {
      throw new IllegalArgumentException("argument name length must be gt 0 && lte " + SCHEDULER_MAX_TASK_NAME_LENGTH);
    }
    if(commandClassName == null) {
      throw new IllegalArgumentException("argument commandClassName must be non null");
    }
    if(startFrom <= System.currentTimeMillis()) {
      throw new IllegalArgumentException("argument startFrom must be gte NOW");
    }
    if(intervalMs < SCHEDULER_MIN_INTERVAL_MS) {
      throw new IllegalArgumentException("argument intervalMs must be gt " + SCHEDULER_MIN_INTERVAL_MS);
    }
    // The bound is computed in double arithmetic. For example, with intervalMs 60000 and startFrom
    // S, beforeTs must be at least S + 90000.
    if(beforeTs < startFrom + intervalMs * 1.5) {
      throw new IllegalArgumentException("argument beforeTs must be gt startFrom + intervalMs * 1.5");
    }
    checkArguments(arguments);
    Command cmd = lookupCommand(commandClassName);
    if(cmd == null) {
      throw new IllegalArgumentException("No such command");
    }
    ScheduleTaskIntervalLimited newTask = new ScheduleTaskIntervalLimited();
    newTask.transactionalModify(session)
        .setBeforeTs(new DateTime(beforeTs))
        .setStartFromTs(new DateTime(startFrom))
        .setIntervalMs(intervalMs)
        .setIsRunning(true)
        .setName(name)
        .setCommand(cmd)
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    flushArguments(arguments, newTask, session);
    session.getRunnables().add(new AddIntervalLimitedTaskRunnable(newTask, startFrom - System.currentTimeMillis(), intervalMs, arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
  }

  @Override
  public void addTaskIntervalFixed(String name, long startFrom, String commandClassName, long intervalMs, int callsMax,
      Map<String, String> arguments, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(name == null) {
      throw new IllegalArgumentException("argument name must be non null");
    }
    if(name.length() == 0 || name.length() > SCHEDULER_MAX_TASK_NAME_LENGTH) {
      throw new IllegalArgumentException("argument name length must be gt 0 && lte " + SCHEDULER_MAX_TASK_NAME_LENGTH);
    }
    if(commandClassName == null) {
      throw new IllegalArgumentException("argument commandClassName must be non null");
    }
    if(startFrom <= System.currentTimeMillis()) {
      throw new IllegalArgumentException("argument startFrom must be gte NOW");
    }
    if(intervalMs < SCHEDULER_MIN_INTERVAL_MS) {
      throw new IllegalArgumentException("argument intervalMs must be gt " + SCHEDULER_MIN_INTERVAL_MS);
    }
    if(callsMax < 2) {
      throw new IllegalArgumentException("argument callsMax must be gte 2");
    }
    checkArguments(arguments);
    Command cmd = lookupCommand(commandClassName);
    if(cmd == null) {
      throw new IllegalArgumentException("No such command");
    }
    ScheduleTaskIntervalFixed newTask = new ScheduleTaskIntervalFixed();
    newTask.transactionalModify(session)
        .setCallsMax(callsMax)
        .setStartFromTs(new DateTime(startFrom))
        .setIntervalMs(intervalMs)
        .setIsRunning(true)
        .setName(name)
        .setCommand(cmd)
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    flushArguments(arguments, newTask, session);
    // Same deferred scheduling as the other add methods; callsMax reaches the runnable only
    // through the stored task entity, not as its own argument.
    session.getRunnables().add(new AddIntervalFixedTaskRunnable(newTask, startFrom - System.currentTimeMillis(), intervalMs, arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
  }

  @Override
  public void interruptTask(String byName, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(byName == null) {
      throw new IllegalArgumentException("argument byName must be non null");
    }
    if(byName.length() == 0 || byName.length() > SCHEDULER_MAX_TASK_NAME_LENGTH) {
      throw new IllegalArgumentException("argument byName length must be gt 0 && lte " + SCHEDULER_MAX_TASK_NAME_LENGTH);
    }

    // Only tasks held in the name index can be found, and the index keeps one entry per name.
    RunnableTaskPlusFuture runnableTaskPlusFuture = tasksNameIndex.get(byName);
    if(runnableTaskPlusFuture == null) {
      throw new IllegalArgumentException("No such running task with name " + byName);
    }
    // Closing is done by the cached runnable itself, using the caller's session.
    runnableTaskPlusFuture.getRunnableTask().closeTaskTransactional(session, true);
  }

  @Override
  public void interruptTask(long byID, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    // Ids must be positive; 0 and negative values are rejected before the index lookup.
    if(byID <= 0) {
      throw new IllegalArgumentException("argument byID must be gt 0");
    }

    RunnableTaskPlusFuture runnableTaskPlusFuture = tasksIdIndex.get(byID);
    if(runnableTaskPlusFuture == null) {
      throw new IllegalArgumentException("No such running task with id " + byID);
    }
    runnableTaskPlusFuture.getRunnableTask().closeTaskTransactional(session, true);
  }

  @Override
  public void pauseTask(String byName, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(byName == null) {
      throw new IllegalArgumentException("argument byName must be non null");
    }

    RunnableTaskPlusFuture runnableTaskPlusFuture = tasksNameIndex.get(byName);
    if(runnableTaskPlusFuture == null) {
      throw new IllegalArgumentException("No such running task with name " + byName);
    }
    // Only interval-type task objects may be paused, and this check guards the cast below, which
    // treats the runnable of such a task as a RunnableTaskInterval.
    if(!(runnableTaskPlusFuture.getRunnableTask().getTaskObj() instanceof ScheduleTaskInterval)) {
      throw new IllegalArgumentException("Task with name " + byName + " is not interval task");
    }
    ((RunnableTaskInterval) runnableTaskPlusFuture.getRunnableTask()).pauseTaskTransactional(session);
  }

  @Override
  public void pauseTask(long byID, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(byID <= 0) {
      throw new IllegalArgumentException("argument byID must be gt 0");
    }

    RunnableTaskPlusFuture runnableTaskPlusFuture = tasksIdIndex.get(byID);
    if(runnableTaskPlusFuture == null) {
      throw new IllegalArgumentException("No such running task with id " + byID);
    }
    if(!(runnableTaskPlusFuture.getRunnableTask().getTaskObj() instanceof ScheduleTaskInterval)) {
      throw new IllegalArgumentException("Task with id " + byID + " is not interval task");
    }
    ((RunnableTaskInterval) runnableTaskPlusFuture.getRunnableTask()).pauseTaskTransactional(session);
  }

  @Override
  public void unpauseTask(String byName, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(byName.length() == 0 || byName.length() > SCHEDULER_MAX_TASK_NAME_LENGTH) {
      throw new IllegalArgumentException("argument byName length must be gt 0 && lte " + SCHEDULER_MAX_TASK_NAME_LENGTH);
    }
    // The lookup matches by name with the $eq operator, trying the fixed type, then the limited
    // type, then the plain interval type, and the first hit wins. If none is found, the call
    // returns without an error, unlike pause.
    ScheduleTaskInterval task = session.lookup(ScheduleTaskIntervalFixed.class).byProperty("name", "$eq", byName).get();
    if(task == null) {
      task = session.lookup(ScheduleTaskIntervalLimited.class).byProperty("name", "$eq", byName).get();
      if(task == null) {
        task = session.lookup(ScheduleTaskInterval.class).byProperty("name", "$eq", byName).get();
      }
    }
    if(task != null) {
      task.transactionalModify(session).setIsRunning(true);
      unpauseTaskDRY(task, session);
    }
  }

  @Override
  public void unpauseTask(long byID, ISeamlessSession session) throws IllegalArgumentException {
    if(!working) {
      throw new SchedulerInternalError("Scheduler is not working now.");
    }
    if(byID <= 0) {
      throw new IllegalArgumentException("argument byID must be gt 0");
    }
    // Same three-step lookup as the name version, matched by id.
    ScheduleTaskInterval task = session.lookup(ScheduleTaskIntervalFixed.class).byID(byID).get();
    if(task == null) {
      task = session.lookup(ScheduleTaskIntervalLimited.class).byID(byID).get();
      if(task == null) {
        task = session.lookup(ScheduleTaskInterval.class).byID(byID).get();
      }
    }
    if(task != null) {
      // The stored flag is set back to running before the task is queued again.
      task.transactionalModify(session).setIsRunning(true);
      unpauseTaskDRY(task, session);
    }
  }

  /**
   * Rebuilds the argument map from the stored ScheduleTaskArgument rows, then hands the matching
   * Add*TaskRunnable to the session with the same shared queue, indexes and executor as a fresh
   * add. The delay comes from the stored start or call time, so it turns negative once that time
   * has passed; a startFrom 10 minutes in the past gives about -600000 ms.
   */
  private void unpauseTaskDRY(ScheduleTask task, ISeamlessSession session) {
    Map<String, String> arguments = new HashMap<>();
    for(ScheduleTaskArgument arg : task.getArguments()) {
      arguments.put(arg.getArgumentKey(), arg.getArgumentValue());
    }
    // Fixed and limited tasks are also ScheduleTaskInterval, as the casts show, so they are tested
    // before the plain interval branch; reordering these branches would send them to
    // AddIntervalTaskRunnable.
    if(task instanceof ScheduleTaskIntervalFixed) {
      session.getRunnables().add(new AddIntervalFixedTaskRunnable(task, ((ScheduleTaskInterval) task).getStartFromTs().getMillis() - System.currentTimeMillis(), ((ScheduleTaskInterval) task).getIntervalMs(), arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
    } else if(task instanceof ScheduleTaskIntervalLimited) {
      session.getRunnables().add(new AddIntervalLimitedTaskRunnable(task, ((ScheduleTaskInterval) task).getStartFromTs().getMillis() - System.currentTimeMillis(), ((ScheduleTaskInterval) task).getIntervalMs(), arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
    } else if(task instanceof ScheduleTaskInterval) {
      session.getRunnables().add(new AddIntervalTaskRunnable(task, ((ScheduleTaskInterval) task).getStartFromTs().getMillis() - System.currentTimeMillis(), ((ScheduleTaskInterval) task).getIntervalMs(), arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
    } else if(task instanceof ScheduleTaskSingle) {
      // For single tasks, the delay is the stored callTs minus now, and no interval is passed.
      session.getRunnables().add(new AddSingleTaskRunnable(task, ((ScheduleTaskSingle) task).getCallTs().getMillis() - System.currentTimeMillis(), arguments, tasks, tasksNameIndex, tasksIdIndex, executor));
    }
  }

  /**
   * Schedules a stored task again
   */
  public void uncacheTask(ScheduleTask task, ISeamlessSession session) {
    // Unlike the public interrupt, pause and unpause methods, this does not check the working flag
    // and does not change isRunning.
    unpauseTaskDRY(task, session);
  }

  /**
   * Stop module
   */
  public void stopModule() {
    // A second call sees working as false and does nothing.
    if(working) {
      working = false;
      // shutdown stops new submissions, and awaitTermination then waits at most 5 seconds. An
      // interrupt during that wait is caught and ignored, so the method returns normally either
      // way.
      executor.shutdown();
      try {
        executor.awaitTermination(5l, TimeUnit.SECONDS);
      } catch(InterruptedException e) {
      }
    }
  }

  /**
   * The cache module keeps commands by name, so the class name is first turned back into the
   * command name it is mapped from. Null when no command maps to this class.
   */
  private Command lookupCommand(String commandClassName) {
    // Linear scan of the reversed mapping from command class to command name. The first class
    // whose Class.getName matches is used, so a nested class must be given in binary form, such as
    // Outer$Inner.
    for(Map.Entry<Class<? extends BaseCommand>, String> entry : ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().entrySet()) {
      if(entry.getKey().getName().equals(commandClassName)) {
        return ModuleManager.lookupForCacheModule().getCommand(entry.getValue());
      }
    }
    return null;
  }

  /**
   * Only values are checked, and keys are taken as given. An empty map passes, and the check stops
   * at the first null value.
   */
  private void checkArguments(Map<String, String> arguments) throws IllegalArgumentException{
    for(Map.Entry<String, String> entry : arguments.entrySet()) {
      if(entry.getValue() == null) {
        throw new IllegalArgumentException("one of arguments set value is null.");
      }
    }
  }

  private void flushArguments(Map<String, String> arguments, ScheduleTask ofTask, ISeamlessSession session) {
    // Writes one ScheduleTaskArgument per map entry, each pointing at ofTask and stamped with the
    // current time; an empty map writes nothing.
    for (Map.Entry<String, String> entry : arguments.entrySet()) {
      ScheduleTaskArgument taskArgument = new ScheduleTaskArgument();
      taskArgument
          .transactionalModify(session)
          .setScheduleTask(ofTask)
          .setArgumentKey(entry.getKey())
          .setArgumentValue(entry.getValue())
          .setCreatedAt(new DateTime(System.currentTimeMillis()));
    }
  }
}
