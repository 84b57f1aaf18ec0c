/*
 * Represents a soft-deletable record with a name and a description, whose edits are staged on a
 * TRoute copy. A caller gets that copy from the session through transactionalModify and changes
 * it. The changes return through _modifyFromTransactional, which applies only fields whose
 * modified flag is set. The map and the machine strings use snake_case keys, while toString uses
 * camelCase labels.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRoute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Route extends ErasableEntity {

        private String name;
        private String description;

        @Override
        public
        TErasableEntity _getTransactional() {
                // Builds a fresh TRoute and binds it to this Route via setAppropriateResource. The
                // declared return type is the base TErasableEntity, so callers needing TRoute
                // members must cast.
                TRoute out = new TRoute();
                out.setAppropriateResource(this);
                return out;
        }

        @Override
        public
        TRoute transactionalModify(final ISeamlessSession session) {
                // The session creates the copy, and this cast throws ClassCastException if what it
                // returns for a Route is not a TRoute.
                return (TRoute) session.beginNewTransactionalModify(this);
        }

        @Override
        public
        void _modifyFromTransactional(final TResource t) {
                // Any TResource other than a TRoute fails this cast. Each field is written only
                // when its flag is set, so a TRoute with only the name changed leaves description
                // and both timestamps alone. A flagged field holding null is still copied as null.
                TRoute _tt = (TRoute) t;
                if (_tt.getNameModified()) this.name = _tt.getName();
                if (_tt.getDescriptionModified()) this.description = _tt.getDescription();
                if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
                if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
        }

        public
        String getName() {
                return name;
        }

        public
        String getDescription() {
                return description;
        }

        public
        void setName(String name) {
                this.name = name;
        }

        public
        void setDescription(String description) {
                this.description = description;
        }

        @Override
        public Map<String, Object> fieldsAsMap() {
                // Uses snake_case keys and leaves id out of the map. Null values are stored as
                // they are, which HashMap permits.
                Map<String, Object> out = new HashMap<String, Object>();
                out.put("name", this.name);
                out.put("description", this.description);
                out.put("created_at", this.createdAt);
                out.put("deleted_at", this.deletedAt);
                return out;
        }

        @Override
        public
        String toString() {
                return "{" +
                       "id:" + id +
                       ", name:" + Kit.stringInQuotsOrNull(name) +
                       ", description:" + Kit.stringInQuotsOrNull(description) +
                       ", createdAt:" + Kit.timestampOrNull(createdAt) +
                       ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                       "}";
        }

        @Override
        public
        String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
                // In both branches deleted_at is appended only when printDeletedAt is true. For
                // example, json=true with printDeletedAt=false yields quoted keys id, name,
                // description and created_at, in that order.
                if (json) {
                        return  "{" +
                                "\"id\":" + id +
                                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                                ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                                ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                                '}';
                } else {
                        return "{" +
                               "id:" + id +
                               ", name:" + Kit.stringInQuotsOrNull(name) +
                               ", description:" + Kit.stringInQuotsOrNull(description) +
                               ", created_at:" + Kit.timestampOrNull(createdAt) +
                               ( printDeletedAt ? ( ", deleted_at:" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                               '}';
                }
        }

        @Override
        public
        String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
                // Produces the same text as the json branch of toMachineString. A new field must
                // be added to both places to keep the two outputs equal.
                return  "{" +
                        "\"id\":" + id +
                        ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                        ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                        ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                        ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                        '}';
        }

}
