/*
 * Holds one link between an attribute type and an attribute type view type, plus a presentation
 * string, as an erasable entity with createdAt and deletedAt. Changes go through a transactional:
 * transactionalModify asks the session for one, _getTransactional builds a TAttributeTypeView from
 * this entity, and _modifyFromTransactional copies the flagged fields back. The same fields are
 * then exposed four ways: fieldsAsMap for column-keyed values, toString with camelCase keys,
 * toMachineString with one recursion flag for both references, and toMachineStringJson, which sets
 * recursion per reference from a text argument.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeView;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds an attribute type to a view type, with a presentation string.
 */
public class AttributeTypeView extends ErasableEntity {
    //Foreign Keys
    private AttributeType attributeType;
    /**
     * Its output keys are "attribute_type_view_type" when recursive and
     * "attribute_type_view_type_id" otherwise.
     */
    private AttributeTypeViewType attributeTypeViewType;

    //Fields
    private String presentation;

    /**
     * The return type is the base TErasableEntity, so a caller that needs the TAttributeTypeView
     * methods must cast.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TAttributeTypeView out = new TAttributeTypeView();
        // The new transactional is handed this entity before it is returned.
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeView transactionalModify(ISeamlessSession session) {
        // The session supplies the returned object, and the cast throws ClassCastException if that
        // object is not a TAttributeTypeView.
        return (TAttributeTypeView) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException for any other transactional type. Only flagged fields
        // are copied, so unflagged ones keep their current values.
        TAttributeTypeView _tt = (TAttributeTypeView) t;
        // A flagged reference is copied even when the transactional holds null for it, so a
        // flagged null clears the link.
        if(_tt.getAttributeTypeModified()) {
            this.attributeType = _tt.getAttributeType();
        }
        if(_tt.getAttributeTypeViewTypeModified()) {
            this.attributeTypeViewType = _tt.getAttributeTypeViewType();
        }
        if(_tt.getPresentationModified()) {
            this.presentation = _tt.getPresentation();
        }
        // There is no superclass copy call in this method, so the audit fields are only ever
        // applied from the transactional here.
        if(_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    public AttributeTypeViewType getAttributeTypeViewType() {
        return attributeTypeViewType;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    public void setAttributeTypeViewType(AttributeTypeViewType attributeTypeViewType) {
        this.attributeTypeViewType = attributeTypeViewType;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    @Override
    public Map<String, Object> fieldsAsMap()
    {
        // Both references are stored as the text Kit produces for them. The presentation string is
        // stored unchanged, and null is kept as null.
        Map<String, Object> out = new HashMap<>();
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType,true,false,false,false));
        out.put("attribute_type_view_type_id", Kit.stringifyResourceOrNull(attributeTypeViewType,true,false,false,false));
        out.put("presentation", presentation);
        // The two timestamps go in as the raw field values. They are not passed through
        // Kit.timestampOrNull the way the string forms pass them.
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Unlike the machine forms, this output always includes deletedAt and uses camelCase keys.
        return  "{"+
                "id:"+id+
                ", attributeType:"+Kit.stringifyResourceOrNull(attributeType,false,true,false,true)+
                ", attributeTypeViewType:"+Kit.stringifyResourceOrNull(attributeTypeViewType,false,true,false,true)+
                ", presentation:"+Kit.stringInQuotsOrNull(presentation)+
                ", createdAt:"+Kit.timestampOrNull(createdAt)+
                ", deletedAt:"+Kit.timestampOrNull(deletedAt)+
                "}";
    }
    /**
     * The json flag chooses whether keys are quoted, and its value is also passed as the fourth
     * Kit argument for both references. A null reference still gets its key, with whatever
     * Kit.stringifyResourceOrNull returns for null.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            // The recursive flag switches both reference keys together, between the bare names and
            // the "_id" names.
            return "{" +
                    "\"id\":" + id +
                    ", " +(recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") +  Kit.stringifyResourceOrNull(attributeType, true,recursive, true,printDeletedAt) +
                    ", " +(recursive ? "\"attribute_type_view_type\":" : "\"attribute_type_view_type_id\":") +  Kit.stringifyResourceOrNull(attributeTypeViewType, true,recursive, true,printDeletedAt) +
                    ", \"presentation\":" +  Kit.stringInQuotsOrNull(presentation) +

                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        else {
            // The keys here are unquoted, so this output is not JSON. The pairs and their order
            // match the JSON branch.
            return "{" +
                    "id:" + id +
                    ", " +(recursive ? "attribute_type:" : "attribute_type_id:") +  Kit.stringifyResourceOrNull(attributeType, true,recursive, false,printDeletedAt) +
                    ", " +(recursive ? "attribute_type_view_type:" : "attribute_type_view_type_id:") +  Kit.stringifyResourceOrNull(attributeTypeViewType, true,recursive, false,printDeletedAt) +
                    ", presentation:" +  Kit.stringInQuotsOrNull(presentation) +

                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    /**
     * For example, "attribute_type_view_type" becomes "" after the replace, so only the view type
     * flag is true. For "attribute_type,attribute_type_view_type" the replace leaves
     * "attribute_type,", so both flags are true. A null argument throws NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // "attribute_type" is a substring of "attribute_type_view_type", so the longer name is
        // removed before the attribute_type test.
        boolean attribute_type_rec = recursiveFields.replace("attribute_type_view_type", "").contains("attribute_type");
        // This test runs on the unmodified text, so it is unaffected by the replace above.
        boolean attribute_type_view_type_rec = recursiveFields.contains("attribute_type_view_type");
        // Both reference keys keep their "_id" names here, whatever the flags are.
        return
                "{" +
                        "\"id\":" + id +
                        ", " +"\"attribute_type_id\":" + Kit.stringifyResourceOrNull(attributeType, true,attribute_type_rec, true,printDeletedAt) +
                        ", " +"\"attribute_type_view_type_id\":" + Kit.stringifyResourceOrNull(attributeTypeViewType, true,attribute_type_view_type_rec, true,printDeletedAt) +
                        ", \"presentation\":" +  Kit.stringInQuotsOrNull(presentation) +
                        ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                        (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                        '}';
    }
}
