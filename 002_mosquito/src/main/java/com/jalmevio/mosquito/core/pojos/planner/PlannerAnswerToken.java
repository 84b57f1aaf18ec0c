/*
 * Holds a reply to a planned command: whether an answer has arrived, a boolean result, a Gson
 * JsonElement payload and an int code, each read and written by plain accessors.
 */
package com.jalmevio.mosquito.core.pojos.planner;

import com.google.gson.JsonElement;

public class PlannerAnswerToken {
    /**
     * Starts false, so a new token reports no answer until setAnswerIsHere(true) is called.
     */
    private boolean answerIsHere = false;
    private boolean answer;
    private JsonElement data;
    private int code;

    public boolean getAnswerIsHere() {
        return this.answerIsHere;
    }

    public boolean getAnswer() {
        return this.answer;
    }

    public JsonElement getData() {
        return this.data;
    }

    public int getCode() {
        return this.code;
    }

    public void setAnswerIsHere(boolean value) {
        this.answerIsHere = value;
    }

    public void setAnswer(boolean value) {
        this.answer = value;
    }

    public void setData(JsonElement value) {
        this.data = value;
    }

    public void setCode(int successCode) {
        this.code = successCode;
    }
}
