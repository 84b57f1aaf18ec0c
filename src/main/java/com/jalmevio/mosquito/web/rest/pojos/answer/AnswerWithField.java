/*
 * Success reply carrying a single field value as text.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer;

import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

public class AnswerWithField extends AnswerPojo {
    public String field;

    public AnswerWithField(String field){
        super("ok");
        this.field = field;
    }

    @Override
    public String toString(){
        // field goes in without quotes, so callers pass it already in JSON form, such as a quoted
        // string.
        return "{" +
                "\"answer\":\"" + answer + "\"" +
                ", \"field\":" + field +
                '}';
    }
}
