/*
 * Carries one scheduled command run: string arguments, a name, a class name, an author, a token
 * for the reply and an optional callback for when it finishes. There are only plain getters and
 * setters. setArguments stores the caller's map by reference, so later edits to that map show up
 * here.
 */
package com.jalmevio.mosquito.core.pojos.planner;

import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import java.util.Map;

/**
 * которая хранит в себе одну задачу на запуск команды
 */
public class PlannedCommand {
    private Map<String, String> arguments;
    private String name;
    private String className;
    private PlannerAnswerToken answerToken;
    private Person author;
    /**
     * Starts as null, so code that runs it must check for null first.
     */
    private Runnable onFinish = null;

    public Map<String, String> getArguments() {
        return arguments;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public PlannerAnswerToken getAnswerToken() {
        return answerToken;
    }

    public Runnable getOnFinish() {
        return onFinish;
    }

    public Person getAuthor() {
        return author;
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

    public void setAuthor(Person author) {
        this.author = author;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * Lists every field except onFinish. Null fields print as "null" through string concatenation,
     * and other objects print through their own toString.
     */
    @Override
    public String toString() {
        return "PlannedCommand{" +
                "arguments=" + arguments +
                ", name='" + name + '\'' +
                ", className='" + className + '\'' +
                ", answerToken=" + answerToken +
                ", author=" + author +
                '}';
    }
}
