/*
 * A module that adds, interrupts, pauses and unpauses scheduled commands, with every call taking
 * an ISeamlessSession so the work runs in the caller's session. Tasks are added under a guid, and
 * the interrupt, pause and unpause calls find a task either by that guid or by a numeric id. The
 * add variants differ only in their extra bound: none for single, an interval, an interval plus
 * timeToStop, or an interval plus amountOfTimes.
 */
package com.jalmevio.mosquito.core.module_manager.scheduler;

import com.jalmevio.mosquito.core.module_manager.IModule;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;

import java.util.Map;

public interface IScheduler extends IModule {
    void addTaskSingle(String guid, String command, long timeToExecute, Map<String, String> params, ISeamlessSession session) throws IllegalArgumentException;

    /**
     * Unlike addTaskSingle, the interval variants put timeToExecute before command, so check the
     * argument order when switching between them.
     */
    void addTaskInterval(String guid, long timeToExecute, String command, long interval, Map<String, String> params, ISeamlessSession session) throws IllegalArgumentException;

    void addTaskIntervalLimited(String guid, long timeToExecute, String command, long interval, long timeToStop, Map<String, String> params, ISeamlessSession session) throws IllegalArgumentException;

    void addTaskIntervalFixed(String guid, long timeToExecute, String command, long interval, int amountOfTimes, Map<String, String> params, ISeamlessSession session) throws IllegalArgumentException;

    void interruptTask(String guid, ISeamlessSession session) throws IllegalArgumentException;

    void interruptTask(long id, ISeamlessSession session) throws IllegalArgumentException;

    void pauseTask(String guid, ISeamlessSession session) throws IllegalArgumentException;

    void pauseTask(long id, ISeamlessSession session) throws IllegalArgumentException;

    void unpauseTask(String guid, ISeamlessSession session) throws IllegalArgumentException;

    void unpauseTask(long id, ISeamlessSession session) throws IllegalArgumentException;

    /**
     * Takes the ScheduleTask entity itself rather than a guid or id.
     */
    void uncacheTask(ScheduleTask task, ISeamlessSession session);
}
