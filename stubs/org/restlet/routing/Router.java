// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.routing;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Restlet;
import org.restlet.data.Status;
import org.restlet.resource.ServerResource;

/**
 * Maps URI templates such as "/catalogs/{catalog}/{resource_id}" to resource classes. The whole
 * path must match; a {name} placeholder matches one non-empty path segment. Routes are tried in
 * the order they were attached and the first match wins: its placeholder values go into the
 * request attributes and a new instance of its class handles the request. No match gives 404.
 */
public class Router extends Restlet {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)\\}");

    private final List<Pattern> patterns = new ArrayList<>();
    private final List<List<String>> names = new ArrayList<>();
    private final List<Class<? extends ServerResource>> targets = new ArrayList<>();

    public Router(Context context) {
        super(context);
    }

    public void attach(String uriTemplate, Class<? extends ServerResource> target) {
        StringBuilder regex = new StringBuilder();
        List<String> routeNames = new ArrayList<>();
        Matcher m = PLACEHOLDER.matcher(uriTemplate);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(uriTemplate.substring(last, m.start()))).append("([^/]+)");
            routeNames.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(uriTemplate.substring(last)));
        patterns.add(Pattern.compile(regex.toString()));
        names.add(routeNames);
        targets.add(target);
    }

    @Override
    public void handle(Request request, Response response) {
        String path = request.getResourceRef().getPath();
        for (int i = 0; i < patterns.size(); i++) {
            Matcher m = patterns.get(i).matcher(path);
            if (!m.matches()) {
                continue;
            }
            for (int g = 0; g < names.get(i).size(); g++) {
                request.getAttributes().put(names.get(i).get(g), m.group(g + 1));
            }
            ServerResource resource;
            try {
                resource = targets.get(i).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                response.setStatus(Status.SERVER_ERROR_INTERNAL);
                return;
            }
            resource.handle(request, response);
            return;
        }
        response.setStatus(Status.CLIENT_ERROR_NOT_FOUND);
    }
}
