package com.jalmevio.mosquito.core.runnables;

import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.Kit;

import org.apache.logging.log4j.Logger;

/**
 * Callback for a command started from the application command line.
 * Logs the command answer and exits the application.
 */
public class MainCommandCallback implements Runnable {
  private PlannedCommand cmd;
  private Logger logger;

  public MainCommandCallback(PlannedCommand cmd, Logger logger) {
    this.cmd = cmd;
    this.logger = logger;
  }

  @Override
  public void run() {
    // Logs the answer and then always ends the JVM with status 0, whatever the answer says.
    // Nothing placed after this callback gets to run.
    PlannerAnswerToken ans = cmd.getAnswerToken();
    logger.info("Executed!");
    logger.info("Answer: " + ans.getAnswer());
    logger.info("Result: " + Kit.gson.toJson(ans.getData()));
    System.exit(0);
  }
}
