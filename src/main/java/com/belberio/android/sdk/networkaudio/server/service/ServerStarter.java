/*
 * Runnable that starts the service's HTTP server; onCreate runs it on a new thread.
 */
package com.belberio.android.sdk.networkaudio.server.service;

class ServerStarter implements Runnable {
	final HttpServerService service;

	ServerStarter(HttpServerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.httpServer.startServer();
	}
}
