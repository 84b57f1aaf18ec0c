/*
 * Result slot shared between the side that runs a command and the side waiting for it.
 * answerIsHere, answer and data are read and written under the instance lock, so a value set by
 * one thread is visible to another thread that later calls the getter.
 */
package com.jalmevio.mosquito.core.pojos.cmd_executor;

import com.google.gson.JsonElement;

public class CmdExecutorAnswerToken {

    private boolean answerIsHere;
    private boolean answer;
    private JsonElement data;
    private int code;

    public CmdExecutorAnswerToken() {}

    public synchronized boolean getAnswerIsHere() {
        return answerIsHere;
    }

    public synchronized boolean getAnswer() {
        return answer;
    }

    public synchronized JsonElement getData() {
        return data;
    }

    public int getCode() {
        return code;
    }


    public synchronized void setAnswerIsHere(boolean answerIsHere) {
        this.answerIsHere = answerIsHere;
    }

    public synchronized void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public synchronized void setData(JsonElement data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
