/*
 * Extends JsonClient with personal details, so one bean carries both the inherited client fields
 * and the person's name parts, birth data, sex, inn and citizenship. The added fields are private
 * strings that start null, and the inherited ones are also null at first. Nothing here derives
 * full_name from the name parts.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

/**
 * Json-оболочка для Person
 */

public class JsonPerson extends JsonClient {

    /**
     * name, patronymic and family are set separately, so changing them leaves the inherited
     * full_name untouched, and the reverse is also true.
     */
    private String name = null;

    private String patronymic = null;

    private String family = null;

    public String getBirth_date() {
        return birth_date;
    }

    /**
     * A String with no date parsing, so any format the sender uses is kept unchanged.
     */
    private String birth_date = null;

    public String getBirth_place() {
        return birth_place;
    }

    private String birth_place = null;

    /**
     * Free text, not an enum, so any string value is accepted.
     */
    private String sex = null;

    private String inn = null;

    private String citizenship = null;

    public String getName() {
        return name;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public String getFamily() {
        return family;
    }

    public String getSex() {
        return sex;
    }

    public String getInn() {
        return inn;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }
}
