/*
 * Persistent legal-details record for a unit: a start date plus registration and bank identifiers
 * kept as strings. It follows the transactional cycle of the other entities. _getTransactional
 * builds a TLegals linked to this instance, transactionalModify obtains one from the session, and
 * _modifyFromTransactional copies back each flagged field. toString gives camelCase debug output.
 * toMachineString gives JSON with quoted snake_case keys, or the same keys unquoted, and names the
 * unit key unit or unit_id by the recursive flag.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TLegals;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Calendar;

/**
 * Identifier fields are plain strings with no format or length checks here, so values such as
 * leading zeros are kept exactly as given.
 */
public class Legals extends ErasableEntity {

    /**
     * Declared as Unit but read back through getUnit as a Client, so whatever is stored must be a
     * Client or null.
     */
    private Unit                unit;
    /**
     * Held by reference; a Calendar passed to setStartDate or received from a transactional copy
     * is shared, and later changes to it show here.
     */
    private Calendar            startDate;
    private String              ogrn;
    private String              inn;
    private String              kpp;
    private String              account;
    private String              bank;
    private String              corrAccount;
    private String              bic;
    private String              okpo;

    /**
     * Creates a new TLegals to hold pending edits, linked back to this record through
     * setAppropriateResource.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TLegals out = new TLegals();
        out.setAppropriateResource(this);

        return out;
    }

    /**
     * The cast requires the session to return a TLegals for this entity; any other type throws
     * ClassCastException.
     */
    @Override
    public TLegals transactionalModify(ISeamlessSession session) {
        return (TLegals) session.beginNewTransactionalModify(this);
    }

    /**
     * No parent copy-back is called, so every one of the twelve flagged fields, timestamps
     * included, is applied here.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        // A TResource that is not a TLegals throws ClassCastException before any field changes.
        TLegals _tt = (TLegals) t;

        // Only flagged fields are copied, so with just the inn flag set, every other field, the
        // timestamps included, keeps its current value.
        if (_tt.getCreatedAtModified()) {
            this.createdAt    = _tt.getCreatedAt();
        }

        if (_tt.getDeletedAtModified()) {
            this.deletedAt    = _tt.getDeletedAt();
        }

        // The unit from the copy is stored as-is; the Client requirement of getUnit is checked
        // only when it is read.
        if (_tt.getUnitModified()) {
            this.unit         = _tt.getUnit();
        }

        // The Calendar is taken by reference from the transactional copy, not duplicated.
        if (_tt.getStartDateModified()) {
            this.startDate    = _tt.getStartDate();
        }

        if (_tt.getOgrnModified()) {
            this.ogrn         = _tt.getOgrn();
        }

        if (_tt.getInnModified()) {
            this.inn          = _tt.getInn();
        }

        if (_tt.getKppModified()) {
            this.kpp          = _tt.getKpp();
        }

        if (_tt.getAccountModified()) {
            this.account      = _tt.getAccount();
        }

        if (_tt.getBankModified()) {
            this.bank         = _tt.getBank();
        }

        if (_tt.getCorrAccountModified()) {
            this.corrAccount  = _tt.getCorrAccount();
        }

        if (_tt.getBicModified()) {
            this.bic          = _tt.getBic();
        }

        if (_tt.getOkpoModified()) {
            this.okpo         = _tt.getOkpo();
        }
    }

    /**
     * Casts the stored Unit to Client on every read: null passes through, and a Unit of another
     * type throws ClassCastException here rather than at setUnit.
     */
    public Client getUnit() {
        return  (Client) unit;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public String getOgrn() {
        return ogrn;
    }

    public String getInn() {
        return inn;
    }

    public String getKpp() {
        return kpp;
    }

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }

    public String getCorrAccount() {
        return corrAccount;
    }

    public String getBic() {
        return bic;
    }

    public String getOkpo() {
        return okpo;
    }

    /**
     * Accepts any Unit, including ones getUnit cannot return without a ClassCastException.
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * The argument is stored as corrAccount, the field that copy-back and both string forms read.
     */
    public void setCorrAccount(String corr_account) {
        this.corrAccount = corr_account;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setOkpo(String okpo) {
        this.okpo = okpo;
    }

    @Override
    public String toString() {
        // Debug form with camelCase keys; the unit goes to Kit with false, true, false, and the
        // start date is written by calendarToQuotStringOrNull.
        return  "{" +
                "id:"           + id                                                                                     +
                ", unit:"       + Kit.stringifyResourceOrNull(unit, false, true, false) +
                ", startDate:"  + Kit.calendarToQuotStringOrNull(startDate)                                                  +
                ", ogrn:"       + Kit.stringInQuotsOrNull(ogrn)                                                          +
                ", inn:"        + Kit.stringInQuotsOrNull(inn)                                                           +
                ", kpp:"        + Kit.stringInQuotsOrNull(kpp)                                                           +
                ", account:"    + Kit.stringInQuotsOrNull(account)                                                       +
                ", bank:"       + Kit.stringInQuotsOrNull(bank)                                                          +
                ", corrAccount:"+ Kit.stringInQuotsOrNull(corrAccount)                                                   +
                ", bic:"        + Kit.stringInQuotsOrNull(bic)                                                           +
                ", okpo:"       + Kit.stringInQuotsOrNull(okpo)                                                          +
                ", createdAt:"  + Kit.timestampOrNull(createdAt)                                                         +
                ", deletedAt:"  + Kit.timestampOrNull(deletedAt)                                                         +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json) {
        // JSON branch: keys are quoted snake_case and are followed by an explicit ", " separator,
        // except for the final deleted_at key.
        if(json)
            return  "{"     +
                    "\"id\":"               + id                                                                + ", "                                                                           +
                    (recursive?"\"unit\":"    :"\"unit_id\":") + Kit.stringifyResourceOrNull(unit, true, recursive, true) + ", "     +
                    "\"start_date\":"       + Kit.calendarToQuotStringOrNull(startDate)                         + ", "                                                                           +
                    "\"ogrn\":"             + Kit.stringInQuotsOrNull(ogrn)                                     + ", "                                                                           +
                    "\"inn\":"              + Kit.stringInQuotsOrNull(inn)                                      + ", "                                                                           +
                    "\"kpp\":"              + Kit.stringInQuotsOrNull(kpp)                                      + ", "                                                                           +
                    "\"account\":"          + Kit.stringInQuotsOrNull(account)                                  + ", "                                                                           +
                    "\"bank\":"             + Kit.stringInQuotsOrNull(bank)                                     + ", "                                                                           +
                    "\"corr_account\":"     + Kit.stringInQuotsOrNull(corrAccount)                              + ", "                                                                           +
                    "\"bic\":"              + Kit.stringInQuotsOrNull(bic)                                      + ", "                                                                           +
                    "\"okpo\":"             + Kit.stringInQuotsOrNull(okpo)                                     + ", "                                                                           +
                    "\"created_at\":"       + Kit.timestampOrNull(createdAt)                                    + ", "                                                                           +
                    "\"deleted_at\":"       + Kit.timestampOrNull(deletedAt)                                    +
                    '}';

        // Non-JSON branch: the same fields and order with unquoted keys, and the unit goes to Kit
        // with the last flag false. For example, with recursive false the output opens with {id:
        // then the numeric id, followed by unit_id:.
        return
            "{id:"              + id                                                             + ", "                                                                           +
            (recursive?"unit:"    : "unit_id:") + Kit.stringifyResourceOrNull(unit, true, recursive, false) + ", "     +
            "start_date:"       + Kit.calendarToQuotStringOrNull(startDate)                      + ", "                                                                           +
            "ogrn:"             + Kit.stringInQuotsOrNull(ogrn)                                  + ", "                                                                           +
            "inn:"              + Kit.stringInQuotsOrNull(inn)                                   + ", "                                                                           +
            "kpp:"              + Kit.stringInQuotsOrNull(kpp)                                   + ", "                                                                           +
            "account:"          + Kit.stringInQuotsOrNull(account)                               + ", "                                                                           +
            "bank:"             + Kit.stringInQuotsOrNull(bank)                                  + ", "                                                                           +
            "corr_account:"     + Kit.stringInQuotsOrNull(corrAccount)                           + ", "                                                                           +
            "bic:"              + Kit.stringInQuotsOrNull(bic)                                   + ", "                                                                           +
            "okpo:"             + Kit.stringInQuotsOrNull(okpo)                                  + ", "                                                                           +
            "created_at:"       + Kit.timestampOrNull(createdAt)                                 + ", "                                                                           +
            "deleted_at:"       + Kit.timestampOrNull(deletedAt)                                 +
            '}';
    }

}
