/*
 * Holds a reply: a yes/no answer, a JSON payload, an int code and a flag saying the reply has
 * arrived.
 */
package com.jalmevio.mosquito.core.pojos.planner;

import com.google.gson.JsonElement;

public class PlannerAnswerToken {
    /**
     * Because this field is volatile, writes to data and code made before setAnswerIsHere(true)
     * are visible to a thread that then reads true here.
     */
    private volatile boolean answerIsHere = false;
    private volatile boolean answer;
    private JsonElement data;
    private int code;

    public boolean getAnswerIsHere() {
        return answerIsHere;
    }

    public boolean getAnswer() {
        return answer;
    }

    public JsonElement getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setAnswerIsHere(boolean answerIsHere) {
        this.answerIsHere = answerIsHere;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
