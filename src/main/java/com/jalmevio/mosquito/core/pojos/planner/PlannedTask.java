/*
 * Carries what the planner needs to run one task: a method, its arguments, a script, a scope, an
 * answer token, an author id and a name. It only stores values; getters and setters pass them
 * through without checks or copies.
 */
package com.jalmevio.mosquito.core.pojos.planner;

public class PlannedTask {
    private String method;
    /**
     * The getter returns this same array, so changes the caller makes to it change the task.
     */
    private String[][] arguments;
    private String script;
    private String scope;
    private PlannerAnswerToken answerToken;
    /**
     * A long that stays 0 until setAuthor is called.
     */
    private long author;
    private String name;

    public String getMethod() { return method; }
    public String[][] getArguments() { return arguments; }
    public String getScript() { return script; }
    public String getScope() { return scope; }
    public PlannerAnswerToken getAnswerToken() { return answerToken; }
    public long getAuthor() { return author; }
    public String getName() { return name; }

    public void setMethod(String method) { this.method = method; }
    public void setArguments(String[][] arguments) { this.arguments = arguments; }
    public void setScript(String script) { this.script = script; }
    public void setScope(String scope) { this.scope = scope; }
    public void setAnswerToken(PlannerAnswerToken answerToken) { this.answerToken = answerToken; }
    public void setAuthor(long author) { this.author = author; }
    public void setName(String name) { this.name = name; }
}
