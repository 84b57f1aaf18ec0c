/*
 * Adds personal data to JsonClient as a mutable bean. The added fields are three name parts, birth
 * date and place strings, a sex id, an inn string, citizenship, a deputy id and an external flag.
 * The rest of its state comes from JsonClient, so a JsonPerson can be passed wherever a JsonClient
 * is expected. All ten added fields start null and are filled through setters.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

public class JsonPerson extends JsonClient {

    private String name = null;
    private String patronymic = null;
    private String family = null;
    /**
     * Text, not a date type; no parsing or validation happens here.
     */
    private String birth_date = null;
    private String birth_place = null;
    private Long sex_id = null;
    /**
     * Kept as a String, so leading zeros survive, which a numeric type would drop.
     */
    private String inn = null;
    private String citizenship = null;
    /**
     * Only the number is held; no reference to another object is kept or resolved.
     */
    private Long deputy_id = null;
    /**
     * A boxed Boolean, null when unset. Unboxing it in that state throws a NullPointerException.
     */
    private Boolean is_external = null;

    public JsonPerson() {

    }

    public String getName() { return this.name; }
    public String getPatronymic() { return this.patronymic; }
    public String getFamily() { return this.family; }
    public String getBirth_date() { return this.birth_date; }
    public String getBirth_place() { return this.birth_place; }
    public Long getSex_id() { return this.sex_id; }
    public String getInn() { return this.inn; }
    public String getCitizenship() { return this.citizenship; }
    public Long getDeputy_id() { return this.deputy_id; }
    public Boolean getIs_external() { return this.is_external; }

    public void setName(String name) { this.name = name; }
    public void setPatronymic(String patronymic) { this.patronymic = patronymic; }
    public void setFamily(String family) { this.family = family; }
    public void setBirth_date(String birth_date) { this.birth_date = birth_date; }
    public void setBirth_place(String birth_place) { this.birth_place = birth_place; }
    public void setSex_id(Long sex_id) { this.sex_id = sex_id; }
    public void setInn(String inn) { this.inn = inn; }
    public void setCitizenship(String citizenship) { this.citizenship = citizenship; }
    public void setDeputy_id(Long deputy_id) { this.deputy_id = deputy_id; }
    public void setIs_external(Boolean is_external) { this.is_external = is_external; }
}
