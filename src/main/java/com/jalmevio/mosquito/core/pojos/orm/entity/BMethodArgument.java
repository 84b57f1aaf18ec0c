/*
 * Persistent argument of a BMethod, holding its owning method, a name, a description and a type
 * string. It uses the same transactional cycle as BMethod: _getTransactional builds a
 * TBMethodArgument linked to this instance, transactionalModify obtains one from the session, and
 * _modifyFromTransactional writes back each field whose modified flag is set. toMachineString
 * names the owner key b_method when recursive is true and b_method_id when it is false.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TBMethodArgument;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

public class BMethodArgument extends ErasableEntity {
    private BMethod bMethod;
    private String name;
    private String description;
    private String argType;

    @Override
    public TErasableEntity _getTransactional() {
        TBMethodArgument out = new TBMethodArgument();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast requires the session to return a TBMethodArgument; any other type throws
     * ClassCastException.
     */
    @Override
    public TBMethodArgument transactionalModify(ISeamlessSession session) {
        return (TBMethodArgument) session.beginNewTransactionalModify(this);
    }

    /**
     * No parent copy-back is called here, so all six flagged fields, the two timestamps included,
     * are applied in this method alone.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TBMethodArgument _tt = (TBMethodArgument) t;

        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }

        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }

        // Reassigning the owner here does not touch any BMethod's arguments set.
        if (_tt.getBMethodModified()) {
            this.bMethod = _tt.getBMethod();
        }

        if (_tt.getNameModified()) {
            this.name = _tt.getName();
        }

        if (_tt.getDescriptionModified()) {
            this.description = _tt.getDescription();
        }

        if (_tt.getArgTypeModified()) {
            this.argType = _tt.getArgType();
        }
    }

    public BMethod getbMethod() {
        return bMethod;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getArgType() {
        return argType;
    }

    /**
     * Changing the owner here likewise leaves both methods' argument sets unchanged.
     */
    public void setbMethod(BMethod bMethod) {
        this.bMethod = bMethod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArgType(String argType) {
        this.argType = argType;
    }

    @Override
    public String toString() {
        // Debug form with camelCase keys; the owner is passed to Kit with the flags false, true,
        // false, matching how BMethod.toString passes its argument set.
        return "{" +
                "id:" + id +
                ", bMethod:" + Kit.stringifyResourceOrNull(bMethod, false, true, false) +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", argType:" + Kit.stringInQuotsOrNull(argType) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json) {
        // JSON branch with quoted snake_case keys; the owner goes to Kit with true, recursive and
        // true.
        if(json)
            return "{\"id\":" + id +
                    ", " + (recursive ? "\"b_method\":" : "\"b_method_id\":") + Kit.stringifyResourceOrNull(bMethod, true, recursive, true) +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", \"arg_type\":" + Kit.stringInQuotsOrNull(argType) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) +
                    '}';

        // Non-JSON branch: the same keys unquoted, and the owner goes to Kit with the last flag
        // false.
        return
                "{id:" + id +
                ", " + (recursive ? "b_method:" : "b_method_id:") + Kit.stringifyResourceOrNull(bMethod, true, recursive, false) +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", arg_type:" + Kit.stringInQuotsOrNull(argType) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                ", deleted_at:" + Kit.timestampOrNull(deletedAt) +
                '}';

    }
}
