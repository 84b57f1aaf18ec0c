// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet;

/**
 * Passed from an Application to the Router it builds; it carries nothing.
 */
public class Context {
}
