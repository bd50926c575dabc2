/*
 * Builds the connection for this device from its context and device id, wraps it in a mix source
 * with the given id and log level, and initialises the source.
 */
package com.belberio.android.sdk.edjingmixsource.library;

import android.content.Context;

import com.belberio.android.sdk.networkaudio.server.util.DeviceIdHelper;

import retrofit.RestAdapter.LogLevel;

/**
 * Makes the mix source for this device, initialised.
 */
public class RenvozaMixSourceFactory {

    public static RenvozaMixSource createMixSource(Context context, int id, LogLevel logLevel) {
        RenvozaMixConnection connection = new RenvozaMixConnectionBuilder()
                .setContext(context)
                .setDeviceId(DeviceIdHelper.getDeviceId(context))
                .build();
        RenvozaMixSource source = new RenvozaMixSource(id, connection, logLevel);
        // init runs here, so callers get a source that is ready to use.
        source.init(context);
        return source;
    }
}
