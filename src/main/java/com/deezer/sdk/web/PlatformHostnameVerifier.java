/*
 * Hostname verifier that returns whatever the process-wide HttpsURLConnection default returns. The
 * default is fetched anew on each call, so a later replaced default takes effect.
 */
package com.deezer.sdk.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {        
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Delegates to the platform's default hostname checks
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
