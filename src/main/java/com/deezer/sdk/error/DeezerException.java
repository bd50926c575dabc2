package com.deezer.sdk.error;

/**
 * Represents the object thrown when an error occurs during a request.
 */
public class DeezerException extends Exception {

    private final String type;
    
    private final int code;

    /**
     * Constructs an exception with a default type and code.
     * 
     * @param message the message.
     */
    public DeezerException(final String message) {
        // Defaults to an empty type and code 0.
        this(message, "", 0);
    }
    
    /**
     * Constructs an exception with a type and code.
     * 
     * @param message the message
     * @param type the type.
     * @param code the code
     */
    public DeezerException(final String message, final String type, final int code) {
        this(message, type, code, null);
    }
    
    /**
     * Constructs an exception with a type and code.
     * 
     * @param message the message
     * @param type the type.
     * @param code the code
     * @param throwable cause of the exception
     */
    public DeezerException(final String message, final String type, final int code, Throwable throwable) {
        super(message, throwable);
        this.type = type;
        this.code = code;
    }
    
    /**
     * Equality uses code, type and message only; the cause is ignored, and hashCode below mixes
     * the same three fields.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            DeezerException other = (DeezerException) obj;
            if (code != other.code) {
                return false;
            }
            if (type == null) {
                if (other.type != null) {
                    return false;
                }
            } else if (!type.equals(other.type)) {
                return false;
            }
            if (getMessage() == null) {
                if (other.getMessage() != null) {
                    return false;
                }
            } else if (!getMessage().equals(other.getMessage())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: any field added there has to be hashed here too.
        final int prime = 31;
        int result = 1;
        result = prime * result + code;
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((getMessage() == null) ? 0 : getMessage().hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Example: message x, type y, code 4 prints "com.deezer.sdk.error.DeezerException: msg=x,
        // type=y, code=4".
        return this.getClass().getName()+": msg="+getMessage()+", type="+type+", code="+code;
    }
    
}
