/*
 * Serves one accepted socket on its own thread. It binds the socket to an Apache HTTP server
 * connection and passes it to the server's shared HttpService and context, which dispatch to the
 * registered handlers. It then shuts the connection down, and the finally block closes the socket
 * whether handling succeeded or failed.
 */
package com.belberio.android.sdk.networkaudio.server;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpException;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;

/**
 * The thread is create when an HTTP connection as been received with success.
 */
class ConnectionThread extends Thread {

    /**
     * Read for its package-private httpService and httpContext, which every connection thread
     * shares.
     */
    final LocalHttpServer server;
    final Socket socket;

    ConnectionThread(LocalHttpServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            DefaultHttpServerConnection con = new DefaultHttpServerConnection();
            // Default, empty parameters are used for the connection.
            con.bind(socket, new BasicHttpParams());
            // handleRequest is called once, so each connection serves a single request before
            // shutdown.
            server.httpService.handleRequest(con, server.httpContext);
            con.shutdown();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs even after an exception so the socket is always released; a failed close is
                // only printed.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
