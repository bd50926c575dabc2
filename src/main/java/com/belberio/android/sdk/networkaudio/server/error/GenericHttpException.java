package com.belberio.android.sdk.networkaudio.server.error;

/**
 * Generic HTTP exception with any message and status code.
 */
public class GenericHttpException extends HttpException {

    /**
     * Builds a new generic HTTP exception and memo status code.
     * 
     * @param detailMessage
     *            message to print if the exception is logged
     * @param statusCode
     *            HTTP status code
     */
    public GenericHttpException(String detailMessage, int statusCode) {
        // The caller chooses both the message and the status, and any int is accepted as the
        // status.
        super(detailMessage, statusCode);
    }

}
