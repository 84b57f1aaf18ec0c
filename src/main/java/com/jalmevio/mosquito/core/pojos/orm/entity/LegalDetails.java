/*
 * Holds a client's legal and banking details as an erasable entity and moves them between a live
 * object and a transactional copy. Edits are made on a TLegalDetails returned by
 * transactionalModify, which hands this entity to the session. _modifyFromTransactional later
 * writes back only the fields that the copy marks as modified. The same fields are exposed four
 * ways: a map with snake_case keys, a camelCase toString, and two machine strings whose client
 * part and deleted_at key depend on flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TLegalDetails;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class LegalDetails extends ErasableEntity {
    /**
     * Reference to the owning Client; every serialising method turns it into text through Kit
     * rather than embedding the object.
     */
    private Client client;
    private LocalDate startDate;
    private String ogrn;
    private String inn;
    private String kpp;
    private String account;
    private String bank;
    private String corrAccount;
    private String bic;
    private String okpo;
    
    public LegalDetails() {
    }

    @Override
    public TErasableEntity _getTransactional() {
        // Each call builds a fresh transactional copy, and setAppropriateResource links it back to
        // this entity.
        TLegalDetails out = new TLegalDetails();
        out.setAppropriateResource(this);
        
        return out;
    }

    @Override
    public TLegalDetails transactionalModify(ISeamlessSession session) {
        // The session creates the copy; the cast assumes it returns a TLegalDetails and throws
        // ClassCastException otherwise.
        return (TLegalDetails) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Throws ClassCastException if given any other TResource; id is never copied here, so the
        // entity keeps its identity.
        TLegalDetails _tt = (TLegalDetails) t;

        // Each field is copied only when its Modified flag is set, so untouched fields keep their
        // values, while a flagged field holding null does overwrite with null. Example: if only
        // inn was changed on the copy, just inn is replaced and client, bank and the rest stay as
        // they were.
        if (_tt.getClientModified()) {
            this.client = _tt.getClient();
        }
        if (_tt.getStartDateModified()) {
            this.startDate = _tt.getStartDate();
        }
        if (_tt.getOgrnModified()) {
            this.ogrn = _tt.getOgrn();
        }
        if (_tt.getInnModified()) {
            this.inn = _tt.getInn();
        }
        if (_tt.getKppModified()) {
            this.kpp = _tt.getKpp();
        }
        if (_tt.getAccountModified()) {
            this.account = _tt.getAccount();
        }
        if (_tt.getBankModified()) {
            this.bank = _tt.getBank();
        }
        if (_tt.getCorrAccountModified()) {
            this.corrAccount = _tt.getCorrAccount();
        }
        if (_tt.getBicModified()) {
            this.bic = _tt.getBic();
        }
        if (_tt.getOkpoModified()) {
            this.okpo = _tt.getOkpo();
        }
        
        // createdAt and deletedAt belong to the base class but follow the same flag rule.
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }
    
    public Client getClient() {return client;}
    public LocalDate getStartDate() {return startDate;}
    public String getOgrn() {return ogrn;}
    public String getInn() {return inn;}
    public String getKpp() {return kpp;}
    public String getAccount() {return account;}
    public String getBank() {return bank;}
    public String getCorrAccount() {return corrAccount;}
    public String getBic() {return bic;}
    public String getOkpo() {return okpo;}
    
    public void setClient(Client client) {this.client = client;}
    public void setStartDate(LocalDate startDate) {this.startDate = startDate;}
    public void setOgrn(String ogrn) {this.ogrn = ogrn;}
    public void setInn(String inn) {this.inn = inn;}
    public void setKpp(String kpp) {this.kpp = kpp;}
    public void setAccount(String account) {this.account = account;}
    public void setBank(String bank) {this.bank = bank;}
    public void setCorrAccount(String corrAccount) {this.corrAccount = corrAccount;}
    public void setBic(String bic) {this.bic = bic;}
    public void setOkpo(String okpo) {this.okpo = okpo;}

    @Override
    public Map<String, Object> fieldsAsMap() {
        // A new HashMap is built on each call, so key order is not fixed; keys are snake_case.
        final Map<String, Object> out = new HashMap<>();
        
        // The client goes in as the string Kit produces, not as the Client object, while
        // start_date, created_at and deleted_at stay as raw values.
        out.put("client_id", Kit.stringifyResourceOrNull(client, true, false, false, false));
        out.put("start_date", startDate);
        out.put("ogrn", ogrn);
        out.put("inn", inn);
        out.put("kpp", kpp);
        out.put("account", account);
        out.put("bank", bank);
        out.put("corr_account", corrAccount);
        out.put("bic", bic);
        out.put("okpo", okpo);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        
        return out;
    }
    
    @Override
    public String toString() {
        // Debug form with camelCase keys, unlike the snake_case of the machine strings; the client
        // is passed to Kit with true in the position that toMachineString fills from recursive.
        return "{id:"+id+
               ", client:"+Kit.stringifyResourceOrNull(client, false, true, false, true)+
               ", startDate:"+Kit.calendarToQuotStringOrNull(startDate)+
               ", ogrn:"+Kit.stringInQuotsOrNull(ogrn)+
               ", inn:"+Kit.stringInQuotsOrNull(inn)+
               ", kpp:"+Kit.stringInQuotsOrNull(kpp)+
               ", account:"+Kit.stringInQuotsOrNull(account)+
               ", bank:"+Kit.stringInQuotsOrNull(bank)+
               ", corrAccount:"+Kit.stringInQuotsOrNull(corrAccount)+
               ", bic:"+Kit.stringInQuotsOrNull(bic)+
               ", okpo:"+Kit.stringInQuotsOrNull(okpo)+
               ", createdAt:"+Kit.timestampOrNull(createdAt)+
               ", deletedAt:"+Kit.timestampOrNull(deletedAt)+
               "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // The json flag only switches between quoted and bare keys; values are built the same way
        // apart from the fourth Kit argument passed for the client.
        if (json) {
            // With recursive true the key is client, otherwise client_id, and deleted_at is
            // appended only when printDeletedAt is true. Example: recursive=false and
            // printDeletedAt=false give {"id":..., "client_id":..., ... "created_at":...} with no
            // deleted_at key.
            return "{\"id\":"+id+
                   ", "+(recursive ? "\"client\":":"\"client_id\":")+Kit.stringifyResourceOrNull(client, true, recursive, true, printDeletedAt)+
                   ", \"start_date\":"+Kit.calendarToQuotStringOrNull(startDate)+
                   ", \"ogrn\":"+Kit.stringInQuotsOrNull(ogrn)+
                   ", \"inn\":"+Kit.stringInQuotsOrNull(inn)+
                   ", \"kpp\":"+Kit.stringInQuotsOrNull(kpp)+
                   ", \"account\":"+Kit.stringInQuotsOrNull(account)+
                   ", \"bank\":"+Kit.stringInQuotsOrNull(bank)+
                   ", \"corr_account\":"+Kit.stringInQuotsOrNull(corrAccount)+
                   ", \"bic\":"+Kit.stringInQuotsOrNull(bic)+
                   ", \"okpo\":"+Kit.stringInQuotsOrNull(okpo)+
                   ", \"created_at\":"+Kit.timestampOrNull(createdAt)+
                   (printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")+
                   '}';
        } else {
            // Same fields with unquoted keys, so this output is not valid JSON.
            return "{id:"+id+
                   ", "+(recursive ? "client:":"client_id:")+Kit.stringifyResourceOrNull(client, true, recursive, false, printDeletedAt)+
                   ", start_date:"+Kit.calendarToQuotStringOrNull(startDate)+
                   ", ogrn:"+Kit.stringInQuotsOrNull(ogrn)+
                   ", inn:"+Kit.stringInQuotsOrNull(inn)+
                   ", kpp:"+Kit.stringInQuotsOrNull(kpp)+
                   ", account:"+Kit.stringInQuotsOrNull(account)+
                   ", bank:"+Kit.stringInQuotsOrNull(bank)+
                   ", corr_account:"+Kit.stringInQuotsOrNull(corrAccount)+
                   ", bic:"+Kit.stringInQuotsOrNull(bic)+
                   ", okpo:"+Kit.stringInQuotsOrNull(okpo)+
                   ", created_at:"+Kit.timestampOrNull(createdAt)+
                   (printDeletedAt?", deleted_at:"+Kit.timestampOrNull(deletedAt):"")+
                   '}';
        }
    }
    
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) { //Keys are defaulted to be snake-case
        // contains is a substring test, so any recursiveFields text that holds client, such as a
        // longer field name, turns on recursion; a null argument throws NullPointerException.
        final boolean client_rec = recursiveFields.contains("client");
        
        // Unlike toMachineString, the key stays client_id even when the client is rendered
        // recursively.
        return "{\"id\":"+id+", "+
               "\"client_id\":"+Kit.stringifyResourceOrNull(client, true, client_rec, true, printDeletedAt)+
               ", \"start_date\":"+Kit.calendarToQuotStringOrNull(startDate)+
               ", \"ogrn\":"+Kit.stringInQuotsOrNull(ogrn)+
               ", \"inn\":"+Kit.stringInQuotsOrNull(inn)+
               ", \"kpp\":"+Kit.stringInQuotsOrNull(kpp)+
               ", \"account\":"+Kit.stringInQuotsOrNull(account)+
               ", \"bank\":"+Kit.stringInQuotsOrNull(bank)+
               ", \"corr_account\":"+Kit.stringInQuotsOrNull(corrAccount)+
               ", \"bic\":"+Kit.stringInQuotsOrNull(bic)+
               ", \"okpo\":"+Kit.stringInQuotsOrNull(okpo)+
               ", \"created_at\":"+Kit.timestampOrNull(createdAt)+
               (printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")+
               '}';
    }
    
}
