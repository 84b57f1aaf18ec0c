/*
 * Keeps a name and four primitive boolean flags in step with a TRule through a stage-and-apply
 * cycle. transactionalModify obtains the TRule from the session, and _modifyFromTransactional
 * copies back each field whose modified flag is set. The flags default to false and can never be
 * null, unlike name and the inherited timestamps. toString and both machine-string methods list
 * the fields in the same order: id, name, the four flags, then the timestamps.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRule;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Soft-deletable entity holding a name and four boolean flags. Edits go through a TRule
 * transactional copy.
 */
public class Rule extends ErasableEntity {

        private String name;

        /**
         * A new Rule starts with all four flags false, and their getters never return null.
         */
        private boolean docCreate;
        private boolean docEditOwn;
        private boolean docEditTotal;
        private boolean referencess;

        @Override
        public
        TErasableEntity _getTransactional() {
                // Builds a TRule bound to this Rule via setAppropriateResource and returns it as
                // the base TErasableEntity type.
                TRule out = new TRule();
                out.setAppropriateResource(this);
                return out;
        }

        @Override
        public
        TRule transactionalModify(final ISeamlessSession session) {
                // Casts whatever the session returns, so anything other than a TRule throws
                // ClassCastException here.
                return (TRule) session.beginNewTransactionalModify(this);
        }

        @Override
        public
        void _modifyFromTransactional(final TResource t) {
                // Only fields whose modified flag is set are written. For example, a TRule where
                // only docCreate was changed from false to true flips that one flag. Name, the
                // other three flags and both timestamps stay untouched.
                TRule _tt = (TRule) t;
                if (_tt.getNameModified()) this.name = _tt.getName();
                if (_tt.getDocCreateModified()) this.docCreate = _tt.getDocCreate();
                if (_tt.getDocEditOwnModified()) this.docEditOwn = _tt.getDocEditOwn();
                if (_tt.getDocEditTotalModified()) this.docEditTotal = _tt.getDocEditTotal();
                if (_tt.getReferencessModified()) this.referencess = _tt.getReferencess();
                if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
                if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
        }

        public
        String getName() { return this.name; }

        public
        boolean getDocCreate() { return this.docCreate; }

        public
        boolean getDocEditOwn() { return this.docEditOwn; }

        public
        boolean getDocEditTotal() { return this.docEditTotal; }

        public
        boolean getReferencess() { return this.referencess; }

        public
        void setName(String name) { this.name = name; }

        public
        void setDocCreate(boolean docCreate) { this.docCreate = docCreate; }

        public
        void setDocEditOwn(boolean docEditOwn) { this.docEditOwn = docEditOwn; }

        public
        void setDocEditTotal(boolean docEditTotal) { this.docEditTotal = docEditTotal; }

        public
        void setReferencess(boolean referencess) { this.referencess = referencess; }

        @Override
        public Map<String, Object> fieldsAsMap() {
                // The booleans are autoboxed to Boolean. Keys are snake_case, such as
                // doc_edit_own, and id is left out of the map.
                Map<String, Object> out = new HashMap<String, Object>();
                out.put("name", this.name);
                out.put("doc_create", this.docCreate);
                out.put("doc_edit_own", this.docEditOwn);
                out.put("doc_edit_total", this.docEditTotal);
                out.put("referencess", this.referencess);
                out.put("created_at", this.createdAt);
                out.put("deleted_at", this.deletedAt);
                return out;
        }

        @Override
        public
        String toString() {
                // Uses camelCase labels, prints the flags as true or false, and always includes
                // deletedAt, unlike the machine forms.
                return "{" +
                       "id:" + id +
                       ", name:" + Kit.stringInQuotsOrNull(name) +
                       ", docCreate:" + docCreate +
                       ", docEditOwn:" + docEditOwn +
                       ", docEditTotal:" + docEditTotal +
                       ", referencess:" + referencess +
                       ", createdAt:" + Kit.timestampOrNull(createdAt) +
                       ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                       "}";
        }

        @Override
        public
        String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
                // In both branches the booleans are concatenated as the bare words true or false.
                // deleted_at is appended only when printDeletedAt is true, so with it false the
                // output ends after created_at.
                if (json) {
                        return  "{" +
                                "\"id\":" + id +
                                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                                ", \"doc_create\":" + docCreate +
                                ", \"doc_edit_own\":" + docEditOwn +
                                ", \"doc_edit_total\":" + docEditTotal +
                                ", \"referencess\":" + referencess +
                                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                                ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                                '}';
                } else {
                        return "{" +
                               "id:" + id +
                               ", name:" + Kit.stringInQuotsOrNull(name) +
                               ", doc_create:" + docCreate +
                               ", doc_edit_own:" + docEditOwn +
                               ", doc_edit_total:" + docEditTotal +
                               ", referencess:" + referencess +
                               ", created_at:" + Kit.timestampOrNull(createdAt) +
                               ( printDeletedAt ? ( ", deleted_at:" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                               '}';
                }
        }

        @Override
        public
        String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
                // Mirrors the json branch of toMachineString key for key. A new field must be
                // added in both places to keep the two outputs equal.
                return  "{" +
                        "\"id\":" + id +
                        ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                        ", \"doc_create\":" + docCreate +
                        ", \"doc_edit_own\":" + docEditOwn +
                        ", \"doc_edit_total\":" + docEditTotal +
                        ", \"referencess\":" + referencess +
                        ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                        ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                        '}';
        }

}
