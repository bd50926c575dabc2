package com.belberio.android.sdk.networkaudio.server.error.server;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

public class NotImplementedException extends HttpException {

    /**
     * Constructs a new {@code Exception} with the current stack trace and the specified detail message.
     */
    public NotImplementedException() {
        // Status 501 with a fixed message; BaseCommandHandler throws it for every request kind
        // that is not overridden.
        super("Not implemented", 501);
    }

}
