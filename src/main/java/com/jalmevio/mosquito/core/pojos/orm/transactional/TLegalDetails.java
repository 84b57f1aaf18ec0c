package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

/**
 * Change set for the legal details of a Client. Each of the ten fields has its own flag, so fields
 * can be updated separately.
 */
public class TLegalDetails extends TErasableEntity {
    private Client client;
    private LocalDate startDate;
    /**
     * All these values are kept as plain strings and are not checked for format here.
     */
    private String ogrn;
    private String inn;
    private String kpp;
    private String account;
    private String bank;
    private String corrAccount;
    private String bic;
    private String okpo;
    
    private boolean clientModified=false;
    private boolean startDateModified=false;
    private boolean ogrnModified=false;
    private boolean innModified=false;
    private boolean kppModified=false;
    private boolean accountModified=false;
    private boolean bankModified=false;
    private boolean corrAccountModified=false;
    private boolean bicModified=false;
    private boolean okpoModified=false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        this.clientModified=false;
        this.startDateModified=false;
        this.ogrnModified=false;
        this.innModified=false;
        this.kppModified=false;
        this.accountModified=false;
        this.bankModified=false;
        this.corrAccountModified=false;
        this.bicModified=false;
        this.okpoModified=false;
    }

    public Client getClient() { return client; }
    public LocalDate getStartDate() { return startDate; }
    public String getOgrn() { return ogrn; }
    public String getInn() { return inn; }
    public String getKpp() { return kpp; }
    public String getAccount() { return account; }
    public String getBank() { return bank; }
    public String getCorrAccount() { return corrAccount; }
    public String getBic() { return bic; }
    public String getOkpo() { return okpo; }
    
    public boolean getClientModified() { return clientModified; }
    public boolean getStartDateModified() { return startDateModified; }
    public boolean getOgrnModified() { return ogrnModified; }
    public boolean getInnModified() { return innModified; }
    public boolean getKppModified() { return kppModified; }
    public boolean getAccountModified() { return accountModified; }
    public boolean getBankModified() { return bankModified; }
    public boolean getCorrAccountModified() { return corrAccountModified; }
    public boolean getBicModified() { return bicModified; }
    public boolean getOkpoModified() { return okpoModified; }

    /**
     * Every setter records the change in its flag and returns this, so calls can be chained.
     */
    public TLegalDetails setClient(Client client) {
        this.client = client;
        this.clientModified=true;
        return this;
    }

    public TLegalDetails setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        this.startDateModified=true;
        return this;
    }

    public TLegalDetails setOgrn(String ogrn) {
        this.ogrn = ogrn;
        this.ogrnModified=true;
        return this;
    }

    public TLegalDetails setInn(String inn) {
        this.inn = inn;
        this.innModified=true;
        return this;
    }

    public TLegalDetails setKpp(String kpp) {
        this.kpp = kpp;
        this.kppModified=true;
        return this;
    }

    public TLegalDetails setAccount(String account) {
        this.account = account;
        this.accountModified=true;
        return this;
    }

    public TLegalDetails setBank(String bank) {
        this.bank = bank;
        this.bankModified=true;
        return this;
    }

    public TLegalDetails setCorrAccount(String corrAccount) {
        this.corrAccount = corrAccount;
        this.corrAccountModified=true;
        return this;
    }

    public TLegalDetails setBic(String bic) {
        this.bic = bic;
        this.bicModified=true;
        return this;
    }

    public TLegalDetails setOkpo(String okpo) {
        this.okpo = okpo;
        this.okpoModified=true;
        return this;
    }
}
