// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet;

/**
 * Something that handles a request: an Application or a Router.
 */
public abstract class Restlet {
    private final Context context;

    public Restlet(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void handle(Request request, Response response);
}
