/*
 * Describes a kind of person document as a mutable bean. It holds a name, three Boolean flags,
 * series and number mask strings, and a validity period string. Nothing here applies the masks or
 * interprets the period; they are stored and returned unchanged.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPersonDocumentType extends JsonPojoBase {

    private String name = null;
    /**
     * All three flags are boxed Booleans, so each can be null as well as true or false. Unboxing a
     * null flag throws a NullPointerException.
     */
    private Boolean is_full = null;
    private Boolean is_main = null;
    private Boolean is_series = null;
    private String series_mask = null;
    private String number_mask = null;
    /**
     * Text, not a number or Duration, so any string is accepted.
     */
    private String valid_period = null;

    public JsonPersonDocumentType() {

    }

    public String getName() { return this.name; }
    public Boolean getIs_full() { return this.is_full; }
    public Boolean getIs_main() { return this.is_main; }
    public Boolean getIs_series() { return this.is_series; }
    public String getSeries_mask() { return this.series_mask; }
    public String getNumber_mask() { return this.number_mask; }
    public String getValid_period() { return this.valid_period; }

    public void setName(String name) { this.name = name; }
    public void setIs_full(Boolean is_full) { this.is_full = is_full; }
    public void setIs_main(Boolean is_main) { this.is_main = is_main; }
    public void setIs_series(Boolean is_series) { this.is_series = is_series; }
    public void setSeries_mask(String series_mask) { this.series_mask = series_mask; }
    public void setNumber_mask(String number_mask) { this.number_mask = number_mask; }
    public void setValid_period(String valid_period) { this.valid_period = valid_period; }
}
