package com.belberio.android.sdk.networkaudio.server.error.client;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class NotFoundException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     */
    public NotFoundException() {
        // Status 404 with a fixed message; getErrorName reports "NotFoundException" for it.
        super("Not found", 404);
    }

}
