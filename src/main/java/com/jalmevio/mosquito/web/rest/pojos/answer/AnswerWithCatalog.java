/*
 * Wraps a status word and a catalog into a reply whose text form nests the catalog's own string
 * output.
 */
package com.jalmevio.mosquito.web.rest.pojos.answer;

import com.jalmevio.mosquito.web.rest.pojos.CatalogPojo;
import com.jalmevio.mosquito.web.rest.pojos.answer.base.AnswerPojo;

public class AnswerWithCatalog extends AnswerPojo {
    public CatalogPojo catalog;

    public AnswerWithCatalog(String answer, CatalogPojo catalog){
        super(answer);
        this.catalog = catalog;
    }

    @Override
    public String toString(){
        // The catalog text is spliced in unquoted, and a null catalog prints as null.
        return "{" +
                "\"answer\":\"" + answer + "\"" +
                ", \"catalog\":" + catalog +
                '}';
    }
}
