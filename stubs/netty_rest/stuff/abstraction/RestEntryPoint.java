// Stand-in for the netty_rest library (not available from any registry), written from its callers in mosquito.
package netty_rest.stuff.abstraction;

import io.netty.handler.codec.http.HttpResponseStatus;

import netty_rest.NettyRestApplication;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One instance is created per request. Subclasses declare public no-argument doGet, doPost, doPut
 * or doDelete; the dispatcher finds them by reflection and answers 405 for the others.
 */
public abstract class RestEntryPoint {
    static final Logger log = LogManager.getLogger(RestEntryPoint.class);

    static final String INTERNAL_ERROR = "{\"answer\":\"error\", \"details\":\"Internal server error (500).\"}";

    protected RestRequest request;
    protected RestResponse response;
    protected NettyRestApplication application;

    public RestEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        this.request = request;
        this.response = response;
        this.application = application;
    }

    /**
     * Runs before the method handler; if it finishes the response, the handler is not called.
     */
    public void doRequestdAlloc() {
    }

    /**
     * Gets anything thrown by doRequestdAlloc or the method handler.
     */
    public void doCatch(Throwable throwable) {
        log.error("RestEntryPoint : doCatch()", throwable);
        response.writeAndClose(INTERNAL_ERROR, HttpResponseStatus.INTERNAL_SERVER_ERROR.code());
    }
}
