/*
 * Builds a command reply whose status is ok or nok and whose payload is any JSON tree, serialized
 * through the shared Gson instance.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer;

import com.google.gson.JsonElement;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

public class AnswerOfCommand extends AnswerPojo {
    private JsonElement data = null;

    public AnswerOfCommand(boolean answer, JsonElement data){
        // true maps to "ok", false to "nok".
        super(answer?"ok":"nok");
        this.data = data;
    }

    @Override
    public String toString(){
        return "{" +
                "\"answer\":\"" + answer + "\"" +
                ", \"data\":" + Kit.gson.toJson(data) +
                '}';
    }
}
