// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.resource;

/**
 * May be thrown from doInit; the request then fails with status 500.
 */
public class ResourceException extends RuntimeException {
}
