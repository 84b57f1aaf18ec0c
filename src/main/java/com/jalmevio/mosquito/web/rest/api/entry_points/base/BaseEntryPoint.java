/*
 * Shared base for REST entry points: it puts a fixed Server header on every response and offers
 * token checks. The checks read the "token" query parameter and ask the accounts manager for the
 * matching person. When no person is found they write a 401 and close the response, so callers
 * must stop handling the request as soon as a check fails.
 */
package com.jalmevio.mosquito.web.rest.api.entry_points.base;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import netty_rest.NettyRestApplication;
import netty_rest.stuff.abstraction.RestEntryPoint;
import netty_rest.stuff.abstraction.RestRequest;
import netty_rest.stuff.abstraction.RestResponse;

public class BaseEntryPoint extends RestEntryPoint {

    protected boolean isValid = true;

    public BaseEntryPoint(RestRequest request, RestResponse response, NettyRestApplication application) {
        super(request, response, application);
    }

    @Override
    public void doRequestdAlloc() {
        response.getHeaders().put("Server", "Example Co");
    }

    /**
     * Returns null when the token parameter is absent or when checkToken finds no person for it.
     */
    protected Person authPerson(RestRequest request) {
        Person out = null;

        String token = request.getQuery().get("token");
        if (token != null) {
            out = ModuleManager.lookupForAccountsManager().checkToken(token);
        }

        return out;
    }

    /**
     * After a false return the response is already written and closed, so the caller must not
     * write to it again.
     */
    protected boolean fastCheckAuthorizing(RestRequest request, RestResponse response) {
        if (this.authPerson(request) != null) {
            return true;
        } else {
            response.writeAndClose("Unauthorized", 401);
            return false;
        }
    }

    /**
     * Works like fastCheckAuthorizing but hands back the person; a null result means the 401 has
     * already been sent.
     */
    protected Person fastCheckAuthorizingWithPerson(RestRequest request, RestResponse response) {
        Person out = this.authPerson(request);

        if (out != null) {
            return out;
        } else {
            response.writeAndClose("Unauthorized", 401);
            return null;
        }
    }

    protected void sendInvalidArguments(RestResponse response) {
        response.writeAndClose("Invalid arguments", 400);
    }

}
