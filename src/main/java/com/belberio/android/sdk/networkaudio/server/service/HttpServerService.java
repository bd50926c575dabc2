/*
 * Runs a local HTTP server as an Android service and advertises it on the network for discovery.
 * onCreate builds the server on the ServerAddresses port, starts it on a new thread through
 * ServerStarter, and registers a single discovery advertiser kept in a static field.
 * onStartCommand points MediaLibrary at the server's URL and renames the advertised service to the
 * device address. onDestroy stops the advertiser, then the server.
 */
package com.belberio.android.sdk.networkaudio.server.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belberio.android.sdk.networkaudio.discovery.DiscoveryServer;
import com.belberio.android.sdk.networkaudio.discovery.NetworkService;
import com.belberio.android.sdk.networkaudio.query.MediaLibrary;
import com.belberio.android.sdk.networkaudio.server.LocalHttpServer;
import com.belberio.android.sdk.networkaudio.server.util.ServerAddresses;

public class HttpServerService extends Service {
	LocalHttpServer httpServer = null;
	/**
	 * Static, so a later onCreate reuses an existing advertiser, and onDestroy clears it so the
	 * next creation builds a fresh one.
	 */
	private static DiscoveryServer advertiser;

	protected final IBinder binder = new ServerBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("ServerService", "onCreate");
		httpServer = new LocalHttpServer(this, ServerAddresses.getPort());
		// Starting on a separate thread keeps startServer off the thread that runs onCreate.
		new Thread(new ServerStarter(this)).start();
		String address = ServerAddresses.getAddress(this);
		if (advertiser == null) {
			advertiser = new DiscoveryServer(this, address);
			advertiser.start();

			final NetworkService service = new NetworkService("DjitAudioNetwork","_http._tcp.", ServerAddresses.getPort());
			advertiser.addService(service);
		}
	}

	@Override
	public void onDestroy() {

		advertiser.stop();
		advertiser = null;
		Log.d("ServerService", "onDestroy");
		try {
			httpServer.stopServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("ServerService", "onStartCommand");

		MediaLibrary.getInstance(this).changeServer(
				this,
				ServerAddresses.getUrl(this, "http", ServerAddresses.getPort()));

		advertiser.setServiceName(ServerAddresses.getAddress(this));

		// The system will not recreate this service on its own after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
