package com.belberio.android.sdk.networkaudio.server.error.client;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class UnauthorizedException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     */
    public UnauthorizedException() {
        // Status 401 with a fixed message; no custom detail can be passed in.
        super("Unauthorized", 401);
    }

}
