package com.belberio.android.sdk.networkaudio.server.error.client;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class ForbiddenException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     */
    public ForbiddenException() {
        // Status 403 with a fixed message; it takes no arguments, so no custom detail.
        super("Forbidden", 403);
    }

}
