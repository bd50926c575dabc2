package com.belberio.android.sdk.networkaudio;

import android.content.Context;

import com.belberio.android.sdk.networkaudio.discovery.NetworkService;
import com.belberio.android.sdk.networkaudio.session.SessionCounter;
import com.belberio.android.sdk.networkaudio.session.SessionListener;
import com.belberio.android.sdk.networkaudio.session.SessionStore;
import com.belberio.android.sdk.networkaudio.session.UserSession;
import com.belberio.android.sdk.networkaudio.session.download.DownloadedFileLruCache;

/**
 * Makes the source of one discovered LAN library server, initialised; call it off the main thread (it asks the
 * server who its user is).
 */
public class NetworkSourceFactory {

    public static NetworkAudioSource createNetworkSource(Context context, int id, NetworkService service, SessionListener listener) {
        SessionStore store = new SessionStore("http://" + service.getHost().getAddress().getHostAddress() + ":" + service.getPort());
        UserSession session = new UserSession(service, store, store.getApi().getUser());
        NetworkAudioSource source = new NetworkAudioSource(id, new SessionCounter(session, 2, listener), new DownloadedFileLruCache(20));
        source.init(context);
        return source;
    }
}
