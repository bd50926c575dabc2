/*
 * Describes one advertised service by name, type and port, with the host it was reached at set
 * separately; toJson produces the form that discovery replies carry.
 */
package com.belberio.android.sdk.networkaudio.discovery;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link NetworkService} contains information about available remote service.
 */
public class NetworkService {

    protected String name;
    protected String type;
    protected int port;

    protected HostAddress host;

    public NetworkService(String name, String type, int port) {
        this.name = name;
        this.type = type;
        this.port = port;
    }

    public void setHost(HostAddress host) {
        this.host = host;
    }

    public int getPort() {
        return this.port;
    }

    public HostAddress getHost() {
        return this.host;
    }

    /**
     * Serialize {@link NetworkService} to JSON.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("type", this.type);
            json.put("port", this.port);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return this.toJson().toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NetworkService) {
            // Equality looks at the host alone, so two services on one host with different names
            // or ports are equal, and ServiceInfoThread.addService keeps only the first.
            return this.host.equals(((NetworkService)o).getHost());
        } else {
            return false;
        }
    }
}
