// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.data;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a query string ("a=1&b=x"), in order. A name without "=" gets an empty value;
 * names and values are URL-decoded.
 */
public class Form {
    private final List<Parameter> parameters = new ArrayList<>();

    public Form(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            parameters.add(new Parameter(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8)));
        }
    }

    /**
     * The first parameter with this name, or null.
     */
    public Parameter getFirst(String name) {
        for (Parameter p : parameters) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * A new, modifiable map from name to value; for a repeated name the first value is kept.
     */
    public Map<String, String> getValuesMap() {
        Map<String, String> map = new HashMap<>();
        for (Parameter p : parameters) {
            map.putIfAbsent(p.name, p.getValue());
        }
        return map;
    }
}
