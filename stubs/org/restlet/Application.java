// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet;

/**
 * Hands each request to the root built once by createInboundRoot. While a request is handled, the
 * application is reachable from the handling thread, so resources can return it from
 * getApplication().
 */
public class Application extends Restlet {
    private static final ThreadLocal<Application> current = new ThreadLocal<>();
    private Restlet inboundRoot;

    public Application() {
        super(new Context());
    }

    public static Application getCurrent() {
        return current.get();
    }

    public Restlet createInboundRoot() {
        return null;
    }

    @Override
    public void handle(Request request, Response response) {
        if (inboundRoot == null) {
            inboundRoot = createInboundRoot();
        }
        current.set(this);
        try {
            inboundRoot.handle(request, response);
        } finally {
            current.remove();
        }
    }
}
