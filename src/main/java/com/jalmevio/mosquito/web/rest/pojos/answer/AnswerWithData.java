/*
 * Success reply carrying a preformatted data string.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer;

import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

public class AnswerWithData extends AnswerPojo {
    public String data;

    public AnswerWithData(String data){
        super("ok");
        this.data = data;
    }

    @Override
    public String toString(){
        // data goes in without quotes, so it must already be JSON text, and a null prints as null.
        return "{" +
                "\"answer\":\"" + answer + "\"" +
                ", \"data\":" + data +
                '}';
    }
}
