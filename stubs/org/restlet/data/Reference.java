// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.data;

/**
 * A request URI, either a path ("/catalogs/ranks?from=0") or absolute ("http://host/catalogs").
 */
public class Reference {
    private final String path;
    private final String query;

    public Reference(String uri) {
        int hash = uri.indexOf('#');
        if (hash >= 0) {
            uri = uri.substring(0, hash);
        }
        int q = uri.indexOf('?');
        this.query = q < 0 ? null : uri.substring(q + 1);
        String p = q < 0 ? uri : uri.substring(0, q);
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        this.path = p;
    }

    public String getPath() {
        return path;
    }

    public Form getQueryAsForm() {
        return new Form(query);
    }
}
