/*
 * Sends "discover" once as a broadcast datagram, then collects replies until one receive waits
 * longer than timeoutMillis. Each reply is a JSON array of services with a name, type and port.
 * Every entry takes the reply's sender as its host. Any other error ends discovery early and keeps
 * the services already found.
 */
package com.belberio.android.sdk.networkaudio.discovery;

import com.belberio.android.sdk.networkaudio.server.util.ServerAddresses;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the LAN for library servers: one datagram to the discovery broadcast address (a setting), then
 * every {@link ServiceInfoThread} reply until the timeout, each service taking its sender as host.
 */
public class DiscoveryClient {

    public List<NetworkService> discover(int timeoutMillis) {
        List<NetworkService> found = new ArrayList<NetworkService>();
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            // The timeout applies to each receive separately, so replies that keep arriving within
            // it keep the loop running.
            socket.setSoTimeout(timeoutMillis);
            byte[] request = "discover".getBytes();
            socket.send(new DatagramPacket(request, request.length,
                    InetAddress.getByName(ServerAddresses.getBroadcastAddress()), ServerAddresses.getDiscoveryPort()));
            // A reply longer than 8192 bytes is cut to that size, and the parse error that follows
            // ends the loop through the general catch.
            byte[] buffer = new byte[8192];
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                // Only the received length is decoded, using the platform default charset.
                JSONArray services = new JSONArray(new String(reply.getData(), 0, reply.getLength()));
                for (int i = 0; i < services.length(); i++) {
                    JSONObject json = services.getJSONObject(i);
                    NetworkService service = new NetworkService(json.getString("name"), json.getString("type"), json.getInt("port"));
                    service.setHost(new HostAddress(reply.getAddress()));
                    found.add(service);
                }
            }
        } catch (SocketTimeoutException e) {
            // the replies are all in
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return found;
    }
}
