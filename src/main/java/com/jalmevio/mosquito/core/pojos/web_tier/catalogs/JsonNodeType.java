package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A catalog entry with a name only.
 */
public class JsonNodeType extends JsonPojoBase {

    private String name = null;

    public JsonNodeType() {

    }

    public String getName() { return this.name; }

    public void setName(String name) { this.name = name; }
}
