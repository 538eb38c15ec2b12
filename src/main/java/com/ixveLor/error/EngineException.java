/*
 * Checked exception with the four standard Throwable constructors plus a public, untyped data
 * field that callers may attach to a thrown instance.
 */
package com.ixveLor.error;

public class EngineException extends Exception {

    public Object data;

    public EngineException() {
    }

    public EngineException(String message) {
        super(message);
    }

    public EngineException(Throwable cause) {
        super(cause);
    }

    public EngineException(String message, Throwable cause) {
        super(message, cause);
    }
}
