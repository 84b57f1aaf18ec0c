/*
 * Enum of three constants; name() returns the lower-case identifiers exactly as written.
 */
package com.jalmevio.mosquito.web.rest.api.enumerations;

public enum SwitchProperty {

    name,
    count,
    page_size;

}
