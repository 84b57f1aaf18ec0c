// Stand-in for the netty_rest library (not available from any registry), written from its callers in mosquito.
package netty_rest.stuff.abstraction;

import java.util.Map;

/**
 * One HTTP request, copied out of Netty's buffers before the entry point runs.
 */
public class RestRequest {

    private final String uri;
    private final Map<String, String> query;
    private final Map<String, String> pathArguments;
    private final String body;

    RestRequest(String uri, Map<String, String> query, Map<String, String> pathArguments, String body) {
        this.uri = uri;
        this.query = query;
        this.pathArguments = pathArguments;
        this.body = body;
    }

    /**
     * The decoded path, without the query string.
     */
    public String getUri() {
        return uri;
    }

    /**
     * Decoded query parameters, first value per name.
     */
    public Map<String, String> getQuery() {
        return query;
    }

    /**
     * Values of the route's {placeholders}, by placeholder name.
     */
    public Map<String, String> getPathArguments() {
        return pathArguments;
    }

    /**
     * The UTF-8 body, or null when the request has none.
     */
    public String getBody() {
        return body;
    }
}
