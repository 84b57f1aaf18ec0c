// Stand-in for the netty_rest library (not available from any registry), written from its callers in mosquito.
package netty_rest.stuff.abstraction;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import netty_rest.NettyRestApplication;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Last handler of every pipeline. The request is copied on the event loop, then routed and handled
 * on a worker thread, because entry points block on the database. The handler's return does not
 * finish the response: entry points close it themselves, possibly later from another thread.
 */
@ChannelHandler.Sharable
public class RestDispatcher extends SimpleChannelInboundHandler<FullHttpRequest> {
    static final Logger log = LogManager.getLogger(RestDispatcher.class);

    static final String NOT_FOUND = "{\"answer\":\"error\", \"details\":\"Path not found.\"}";
    static final String NOT_ALLOWED = "{\"answer\":\"error\", \"details\":\"Method not allowed.\"}";

    private final NettyRestApplication application;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public RestDispatcher(NettyRestApplication application) {
        this.application = application;
    }

    public void addRoute(String pattern, Class<? extends RestEntryPoint> entryPoint) {
        routes.add(new Route(pattern, entryPoint));
    }

    public void shutdown() {
        executor.shutdown();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
        RestResponse response = new RestResponse(ctx);
        if (!request.decoderResult().isSuccess()) {
            response.setStatusAndClose(HttpResponseStatus.BAD_REQUEST.code());
            return;
        }
        // The request's buffer is released when this method returns, so everything is copied here.
        String method = request.method().name();
        String uri = request.uri();
        String body = request.content().isReadable() ? request.content().toString(StandardCharsets.UTF_8) : null;
        executor.execute(() -> dispatch(response, method, uri, body));
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        log.warn("RestDispatcher : exceptionCaught()", cause);
        ctx.close();
    }

    private void dispatch(RestResponse response, String method, String uri, String body) {
        RestEntryPoint entryPoint;
        try {
            QueryStringDecoder decoder = new QueryStringDecoder(uri);
            String[] segments = split(decoder.rawPath());
            for (int i = 0; i < segments.length; i++) {
                // '+' is literal in a path.
                segments[i] = QueryStringDecoder.decodeComponent(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            }
            Route route = null;
            Map<String, String> pathArguments = null;
            for (Route candidate : routes) {
                pathArguments = candidate.match(segments);
                if (pathArguments != null) {
                    route = candidate;
                    break;
                }
            }
            if (route == null) {
                response.writeAndClose(NOT_FOUND, HttpResponseStatus.NOT_FOUND.code());
                return;
            }
            Map<String, String> query = new HashMap<>();
            for (Map.Entry<String, List<String>> parameter : decoder.parameters().entrySet()) {
                query.put(parameter.getKey(), parameter.getValue().get(0));
            }
            RestRequest restRequest = new RestRequest(decoder.path(), query, pathArguments, body);
            entryPoint = route.entryPoint
                    .getConstructor(RestRequest.class, RestResponse.class, NettyRestApplication.class)
                    .newInstance(restRequest, response, application);
        } catch (Throwable t) {
            log.error("RestDispatcher : dispatch()", t);
            response.writeAndClose(RestEntryPoint.INTERNAL_ERROR, HttpResponseStatus.INTERNAL_SERVER_ERROR.code());
            return;
        }

        try {
            entryPoint.doRequestdAlloc();
            if (response.isFinished()) {
                return;
            }
            Method handler = null;
            String handlerName = handlerName(method);
            if (handlerName != null) {
                try {
                    handler = entryPoint.getClass().getMethod(handlerName);
                } catch (NoSuchMethodException e) {
                    handler = null;
                }
            }
            if (handler == null) {
                response.writeAndClose(NOT_ALLOWED, HttpResponseStatus.METHOD_NOT_ALLOWED.code());
                return;
            }
            handler.invoke(entryPoint);
        } catch (InvocationTargetException e) {
            entryPoint.doCatch(e.getCause());
        } catch (Throwable t) {
            entryPoint.doCatch(t);
        }
    }

    private static String handlerName(String method) {
        switch (method) {
            case "GET": return "doGet";
            case "POST": return "doPost";
            case "PUT": return "doPut";
            case "DELETE": return "doDelete";
            default: return null;
        }
    }

    /**
     * One trailing '/' is ignored; empty segments are kept.
     */
    static String[] split(String path) {
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.split("/", -1);
    }

    /**
     * A "{name}" segment takes exactly one non-empty path segment; other segments must be equal.
     */
    static final class Route {
        final String[] segments;
        final Class<? extends RestEntryPoint> entryPoint;

        Route(String pattern, Class<? extends RestEntryPoint> entryPoint) {
            this.segments = split(pattern);
            this.entryPoint = entryPoint;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> arguments = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.length() > 2 && segment.startsWith("{") && segment.endsWith("}")) {
                    if (path[i].isEmpty()) {
                        return null;
                    }
                    arguments.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return arguments;
        }
    }
}
