/*
 * A module that accepts a PlannedCommand under a global index string and returns a
 * PlannerAnswerToken, failing with TaskPlannerException or IllegalArgumentException.
 */
package com.jalmevio.mosquito.core.module_manager.planner;

import com.jalmevio.mosquito.core.exceptions.task_planner.TaskPlannerException;
import com.jalmevio.mosquito.core.module_manager.IModule;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;

public interface IPlanner extends IModule {
    PlannerAnswerToken addTask(String globalIndex, PlannedCommand task) throws TaskPlannerException, IllegalArgumentException;
}
