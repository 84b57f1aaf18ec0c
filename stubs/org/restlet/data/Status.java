// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.data;

/**
 * HTTP statuses. Callers compare them with ==, so each exists once.
 */
public final class Status {
    public static final Status SUCCESS_OK = new Status(200);
    public static final Status CLIENT_ERROR_BAD_REQUEST = new Status(400);
    public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404);
    public static final Status CLIENT_ERROR_METHOD_NOT_ALLOWED = new Status(405);
    public static final Status SERVER_ERROR_INTERNAL = new Status(500);

    private final int code;

    private Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
