package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * Declares no fields of its own. Everything it carries comes from JsonPojoBase.
 */
public class JsonAttributeTypeLimits extends JsonPojoBase {
}
