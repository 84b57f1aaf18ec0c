/*
 * Stores one string value for a DocumentAttribute together with a lastChange time, as an
 * ErasableEntity edited through TPrimitiveAttributeData. Edits start with transactionalModify
 * through the session and come back through _modifyFromTransactional, which applies only flagged
 * fields. fieldsAsMap and the three string methods expose the same fields plus the inherited id,
 * createdAt and deletedAt.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPrimitiveAttributeData;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class PrimitiveAttributeData extends ErasableEntity {

    private DocumentAttribute primitiveAttribute;
    /**
     * The value is kept as a String whatever attribute it belongs to, and the string methods pass
     * it to Kit.stringInQuotsOrNull.
     */
    private String data;
    /**
     * Held apart from createdAt; this class changes it only in setLastChange and
     * _modifyFromTransactional, and prints it with Kit.timestampOrNull like the other times.
     */
    private DateTime lastChange;

    public PrimitiveAttributeData() {

    }

    @Override
    public TErasableEntity _getTransactional() {
        // Returns a fresh TPrimitiveAttributeData bound to this entity on every call.
        TPrimitiveAttributeData out = new TPrimitiveAttributeData();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPrimitiveAttributeData transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns a TPrimitiveAttributeData for this entity and
        // throws ClassCastException otherwise.
        return (TPrimitiveAttributeData) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // A t of the wrong type throws ClassCastException. A field left unflagged keeps its
        // current value, so a change that flags only data leaves lastChange unchanged unless that
        // flag is set too.
        TPrimitiveAttributeData _tt = (TPrimitiveAttributeData) t;
        if(_tt.getPrimitiveAttributeModified()) { primitiveAttribute = _tt.getPrimitiveAttribute(); }
        if(_tt.getDataModified()) { data = _tt.getData(); }
        if(_tt.getLastChangeModified()) { lastChange = _tt.getLastChange(); }
        if(_tt.getCreatedAtModified()) { createdAt = _tt.getCreatedAt(); }
        if(_tt.getDeletedAtModified()) { deletedAt = _tt.getDeletedAt(); }
    }

    public DocumentAttribute getPrimitiveAttribute() {
        return primitiveAttribute;
    }

    public String getData() {
        return data;
    }

    public DateTime getLastChange() {
        return lastChange;
    }

    public void setPrimitiveAttribute(DocumentAttribute primitiveAttribute) {
        this.primitiveAttribute = primitiveAttribute;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLastChange(DateTime lastChange) {
        this.lastChange = lastChange;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // Kit reduces the attribute reference to a primitive_attribute_id value, while data and
        // the DateTime values go in as they are.
        out.put("primitive_attribute_id", Kit.stringifyResourceOrNull(primitiveAttribute, true, false, false, false));
        out.put("data", data);
        out.put("last_change", lastChange);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{" +
                "id:" + id +
                ", primitiveAttribute:" + Kit.stringifyResourceOrNull(primitiveAttribute, false, true, false, true) +
                ", data:" + Kit.stringInQuotsOrNull(data) +
                ", lastChange:" + Kit.timestampOrNull(lastChange) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // With recursive=true the key becomes primitive_attribute, otherwise
        // primitive_attribute_id. json only quotes keys and sets Kit's fourth argument, and
        // deleted_at appears only when printDeletedAt is true.
        if(json) {
            return "{" +
                    "\"id\":" + id +
                    ", " + (recursive ? "\"primitive_attribute\":" : "\"primitive_attribute_id\":") + Kit.stringifyResourceOrNull(primitiveAttribute, true, recursive, true, printDeletedAt) +
                    ", \"data\":" + Kit.stringInQuotsOrNull(data) +
                    ", \"last_change\":" + Kit.timestampOrNull(lastChange) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", " + (recursive ? "primitive_attribute:" : "primitive_attribute_id:") + Kit.stringifyResourceOrNull(primitiveAttribute, true, recursive, false, printDeletedAt) +
                    ", data:" + Kit.stringInQuotsOrNull(data) +
                    ", last_change:" + Kit.timestampOrNull(lastChange) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // A substring test, so recursiveFields must not be null, and any text containing
        // primitive_attribute, such as primitive_attribute_id, sets the flag; the key stays
        // primitive_attribute_id either way.
        boolean primitive_attribute_rec = recursiveFields.contains("primitive_attribute");
        return "{" +
                "\"id\":" + id +
                ", " + "\"primitive_attribute_id\":" + Kit.stringifyResourceOrNull(primitiveAttribute, true, false, primitive_attribute_rec, printDeletedAt) +
                ", \"data\":" + Kit.stringInQuotsOrNull(data) +
                ", \"last_change\":" + Kit.timestampOrNull(lastChange) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
