/*
 * Error reply with status "error" and a free-text details message.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer;

import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

public class ErrorAnswer extends AnswerPojo {
    public String details;

    public ErrorAnswer(String details){
        super("error");
        this.details = details;
    }

    @Override
    public String toString(){
        // details is wrapped in quotes as given, so "Bad id" gives {"answer":"error",
        // "details":"Bad id"}.
        return "{" +
                "\"answer\":\"" + answer + "\"" +
                ", \"details\":\"" + details + "\"" +
                '}';
    }
}
