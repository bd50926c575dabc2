package com.belberio.android.sdk.networkaudio.server.error.client;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class BadRequestException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     */
    public BadRequestException() {
        // Status 400 with a fixed message; callers cannot supply their own detail.
        super("Bad request", 400);
    }

}
