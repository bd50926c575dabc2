package com.belberio.android.sdk.edjingmixsource.library;

import android.content.Context;

/**
 * <p>
 * Builds instances of {@link RenvozaMixConnection}.
 * </p>
 * <p>
 * Use the setters to define the members, then call {@link #build()} to get it.
 * </p>
 */
public class RenvozaMixConnectionBuilder {

    private Context context;
    /**
     * The connection exists from the start so setDeviceId can write into it. build() returns this
     * same instance each time it is called.
     */
    private RenvozaMixConnection connection = new RenvozaMixConnection();

    /**
     * Defines the device id. It will be saved locally in this connection, the
     * hashed version will be sent to the server, to identify the device.
     *
     * @param deviceId
     *            the device id, like an Android Id
     * @return this
     */
    public RenvozaMixConnectionBuilder setDeviceId(String deviceId) {
        connection.deviceId = deviceId;
        return this;
    }

    /**
     * Anything will be ok (to get the application context).
     * @param context can't be null
     * @return this
     */
    public RenvozaMixConnectionBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Creates and returns a {@link RenvozaMixConnection}. It will already be
     * initialized with the last saved infos.
     *
     * @return a new instance of renvoza mix connection
     * @throws java.lang.IllegalArgumentException
     *             if the device id is null or empty, or if the context isn't
     *             defined.
     */
    public RenvozaMixConnection build() {
        // The device id is checked before the context. The connection is completed and loaded only
        // when both checks pass.
        if (connection.deviceId == null || connection.deviceId.isEmpty()) {
            throw new IllegalArgumentException("deviceId can't be null or empty");
        } else if (context == null) {
            throw new IllegalArgumentException("use setContext(Context)");
        } else {
            // Only the application context is kept, so any context may be passed in without
            // keeping it alive.
            connection.context = context.getApplicationContext();
            connection.loadMixInfo(); // load the last infos
            return connection;
        }
    }
}
