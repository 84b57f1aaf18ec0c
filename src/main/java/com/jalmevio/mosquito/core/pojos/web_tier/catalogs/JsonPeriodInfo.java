/*
 * Groups scheduling values as a mutable bean on top of JsonPojoBase: a period type id, a timestamp
 * string, a period, and a repeat amount and count. All fields start null and are set one at a
 * time.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPeriodInfo extends JsonPojoBase {

    private Long period_type_id = null;
    private String timestamp = null;
    /**
     * A Long here, while JsonNodeNotification keeps period as an Integer. Copying from this class
     * into that one needs a narrowing step, which overflows for values above 2147483647.
     */
    private Long period = null;
    /**
     * The property names repeat_amount and repeat_count differ from repeate_amount and
     * repeate_count in JsonNodeNotification. Name-based copying between the two classes therefore
     * does not match these fields.
     */
    private Integer repeat_amount = null;
    private Integer repeat_count = null;

    public JsonPeriodInfo() {

    }

    public Long getPeriod_type_id() { return this.period_type_id; }
    public String getTimestamp() { return this.timestamp; }
    public Long getPeriod() { return this.period; }
    public Integer getRepeat_amount() { return this.repeat_amount; }
    public Integer getRepeat_count() { return this.repeat_count; }

    public void setPeriod_type_id(Long period_type_id) { this.period_type_id = period_type_id; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setPeriod(Long period) { this.period = period; }
    public void setRepeat_amount(Integer repeat_amount) { this.repeat_amount = repeat_amount; }
    public void setRepeat_count(Integer repeat_count) { this.repeat_count = repeat_count; }
}
