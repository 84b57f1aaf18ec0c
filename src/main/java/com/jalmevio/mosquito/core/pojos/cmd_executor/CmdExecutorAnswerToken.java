/*
 * Holds the outcome of running a command: a success flag, a numeric code and JSON data, plus the
 * readiness flag answerIsHere. The flags and code are volatile, so a thread polling answerIsHere
 * sees writes made by another thread. data is not volatile; a reader sees it reliably only if it
 * was written before answerIsHere was set to true and is read after seeing true.
 */
package com.jalmevio.mosquito.core.pojos.cmd_executor;

import com.google.gson.JsonElement;

//Результат виконання команди
public class CmdExecutorAnswerToken {
    private volatile boolean answerIsHere; //цим флагом повідомляється, що відповідь готова

    private volatile boolean answer;
    private JsonElement data;
    private volatile int code;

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

    @Override
    public String toString() {
        return "CmdExecutorAnswerToken{" +
                "answerIsHere=" + answerIsHere +
                ", answer=" + answer +
                ", data=" + data +
                ", code=" + code +
                '}';
    }
}
