/*
 * Result holder returned by IJSExecutor.addTask and carried by JSTask: a ready flag, a boolean
 * answer and a JSON payload, each read and written under the token's own monitor so a value set on
 * one thread is seen on another. Each accessor locks on its own, so reading all three fields is
 * not one atomic step.
 */
package com.jalmevio.mosquito.core.pojos.js_executor;

import com.google.gson.JsonObject;

public class JSExecutorAnswerToken {
    private boolean    answerIsHere;
    private boolean    answer;
    private JsonObject data;

    public synchronized boolean getAnswerIsHere() {
        return answerIsHere;
    }

    public synchronized boolean getAnswer() {
        return answer;
    }

    public synchronized JsonObject getData() {
        return data;
    }

    public synchronized void setAnswerIsHere(boolean answerIsHere) {
        this.answerIsHere = answerIsHere;
    }

    public synchronized void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public synchronized void setData(JsonObject data) {
        this.data = data;
    }
}
