package com.deezer.sdk.error;

/**
 * Indicates that the access token or the user's credentials are no longer valid.
 */
public class AccessTokenException extends DeezerException {

    /**
     * Uses a fixed message; type stays empty and code stays 0.
     */
    public AccessTokenException() {
        this("Your access token is not valid anymore, or the user's credentials are invalid.");
    }
    
    public AccessTokenException(String message) {
        super(message);
    }
    
}
