/*
 * Locates one attribute value inside a document as a mutable bean for the web tier. It records the
 * document, the attribute type, an optional enclosing composite attribute and a position in an
 * array. All four fields start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для DocumentAttribute
 */

public class JsonDocumentAttribute extends JsonPojoBase {


            private Long document = null;

    public Integer getArray_index() {
        return array_index;
    }

    public Long getComposite_attribute() {
        return composite_attribute;
    }

    public Long getDocument() {
        return document;
    }

            /**
             * Stays null when the attribute does not sit inside a composite one. The setter
             * accepts null as well.
             */
            private Long composite_attribute = null;

    public Long getAttribute_type() {
        return attribute_type;
    }

            private Long attribute_type = null;

            /**
             * An Integer, so null, meaning not set, is distinct from index 0. Negative values are
             * not rejected here.
             */
            private Integer array_index = null;

    public void setDocument(Long document) {
        this.document = document;
    }

    public void setAttribute_type(Long attribute_type) {
        this.attribute_type = attribute_type;
    }

    public void setComposite_attribute(Long composite_attribute) {
        this.composite_attribute = composite_attribute;
    }

    public void setArray_index(Integer array_index) {
        this.array_index = array_index;
    }
}
