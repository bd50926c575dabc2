/*
 * Answers discovery datagrams. run binds a broadcast-enabled UDP socket to the discovery port on
 * all interfaces. It replies to each incoming packet, whatever its content, by sending the JSON
 * array of registered services back to the sender's address and port. addService and
 * serializeServices share the services list under the object's monitor because they run on
 * different threads, and stop ends the loop from another thread.
 */
package com.belberio.android.sdk.networkaudio.discovery;

import android.util.Log;

import com.belberio.android.sdk.networkaudio.server.util.ServerAddresses;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ServiceInfoThread implements Runnable {

    /**
     * volatile so that a stop call from another thread is seen by the loop.
     */
    private volatile boolean running = true;
    /**
     * volatile so that stop sees the socket that run created; if stop runs before run opens it,
     * the loop is skipped and finally closes it.
     */
    private volatile DatagramSocket sock;
    private int port = ServerAddresses.getDiscoveryPort();

    private List<NetworkService> services;

    public ServiceInfoThread() {
        this.services = new ArrayList<NetworkService>();
    }

    public synchronized void addService(NetworkService service) {
        if (!this.services.contains(service)) {
            this.services.add(service);
        }
    }

    /**
     * Closing the socket frees the port at once and wakes the thread blocked in receive.
     */
    public void stop() {
        this.running = false;
        if (this.sock != null) {
            this.sock.close();
        }
    }

    private synchronized byte[] serializeServices() {
        JSONArray services = new JSONArray();

        for (NetworkService service : this.services) {
            services.put(service.toJson());
        }

        // Encoded with the platform default charset and sent as a single datagram, whatever its
        // size.
        return services.toString().getBytes();
    }

    @Override
    public void run() {
        try {
            sock = new DatagramSocket(this.port, InetAddress.getByName("0.0.0.0"));
            sock.setBroadcast(true);

            while (this.running) {
                byte[] recvBuff = new byte[2048];
                DatagramPacket recvPack = new DatagramPacket(recvBuff, recvBuff.length);
                sock.receive(recvPack);
                Log.d("ServiceInfoThread", "Receive request, respond to : " + recvPack.getAddress() + " - " + recvPack.getPort());

                byte[] servicesBuffer = serializeServices();
                sock.send(new DatagramPacket(servicesBuffer, servicesBuffer.length, recvPack.getAddress(), recvPack.getPort()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sock != null) {
                sock.close();
            }
        }
    }

}
