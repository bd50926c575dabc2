package com.belberio.android.sdk.networkaudio.server.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Addresses of the LAN library server. The server port, the address the server names itself by, the
 * discovery port and the discovery broadcast address are settings (system properties); each keeps its
 * default unless set, and runs and tests point them at 127.0.0.1.
 */
public class ServerAddresses {

    public static final String PORT = "networkaudio.port";
    public static final String HOST = "networkaudio.host";
    public static final String DISCOVERY_PORT = "networkaudio.discovery.port";
    public static final String BROADCAST = "networkaudio.broadcast";

    public static int getPort() {
        return Integer.getInteger(PORT, 1616);
    }

    public static int getDiscoveryPort() {
        return Integer.getInteger(DISCOVERY_PORT, 8888);
    }

    public static String getBroadcastAddress() {
        return System.getProperty(BROADCAST, "255.255.255.255");
    }

    /**
     * The first IPv4 address of this device that is not the loopback, unless the host setting names one.
     */
    public static String getAddress(Context context) {
        String host = System.getProperty(HOST);
        if (host != null) {
            return host;
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static String getUrl(Context context, String scheme, int port) {
        return buildBaseUrl(context, scheme, port);
    }

    public static String buildBaseUrl(Context context, String scheme, int port) {
        return scheme + "://" + getAddress(context) + ":" + port;
    }
}
