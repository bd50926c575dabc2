package com.deezer.sdk.callback;

/**
 * Represents an error that occurred during an action.
 */
public final class CallbackException extends Exception {
        
    /**
     * Error code and type are kept alongside the message; neither is checked or normalised here.
     */
    private final int code;

    private final String type;

    /**
     * Constructs an exception.
     * 
     * @param message the error message
     * 
     * @param code the error code
     * 
     * @param type the error type
     * 
     */
    public CallbackException(final String message, final int code, final String type) {
        super(message);
        this.code = code;
        this.type = type;
    }
}
