/*
 * Wraps a success flag and a JSON payload as a REST answer and renders both as a JSON string.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

public class AnswerOfMethod extends AnswerPojo {

    private JsonObject data = null;

    public AnswerOfMethod(boolean answer, JsonObject data) {
        // A true flag becomes "ok" and false becomes "nok".
        super(answer ? "ok" : "nok");
        this.data = data;
    }

    @Override
    public String toString() {
        // The answer is written as a quoted string, while data is serialized by Kit.gson and
        // inserted without quotes.
        return "{\"answer\":\"" + answer + "\"" +
                ", \"data\":" + Kit.gson.toJson(data) +
                '}';
    }
}
