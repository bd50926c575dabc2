package com.belberio.android.sdk.networkaudio.server.error.client;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class MethodNotAllowedException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     */
    public MethodNotAllowedException() {
        // Status 405 with a fixed message; the subclass name serves as the error name.
        super("Method not allowed", 405);
    }

}
