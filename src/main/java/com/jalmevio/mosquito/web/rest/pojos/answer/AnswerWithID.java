/*
 * Success reply reporting the id of an entity.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer;

import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

public class AnswerWithID extends AnswerPojo {
    public Long entity_id;

    public AnswerWithID(Long id){
        super("ok");
        entity_id = id;
    }

    @Override
    public String toString(){
        // For id 42 this prints {"answer":"ok", "entity_id":42}, and a null id prints as null.
        return "{" +
                "\"answer\":\"" + answer + "\"" +
                ", \"entity_id\":" + entity_id +
                '}';
    }
}
