/*
 * Holds a post's name, short name and description alongside the id and the created and deleted
 * timestamps it inherits from ErasableEntity. Edits go through a TPost: transactionalModify asks
 * the session to open one, and _modifyFromTransactional later copies back only the fields that the
 * TPost marks as modified. fieldsAsMap supplies values under snake_case keys. toString,
 * toMachineString and toMachineStringJson render the same fields as brace-delimited text, with Kit
 * quoting the strings and formatting the timestamps.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPost;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Post extends ErasableEntity {

    private String name;
    private String shortName;
    private String description;

    @Override
    public TErasableEntity _getTransactional() {
        TPost out = new TPost();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPost transactionalModify(ISeamlessSession session) {
        return (TPost)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TPost _tt = (TPost)t;
        if (_tt.getNameModified()){
            name = _tt.getName();
        }
        if (_tt.getShortNameModified()){
            shortName = _tt.getShortName();
        }
        if (_tt.getDescriptionModified()){
            description = _tt.getDescription();
        }
        if (_tt.getCreatedAtModified()){
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()){
            deletedAt = _tt.getDeletedAt();
        }
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    @Override
    public Map<String, Object> fieldsAsMap() {
        // Keys use snake_case names, unlike the camelCase keys of toString. A HashMap keeps no
        // order, and null fields are stored as null values.
        Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("short_name", shortName);
        out.put("description", description);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Readable form with camelCase keys, and it always prints deletedAt, unlike the machine
        // forms.
        return "{" +
                "id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", shortName:" + Kit.stringInQuotsOrNull(shortName) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json only decides whether keys are wrapped in double quotes. With printDeletedAt false,
        // the deleted_at entry and its leading comma are both dropped, so the object ends at
        // created_at.
        if (json) {
            return "{" +
                    "\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", short_name:" + Kit.stringInQuotsOrNull(shortName) +
                    ", description:" + Kit.stringInQuotsOrNull(description) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Produces exactly the text of the json branch of toMachineString.
        return "{" +
                "\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
