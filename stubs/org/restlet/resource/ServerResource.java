// Stand-in for Restlet (org.restlet, not available from any registry), written from its callers in mosquito.
package org.restlet.resource;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.restlet.Application;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.MediaType;
import org.restlet.data.Status;
import org.restlet.representation.StringRepresentation;

/**
 * One instance per request. handle runs doInit, then the public method annotated for the request
 * method (@Get, @Post, @Put or @Delete), passing the request body as text when the method takes one
 * argument; its result becomes the response body. No such method gives 405; an exception gives 500.
 */
public class ServerResource {
    private Request request;
    private Response response;
    private Application application;

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }

    public Application getApplication() {
        return application;
    }

    protected void doInit() throws ResourceException {
    }

    public void handle(Request request, Response response) {
        this.request = request;
        this.response = response;
        this.application = Application.getCurrent();
        try {
            doInit();
            Method handler = findHandler(request.getMethod());
            if (handler == null) {
                response.setStatus(Status.CLIENT_ERROR_METHOD_NOT_ALLOWED);
                return;
            }
            Object result;
            if (handler.getParameterCount() == 0) {
                result = handler.invoke(this);
            } else {
                result = handler.invoke(this, request.getEntity() == null ? null : request.getEntity().getText());
            }
            if (result != null) {
                response.setEntity(new StringRepresentation(result.toString(), MediaType.TEXT_PLAIN));
            }
        } catch (Exception e) {
            response.setStatus(Status.SERVER_ERROR_INTERNAL);
        }
    }

    private Method findHandler(String method) {
        Class<? extends Annotation> annotation;
        switch (method) {
            case "GET":
                annotation = Get.class;
                break;
            case "POST":
                annotation = Post.class;
                break;
            case "PUT":
                annotation = Put.class;
                break;
            case "DELETE":
                annotation = Delete.class;
                break;
            default:
                return null;
        }
        for (Method m : getClass().getMethods()) {
            if (m.isAnnotationPresent(annotation)) {
                return m;
            }
        }
        return null;
    }
}
