// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.data;

/**
 * One name=value pair of a query string.
 */
public class Parameter {
    final String name;
    private final String value;

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
