/*
 * Holds a document belonging to a person as a mutable bean. It stores the person id, a document
 * type id, a series and number, the issuer's code, name and date, and a validity date. Series and
 * number are plain strings, and nothing here checks them against any mask or format. Whatever a
 * caller sets is kept and returned unchanged.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPersonDocument extends JsonPojoBase {

    private Long person_id = null;
    private Long person_document_type_id = null;
    /**
     * Series and number are Strings, so leading zeros and letters are preserved where a numeric
     * type would lose them.
     */
    private String series = null;
    private String number = null;
    private String issuer_code = null;
    private String issuer_name = null;
    /**
     * Both dates are text. No parsing happens, and nothing checks that the validity date falls
     * after the issue date.
     */
    private String issuer_date = null;
    private String valid_date = null;

    public JsonPersonDocument() {

    }

    public Long getPerson_id() { return this.person_id; }
    public Long getPerson_document_type_id() { return this.person_document_type_id; }
    public String getSeries() { return this.series; }
    public String getNumber() { return this.number; }
    public String getIssuer_code() { return this.issuer_code; }
    public String getIssuer_name() { return this.issuer_name; }
    public String getIssuer_date() { return this.issuer_date; }
    public String getValid_date() { return this.valid_date; }

    public void setPerson_id(Long person_id) { this.person_id = person_id; }
    public void setPerson_document_type_id(Long person_document_type_id) { this.person_document_type_id = person_document_type_id; }
    public void setSeries(String series) { this.series = series; }
    public void setNumber(String number) { this.number = number; }
    public void setIssuer_code(String issuer_code) { this.issuer_code = issuer_code; }
    public void setIssuer_name(String issuer_name) { this.issuer_name = issuer_name; }
    public void setIssuer_date(String issuer_date) { this.issuer_date = issuer_date; }
    public void setValid_date(String valid_date) { this.valid_date = valid_date; }
}
