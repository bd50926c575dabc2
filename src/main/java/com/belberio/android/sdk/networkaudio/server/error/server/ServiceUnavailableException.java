package com.belberio.android.sdk.networkaudio.server.error.server;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class ServiceUnavailableException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     */
    public ServiceUnavailableException() {
        // Status 503 with a fixed message and no way to pass detail.
        super("Service unavailable", 503);
    }

}
