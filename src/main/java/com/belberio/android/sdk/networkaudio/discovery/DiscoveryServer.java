package com.belberio.android.sdk.networkaudio.discovery;

import android.content.Context;

import com.belberio.android.sdk.networkaudio.server.util.ServerAddresses;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers UDP discovery requests with information on local services.
 */
public class DiscoveryServer {

    private String serviceName;
    private Context context;
    private List<NetworkService> services;
    private int port;

    private ServiceInfoThread serviceInfoThread;

    /**
     * @param context     application context.
     * @param serviceName the name of the service.
     */
    public DiscoveryServer(Context context, String serviceName) {
        this.services = new ArrayList<NetworkService>();

        this.serviceName = serviceName;
        this.context = context;

        this.port = ServerAddresses.getDiscoveryPort();
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Start to advertise local services.
     */
    public void start() {

        // Each start makes a new thread with an empty service list, so services must be added
        // again after a restart.
        this.serviceInfoThread = new ServiceInfoThread();
        new Thread(this.serviceInfoThread).start();
    }

    /**
     * Ends the thread and closes its socket, so a later start can take the port again.
     */
    public void stop() {
        if (this.serviceInfoThread != null) {
            this.serviceInfoThread.stop();
            this.serviceInfoThread = null;
        }
    }

    /**
     * Has no effect before start() or after stop(), because no thread exists to take the service.
     */
    public void addService(NetworkService service) {
        if (this.serviceInfoThread != null) {
            this.serviceInfoThread.addService(service);
        }
    }
}
