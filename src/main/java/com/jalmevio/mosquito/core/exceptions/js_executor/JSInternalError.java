/*
 * Error subclass that carries only a message, so code that throws it need not declare it.
 */
package com.jalmevio.mosquito.core.exceptions.js_executor;

public class JSInternalError
    extends Error {
    
    public JSInternalError(String message){
        super(message);
    }
    
    
}
