/*
 * Mutable holder for one filter condition: a field name, an operator string and a value of any
 * type. All three are set in the constructor and can be changed later through setters.
 */
package com.jalmevio.mosquito.web.rest.api.struct;

public class CriteriaToolArgument {

    private String field_name;
    private String operator;
    /**
     * The value is typed as Object, so callers must check or cast its type when reading it back.
     */
    private Object value;

    public CriteriaToolArgument(String field_name, String operator, Object value) {
        this.field_name = field_name;
        this.operator = operator;
        this.value = value;
    }

    public String getField_name() {
        return field_name;
    }
    public String getOperator() {
        return operator;
    }
    public Object getValue() {
        return value;
    }


    public void setField_name(String field_name) {
        this.field_name = field_name;
    }
    public void setOperator(String operator) {
        this.operator = operator;
    }
    public void setValue(Object value) {
        this.value = value;
    }

}
