/*
 * Persistent method entity that extends SimpleMethod with a description, an execution result and a
 * set of BMethodArgument rows. Edits pass through a transactional copy: transactionalModify
 * obtains a TBMethod from the session, _getTransactional builds one linked to this instance, and
 * _modifyFromTransactional writes back only the fields that copy flags as modified. toString gives
 * a debug form with camelCase keys. toMachineString gives either JSON with quoted snake_case keys
 * or the same keys unquoted, and passes its recursive flag on when writing the argument set.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TBMethod;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Set;

public class BMethod extends SimpleMethod {
    // Доп. свойство - описание метода
    private String                  description;
    // Результат выполнения
    private String                  result;
    // Аргументы запроса
    private Set<BMethodArgument>    arguments;

    /**
     * Creates a new TBMethod to hold pending edits and links it to this entity through
     * setAppropriateResource, so the pending copy knows which instance it belongs to.
     */
    @Override
    public TErasableEntity _getTransactional() {
        // Экземпляр нового транзакционного объекта
        TBMethod out = new TBMethod();

        // Метки модифицируемых полей
        out.setAppropriateResource(this);

        return out;
    }

    @Override
    public TBMethod transactionalModify(ISeamlessSession session) {
        // The cast requires the session to return a TBMethod for a BMethod; any other type throws
        // ClassCastException here.
        return (TBMethod) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The parent's copy-back runs before the fields handled in this class, so its flagged
        // fields are applied first.
        super._modifyFromTransactional(t);

        // Same cast rule as transactionalModify: a TResource that is not a TBMethod throws
        // ClassCastException before any field changes.
        TBMethod _tt= (TBMethod) t;

        // Each field is copied only when its modified flag is set, so an untouched field keeps its
        // value even if the transactional copy holds null there. For example, with only the result
        // flag set, the description stays as it was.
        if (_tt.getCreatedAtModified()) {
            this.createdAt  = _tt.getCreatedAt();
        }

        if (_tt.getDeletedAtModified()) {
            this.deletedAt  = _tt.getDeletedAt();
        }

        if (_tt.getDescriptionModified()) {
            this.description= _tt.getDescription();
        }

        // The arguments set has no flag check in this method, so copy-back here never replaces it.
        if (_tt.getResultModified()) {
            this.result     = _tt.getResult();
        }
    }

    /**
     * @return Описание
     */
    public String getDescription() {
        return description;
    }

    public String getResult() {
        return result;
    }

    /**
     * Returns the stored set itself, so changes a caller makes to it change this entity.
     */
    public Set<BMethodArgument> getArguments() {
        return arguments;
    }

    /**
     * @see BMethod.getDescription()
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @see BMethod.getArguments()
     */
    public void setArguments(Set<BMethodArgument> arguments) {
        // Stores the given set by reference; null is accepted, and Kit then receives null when the
        // entity is stringified.
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        // Debug form: keys are camelCase and unquoted, and the argument set is written with the
        // flags false, true, false. This differs from toMachineString in key spelling and in those
        // flags.
        return "{" +
                "id:"           + id                                                                                +
                ", name:"       + Kit.stringInQuotsOrNull(name)                                                     +
                ", description:"+ Kit.stringInQuotsOrNull(description)                                              +
                ", jsBody:"     + Kit.stringInQuotsOrNull(jsBody)                                                   +
                ", scope:"      + Kit.stringInQuotsOrNull(scope)                                                    +
                ", result:"     + Kit.stringInQuotsOrNull(result)                                                   +
                ", arguments:"  + Kit.setToJSONArrayStringMachine(arguments, false, true, false)                   +
                ", createdAt:"  + Kit.timestampOrNull(createdAt)                                                    +
                ", deletedAt:"  + Kit.timestampOrNull(deletedAt)                                                    +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json) {
        // JSON branch: every key is quoted and snake_case, and the argument set is written with
        // true, the caller's recursive flag and true. For example, toMachineString(false, true)
        // starts with {"id": followed by the numeric id.
        if(json)
            return "{\"id\":"            + id                                                                                +
                    ", \"name\":"            + Kit.stringInQuotsOrNull(name)                                                     +
                    ", \"description\":"     + Kit.stringInQuotsOrNull(description)                                              +
                    ", \"js_body\":"         + Kit.stringInQuotsOrNull(jsBody)                                                   +
                    ", \"scope\":"           + Kit.stringInQuotsOrNull(scope)                                                    +
                    ", \"result\":"          + Kit.stringInQuotsOrNull(result)                                                   +
                    ", \"arguments_array\":" + Kit.setToJSONArrayStringMachine(arguments, true, recursive, true)         +
                    ", \"created_at\":"      + Kit.timestampOrNull(createdAt)                                                    +
                    ", \"deleted_at\":"      + Kit.timestampOrNull(deletedAt)                                                    +
                    '}';

        // Non-JSON branch: the keys match the JSON branch but are unquoted, and the last flag
        // passed for the argument set is false.
        return  "{id:"              + id                                                                                +
                ", name:"           + Kit.stringInQuotsOrNull(name)                                                     +
                ", description:"    + Kit.stringInQuotsOrNull(description)                                              +
                ", js_body:"        + Kit.stringInQuotsOrNull(jsBody)                                                   +
                ", scope:"          + Kit.stringInQuotsOrNull(scope)                                                    +
                ", result:"         + Kit.stringInQuotsOrNull(result)                                                   +
                ", arguments_array:"+ Kit.setToJSONArrayStringMachine(arguments, true, recursive, false)                +
                ", created_at:"     + Kit.timestampOrNull(createdAt)                                                    +
                ", deleted_at:"     + Kit.timestampOrNull(deletedAt)                                                    +
                '}';
    }
}
