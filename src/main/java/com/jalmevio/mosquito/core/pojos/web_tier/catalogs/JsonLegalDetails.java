package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * Legal details of a client. start_date is raw text; the codes are kept as strings with no format check.
 */
public class JsonLegalDetails extends JsonPojoBase {

    private Long client_id = null;
    private String start_date = null;
    private String ogrn = null;
    private String inn = null;
    private String kpp = null;
    private String account = null;
    private String bank = null;
    private String corr_account = null;
    private String bic = null;
    private String okpo = null;

    public JsonLegalDetails() {

    }

    public Long getClient_id() { return this.client_id; }
    public String getStart_date() { return this.start_date; }
    public String getOgrn() { return this.ogrn; }
    public String getInn() { return this.inn; }
    public String getKpp() { return this.kpp; }
    public String getAccount() { return this.account; }
    public String getBank() { return this.bank; }
    public String getCorr_account() { return this.corr_account; }
    public String getBic() { return this.bic; }
    public String getOkpo() { return this.okpo; }

    public void setClient_id(Long client_id) { this.client_id = client_id; }
    public void setStart_date(String start_date) { this.start_date = start_date; }
    public void setOgrn(String ogrn) { this.ogrn = ogrn; }
    public void setInn(String inn) { this.inn = inn; }
    public void setKpp(String kpp) { this.kpp = kpp; }
    public void setAccount(String account) { this.account = account; }
    public void setBank(String bank) { this.bank = bank; }
    public void setCorr_account(String corr_account) { this.corr_account = corr_account; }
    public void setBic(String bic) { this.bic = bic; }
    public void setOkpo(String okpo) { this.okpo = okpo; }
}
