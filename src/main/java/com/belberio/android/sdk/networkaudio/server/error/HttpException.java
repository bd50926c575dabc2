package com.belberio.android.sdk.networkaudio.server.error;

/**
 * Base class of HTTP error exceptions.
 */
public abstract class HttpException extends Exception {

    /**
     * HTTP status code (example: 200)
     */
    protected int statusCode;

    /**
     * Builds a new HTTP exception and memo status code.
     * 
     * @param detailMessage
     *            message to print if the exception is logged
     * @param statusCode
     *            HTTP status code
     */
    protected HttpException(String detailMessage, int statusCode) {
        super(detailMessage);
        this.statusCode = statusCode;
    }

    /**
     * Returns HTTP status code.
     * 
     * @return the HTTP status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the simple name of the concrete subclass, for example "NotFoundException" for a 404,
     * so no subclass has to override it.
     */
    public String getErrorName() {
        return this.getClass().getSimpleName();
    }

}
