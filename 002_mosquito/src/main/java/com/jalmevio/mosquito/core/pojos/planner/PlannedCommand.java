/*
 * Plain mutable holder for a planned command: its name, a class name, string-to-string arguments,
 * a numeric author and a PlannerAnswerToken. Setters return nothing and do no checks, and toString
 * prints every field.
 */
package com.jalmevio.mosquito.core.pojos.planner;

import java.util.Map;

public class PlannedCommand {
    /**
     * The map is stored and returned by reference, so changes a caller makes to it after
     * setArguments show through getArguments.
     */
    private Map<String, String> arguments;
    private String name;
    private String className;
    private PlannerAnswerToken answerToken;
    /**
     * A primitive long, so an author that was never set reads 0.
     */
    private long author;

    public Map<String, String> getArguments() {
        return this.arguments;
    }

    public String getName() {
        return this.name;
    }

    public String getClassName() {
        return this.className;
    }

    public PlannerAnswerToken getAnswerToken() {
        return this.answerToken;
    }

    public long getAuthor()
    {
        return this.author;
    }

    public void setArguments(Map<String, String> arguments) {
        this.arguments = arguments;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setClassName(String className) {

        this.className = className;
    }

    public void setAnswerToken(PlannerAnswerToken answerToken) {
        this.answerToken = answerToken;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    @Override
    public String toString() {
        // Fields are concatenated directly; a null map or token prints as "null", and the token
        // prints through its own toString.
        return "PlannedCommand{" +
                "arguments=" + arguments +
                ", name='" + name + '\'' +
                ", className='" + className + '\'' +
                ", answerToken=" + answerToken +
                ", author=" + author +
                '}';
    }
}
