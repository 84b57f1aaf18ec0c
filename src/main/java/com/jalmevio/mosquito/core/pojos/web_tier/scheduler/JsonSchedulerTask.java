/*
 * Mutable holder for a request to create a scheduled task: a name, a command, several Long timing
 * values, an optional Integer call count and a map of string arguments. Every field starts null,
 * and each getter returns the stored reference as it is.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.scheduler;

import java.util.Map;

/**
 * Json data of creating scheduler task plan
 */
public class JsonSchedulerTask {
  /**
   * Boxed types with null defaults let a property that was never set stay null rather than become
   * 0.
   */
  private String name = null;
  private String command = null;
  private Long call_ts = null;
  private Long start_from_ts = null;
  private Long interval_ms = null;
  private Long before_ts = null;
  private Integer calls_max = null;
  private Map<String, String> arguments = null;

  public String getName() {
    return name;
  }

  public String getCommand() {
    return command;
  }

  public Long getCall_ts() {
    return call_ts;
  }

  public Long getStart_from_ts() {
    return start_from_ts;
  }

  public Long getInterval_ms() {
    return interval_ms;
  }

  public Long getBefore_ts() {
    return before_ts;
  }

  public Integer getCalls_max() {
    return calls_max;
  }

  public Map<String, String> getArguments() {
    return arguments;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCommand(String command) {
    this.command = command;
  }

  public void setCall_ts(Long call_ts) {
    this.call_ts = call_ts;
  }

  public void setStart_from_ts(Long start_from_ts) {
    this.start_from_ts = start_from_ts;
  }

  public void setInterval_ms(Long interval_ms) {
    this.interval_ms = interval_ms;
  }

  public void setBefore_ts(Long before_ts) {
    this.before_ts = before_ts;
  }

  public void setCalls_max(Integer calls_max) {
    this.calls_max = calls_max;
  }

  /**
   * The map given is stored as the same reference, so later changes made by the caller show
   * through getArguments.
   */
  public void setArguments(Map<String, String> arguments) {
    this.arguments = arguments;
  }
}
