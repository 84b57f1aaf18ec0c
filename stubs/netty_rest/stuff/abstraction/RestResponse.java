// Stand-in for the netty_rest library (not available from any registry), written from its callers in mosquito.
package netty_rest.stuff.abstraction;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Buffers status, headers and body and sends them as one response on close(). May be finished
 * from any thread, later than the handler returns. Once finished, every call is a silent no-op;
 * nothing here throws.
 */
public class RestResponse {
    static final Logger log = LogManager.getLogger(RestResponse.class);

    private final ChannelHandlerContext ctx;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final StringBuilder body = new StringBuilder();
    private int status = HttpResponseStatus.OK.code();
    private boolean finished = false;

    RestResponse(ChannelHandlerContext ctx) {
        this.ctx = ctx;
    }

    synchronized boolean isFinished() {
        return finished;
    }

    /**
     * Applied when the response is closed.
     */
    public synchronized Map<String, String> getHeaders() {
        return headers;
    }

    public synchronized void setStatus(int status) {
        if (!finished) {
            this.status = status;
        }
    }

    public synchronized void write(String text) {
        if (!finished) {
            body.append(text);
        }
    }

    /**
     * Sends the buffered response with "Connection: close", then closes the channel.
     */
    public synchronized void close() {
        if (finished) {
            return;
        }
        finished = true;
        try {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            FullHttpResponse out = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(status), Unpooled.wrappedBuffer(bytes));
            out.headers().set("Content-Type", "text/plain; charset=UTF-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                out.headers().set(header.getKey(), header.getValue());
            }
            out.headers().set("Content-Length", bytes.length);
            out.headers().set("Connection", "close");
            ctx.writeAndFlush(out).addListener(ChannelFutureListener.CLOSE);
        } catch (Throwable t) {
            log.error("RestResponse : close()", t);
            ctx.close();
        }
    }

    public synchronized void writeAndClose(String text) {
        write(text);
        close();
    }

    public synchronized void writeAndClose(String text, int status) {
        setStatus(status);
        write(text);
        close();
    }

    public synchronized void setStatusAndClose(int status) {
        setStatus(status);
        close();
    }

    /**
     * Closes the connection without sending a response.
     */
    public synchronized void justClose() {
        if (finished) {
            return;
        }
        finished = true;
        ctx.close();
    }

    public synchronized boolean isActive() {
        return !finished && ctx.channel().isActive();
    }

    /**
     * Hands the raw channel over to the caller: this response will not write anything afterwards.
     */
    public synchronized ChannelHandlerContext getChannelContext() {
        finished = true;
        return ctx;
    }
}
