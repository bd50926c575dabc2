package com.belberio.android.sdk.networkaudio.server.error.server;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class InternalServerErrorException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     * 
     */
    public InternalServerErrorException() {
        // Status 500 with a fixed message; handlers throw it when sending a response body fails.
        super("Internal server error", 500);
    }

}
