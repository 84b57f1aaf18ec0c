/*
 * Joins two AttributeType references, composite and primitive, with an int minCount and maxCount,
 * on top of the id and timestamps inherited from ErasableEntity. Updates flow through a
 * TAttributeTypeStructure, which _getTransactional binds to this entity or transactionalModify
 * obtains from the session. _modifyFromTransactional then copies back only the flagged fields. The
 * output methods render both references through Kit.stringifyResourceOrNull. The machine forms can
 * expand each reference, and toMachineStringJson chooses per reference.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeStructure;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeStructure extends ErasableEntity {
    //Foreign Keys
    private AttributeType composite;
    /**
     * Both references are null until set, and every output method hands them to
     * Kit.stringifyResourceOrNull rather than calling them directly.
     */
    private AttributeType primitive;

    //Fields
    private int minCount;
    /**
     * Both counts start at 0; the setters and _modifyFromTransactional accept any int, with no
     * ordering check between minCount and maxCount.
     */
    private int maxCount;

    @Override
    public TErasableEntity _getTransactional() {
        // Every call returns a new wrapper bound to this entity through setAppropriateResource.
        TAttributeTypeStructure out = new TAttributeTypeStructure();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeStructure transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TAttributeTypeStructure; any other type throws
        // ClassCastException.
        return (TAttributeTypeStructure) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // No superclass pass runs first, so createdAt and deletedAt are copied here too. Unflagged
        // fields are left alone: with only getMinCountModified true, minCount changes and
        // composite, primitive, maxCount and both timestamps do not.
        TAttributeTypeStructure _tt = (TAttributeTypeStructure) t;
        if(_tt.getCompositeModified()) {
            this.composite = _tt.getComposite();
        }
        if(_tt.getPrimitiveModified()) {
            this.primitive = _tt.getPrimitive();
        }
        if(_tt.getMinCountModified()) {
            this.minCount = _tt.getMinCount();
        }
        if(_tt.getMaxCountModified()) {
            this.maxCount = _tt.getMaxCount();
        }
        if(_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public AttributeType getComposite() {
        return composite;
    }

    public AttributeType getPrimitive() {
        return primitive;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setComposite(AttributeType composite) {
        this.composite = composite;
    }

    public void setPrimitive(AttributeType primitive) {
        this.primitive = primitive;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public Map<String, Object> fieldsAsMap()
    {
        Map<String, Object> out = new HashMap<>();
        // Both references use the same flags, true,false,false,false, that the other entities here
        // use for map foreign keys; the counts are autoboxed, so they are never null entries.
        out.put("composite_id", Kit.stringifyResourceOrNull(composite,true,false,false,false));
        out.put("primitive_id", Kit.stringifyResourceOrNull(primitive,true,false,false,false));
        out.put("min_count", minCount);
        out.put("max_count", maxCount);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // In this debug form, both references are rendered with false,true,false,true, and the
        // keys are camelCase rather than the snake_case of the machine strings.
        return  "{"+
                "id:"+id+
                ", composite:"+Kit.stringifyResourceOrNull(composite,false,true,false,true)+
                ", primitive:"+Kit.stringifyResourceOrNull(primitive,false,true,false,true)+
                ", minCount:"+minCount+
                ", maxCount:"+maxCount+
                ", createdAt:"+Kit.timestampOrNull(createdAt)+
                ", deletedAt:"+Kit.timestampOrNull(deletedAt)+
                "}";
    }
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // One recursive flag governs both references: when true, both keys drop their _id suffix
        // and both values may expand together. json quotes keys and sets the fourth helper
        // argument. printDeletedAt false omits deleted_at and is forwarded to both nested calls.
        if(json) {
            return "{" +
                    "\"id\":" + id +
                    ", " +(recursive ? "\"composite\":" : "\"composite_id\":") +  Kit.stringifyResourceOrNull(composite, true,recursive, true,printDeletedAt) +
                    ", " +(recursive ? "\"primitive\":" : "\"primitive_id\":") +  Kit.stringifyResourceOrNull(primitive, true,recursive, true, printDeletedAt) +
                    ", \"min_count\":" + minCount +
                    ", \"max_count\":" + maxCount +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        else {
            return "{" +
                    "id:" + id +
                    ", " +(recursive ? "composite:" : "composite_id:") + Kit.stringifyResourceOrNull(composite, true,recursive, false,printDeletedAt) +
                    ", " +(recursive ? "primitive:" : "primitive_id:") + Kit.stringifyResourceOrNull(primitive, true,recursive, false,printDeletedAt) +
                    ", min_count:" + minCount +
                    ", max_count:" + maxCount +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Each reference is chosen separately by substring match: "composite" sets only
        // composite_rec, "composite,primitive" sets both, and any longer name containing either
        // word also matches. A null recursiveFields throws NullPointerException, and the keys stay
        // composite_id and primitive_id even when expanded.
        boolean composite_rec = recursiveFields.contains("composite");
        boolean primitive_rec = recursiveFields.contains("primitive");
        return
                "{" +
                        "\"id\":" + id +
                        ", " +"\"composite_id\":" + Kit.stringifyResourceOrNull(composite, true,composite_rec, true,printDeletedAt) +
                        ", " +"\"primitive_id\":" + Kit.stringifyResourceOrNull(primitive, true,primitive_rec, true,printDeletedAt) +
                        ", \"min_count\":" + minCount +
                        ", \"max_count\":" + maxCount +
                        ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                        (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                        '}';
    }
}
