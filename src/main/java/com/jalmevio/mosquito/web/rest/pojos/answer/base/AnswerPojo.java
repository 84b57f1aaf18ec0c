/*
 * Base reply holding a status word, which subclasses extend with one field while rebuilding the
 * JSON text by hand.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer.base;

public class AnswerPojo {
    public String answer;

    public AnswerPojo(String answer){
        this.answer = answer;
    }

    @Override
    public String toString(){
        return "{" +
                "\"answer\":\"" + answer + "\"" +
                '}';
    }
}
